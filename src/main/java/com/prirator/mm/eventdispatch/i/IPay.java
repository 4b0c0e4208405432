/*
 * Runs a payment in steps through IPay.Base. A subclass's preOrder sends a request answered by
 * responseListener, which keeps the PreOrderPay and calls preparePay. That request returns a
 * JSONObject whose signStr goes to UtilAlipay.pay, and its result goes to quearyResult, which
 * subclasses override to query the server and retry through quearyAgain. Every failed step ends in
 * onErr, with -1 on network failure or the server's code otherwise. ctx, orderPay and queryTimes
 * are shared by all steps.
 */
package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;

/**
 * 支付：预下单 → 准备支付 → 第三方支付 → 查询支付结果
 */
public interface IPay {

	/**
	 * 支付业务类型
	 */
	enum PayTypeId {
		挂号("1"), 取号("2"), 缴费("3");

		private final String type;

		PayTypeId(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 支付各步的请求响应
	 */
	abstract class OnResponseListener extends com.prirator.mm.http.OnResponseListener {
		@Override
		protected abstract void onResponseSuccess(Object data, int code, String msg);

		@Override
		protected abstract void onResponseFailure(HttpException err, String msg);
	}

	/**
	 * 支付流程：子类实现预下单（preOrder），并可改写准备支付与结果查询的请求
	 */
	abstract class Base implements IDialog_Simple_ButtonDo {
		/**
		 * 支付结果未确定时的查询次数与间隔
		 */
		private static final int QUERY_TIMES = 5;
		/**
		 * If a subclass calls quearyAgain on each unconfirmed result, five re-queries run 2000 ms
		 * apart, about 10 s in all, and the sixth call returns 0 and dismisses the progress
		 * dialog.
		 */
		private static final long QUERY_DELAY = 2000;

		/**
		 * 发起支付的页面
		 */
		protected Context ctx;
		protected CardResult.Card card;
		protected String hospitalCode;
		protected String typeName;
		/**
		 * 需要短信验证时的验证码
		 */
		protected String mVerifyCode = "";
		/**
		 * Null until the pre-order succeeds; creatPrePay and creatQuearyResult read it, so they
		 * only work after responseListener has stored it.
		 */
		protected PreOrderPay orderPay;
		protected IHttpEvent mHttpEvent;
		protected ILoginEvent mLoginEvent;
		private int queryTimes = QUERY_TIMES;
		private final Handler handler = new Handler(Looper.getMainLooper());

		/**
		 * 预下单的响应：成功后准备支付
		 */
		protected OnResponseListener responseListener = new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object data, int code, String msg) {
				// ctx is null when the constructor got null or a Fragment without an activity; the
				// response is then dropped.
				if (ctx == null) {
					return;
				}
				if (code == 1) {
					// The cast needs preOrder to ask for PreOrderPay.class as valueType.
					orderPay = (PreOrderPay) data;
					preparePay();
				} else {
					// Codes other than 1 reach onErr unchanged, so 9004 and 9005 open the re-login
					// dialog, while the -1 used for network failures only shows a toast.
					onErr(code, msg);
				}
			}

			@Override
			public void onResponseFailure(HttpException err, String msg) {
				onErr(-1, msg);
			}
		};

		public Base(Object ctx, CardResult.Card card, String hospitalCode) {
			// 可传入 Activity 或 Fragment
			this.ctx = ctx instanceof Fragment ? ((Fragment) ctx).getActivity() : (Context) ctx;
			this.card = card;
			this.hospitalCode = hospitalCode;
			// Each Base makes its own ImpHttpEvent and ImpLoginEvent from the application instead
			// of taking them from an event registry.
			mHttpEvent = new ImpHttpEvent(MmApplication.getInstance());
			mLoginEvent = new ImpLoginEvent(MmApplication.getInstance());
			responseListener.setManualDismissDiaFlag(true);
		}

		/**
		 * 开始支付
		 */
		public void startPay() {
			// Resets the retry budget so a reused object gets all five re-queries again.
			queryTimes = QUERY_TIMES;
			preOrder();
		}

		/**
		 * 预下单
		 */
		public abstract void preOrder();

		/**
		 * 准备支付的请求
		 */
		protected ReqParamHelper.RequestParamsChild creatPrePay() {
			// Needs a logged-in user: the prepare request sends the user's idNo, and the result
			// query below sends the sessionId.
			return Req.preparePay(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser().getIdNo(),
					orderPay.getBody().getOrderPayList(), orderPay.getBody().getThirdPayFee(), hospitalCode);
		}

		/**
		 * 支付结果查询的请求
		 */
		protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
			return Req.orderDetail(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser().getSessionId(),
					hospitalCode);
		}

		/**
		 * 准备支付，成功后调起第三方支付
		 */
		private void preparePay() {
			mHttpEvent.impDecodePosReq(creatPrePay(), JSONObject.class, new OnResponseListener() {
				@Override
				public void onResponseSuccess(Object data, int code, String msg) {
					if (ctx == null) {
						return;
					}
					if (code == 1) {
						pay(((JSONObject) data).getString("signStr"));
					} else {
						onErr(code, msg);
					}
				}

				@Override
				public void onResponseFailure(HttpException err, String msg) {
					onErr(-1, msg);
				}
			}.setManualDismissDiaFlag(true));
		}

		private void pay(String signStr) {
			// UtilAlipay.pay needs an Activity; with any other context nothing is paid and
			// quearyResult is not called.
			Activity activity = activity();
			if (activity == null) {
				return;
			}
			UtilAlipay.pay(activity, signStr, new UtilAlipay.PayCallback() {
				@Override
				public void CallBack(PayResult payResult) {
					quearyResult(payResult.isOk());
				}
			});
		}

		/**
		 * 查询支付结果；子类在未确认支付成功时向服务器查询
		 */
		public void quearyResult(boolean isPaySuccess) {
			// Base only dismisses the dialog on success; an unconfirmed result is left to the
			// subclass override.
			if (isPaySuccess) {
				MmApplication.getInstance().dismissProgressDialog();
			}
		}

		/**
		 * 稍后再查一次支付结果
		 *
		 * @return 本次安排查询前剩余的次数，0 表示不再查询
		 */
		protected int quearyAgain(String msg) {
			if (queryTimes <= 0) {
				MmApplication.getInstance().dismissProgressDialog();
				return 0;
			}
			// Post-decrement returns the count before this call: starting at 5, successive calls
			// return 5, 4, 3, 2, 1, then 0 with no more scheduling.
			int left = queryTimes--;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (ctx != null) {
						quearyResult(false);
					}
				}
			}, QUERY_DELAY);
			return left;
		}

		/**
		 * 支付出错：登录失效时提示重新登录，其余提示错误信息
		 */
		public void onErr(int code, String msg) {
			MmApplication.getInstance().dismissProgressDialog();
			Activity activity = activity();
			// Login-expiry codes open a dialog with this object as button handler; Base's
			// doSthLeft and doSthRight are empty, so any button action comes from subclass
			// overrides. Without an Activity the code falls through to the toast.
			if ((code == 9004 || code == 9005) && activity != null) {
				new Dialog_Simpler(activity, MmApplication.getInstance().getString(com.cynerio.newlib.R.string.login_status_title),
						MmApplication.getInstance().getString(com.cynerio.newlib.R.string.login_status_tips),
						MmApplication.getInstance().getString(com.cynerio.newlib.R.string.login_status_left_btn),
						MmApplication.getInstance().getString(com.cynerio.newlib.R.string.login_status_right_btn), this);
				return;
			}
			// A null or empty message is replaced by the generic network error text.
			AbToastUtil.showToast(MmApplication.getInstance(),
					msg == null || msg.length() == 0 ? MmApplication.getInstance().getString(R.string.net_error_msg) : msg);
		}

		@Override
		public void doSthRight() {
		}

		@Override
		public void doSthLeft() {
		}

		private Activity activity() {
			return ctx instanceof Activity ? (Activity) ctx : null;
		}

		/**
		 * 默认的准备支付与结果查询请求
		 */
		private static class Req extends ReqParamHelper {
			static RequestParamsChild preparePay(String orderId, String idNo, Object orderPayList, String thirdPayFee,
												 String hospitalCode) {
				// payType and returnUrl are always sent empty, and thirdPayParam carries
				// thirdPayFee.
				return req("preparePay", "orderId", orderId, "idNo", idNo, "payType", "", "orderPayList", orderPayList,
						"returnUrl", "", "thirdPayParam", thirdPayFee, "hospitalCode", hospitalCode);
			}

			static RequestParamsChild orderDetail(String orderId, String sessionId, String hospitalCode) {
				return req("jknjOrderDetail", "orderId", orderId, "sessionId", sessionId, "hospitalCode", hospitalCode);
			}
		}
	}
}

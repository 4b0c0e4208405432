/*
 * Asks the user to choose a payment method for a prepared order and records the choice on the
 * order body before calling back. The constructor stores the name, body and listener, then runs
 * init, which shows the third-party amount and the per-item fee breakdown. Clicks from every
 * button go to the single onClick. Choosing Alipay writes a third-party pay detail into the body,
 * calls the listener, and closes. Cancelling closes, toasts, and calls the optional cancel
 * listener. The UnionPay and WeChat options show "not supported" toasts.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.entity.paybean.OrderPayconfig;
import com.prirator.mm.entity.paybean.OrderPaydetail;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm_baseevent.R;

public class ChoicePayWayDialog extends BaseDialog {

	/** 进入界面带的string */
	private String typeName = "";
	private PreOrderPay.Body body;
	/** 金额 */
	private TextView mPrice;
	/** 银联 */
	private View mYinLian;
	/** 支付宝 */
	private View mZhiFuBao;
	/** 微信 */
	private View mWeiXin;
	/** type */
	private TextView typeTv;
	/** money */
	private TextView moneyTv;

	/** 支付方式名称 */
	private TextView typeNameTv;

	/** 取消监听 */
	private View.OnClickListener cancleListener;

	private View.OnClickListener listener;

	/**
	 * @param context 上下文
	 * @param name 名字
	 * @param body 订单
	 */
	public ChoicePayWayDialog(Context context, String name, PreOrderPay.Body body, View.OnClickListener listener) {
		super(context);
		this.typeName = name;
		this.listener = listener;
		this.body = body;
		// init() runs last because it reads body and typeName.
		init();
	}

	@Override
	protected void init() {
		super.init();
		mRoot = View.inflate(getContext(), R.layout.dialog_choise_pay_way, null);
		setContentView(mRoot);
		// The back key and outside taps cannot close the dialog; only the cancel button can.
		setCancelable(false);

		mPrice = (TextView) mRoot.findViewById(R.id.pay_price_tv);
		// Fees are in cents and are printed as float yuan, e.g. 1250 becomes "￥12.5".
		mPrice.setText("￥" + body.getThreadPayDetail().gitPayFeeF() / 100.0F);

		mYinLian = mRoot.findViewById(R.id.pay_way_yinlian);
		mZhiFuBao = mRoot.findViewById(R.id.pay_way_zhifubao);
		mWeiXin = mRoot.findViewById(R.id.pay_way_weixin);

		typeTv = (TextView) mRoot.findViewById(R.id.tv_pay_type);
		moneyTv = (TextView) mRoot.findViewById(R.id.tv_pay_money);

		// 支付名
		typeNameTv = (TextView) mRoot.findViewById(R.id.pay_text_tv);
		typeNameTv.setText(typeName);

		mRoot.findViewById(R.id.cancelBtn).setOnClickListener(this);
		mYinLian.setOnClickListener(this);
		mZhiFuBao.setOnClickListener(this);
		mWeiXin.setOnClickListener(this);

		// 开通了支付宝时显示
		if (body.getOrderPayconfigs().contains(new OrderPayconfig(OrderPayconfig.Stale.支付宝))) {
			mZhiFuBao.setVisibility(View.VISIBLE);
		}

		// 响应体不为空
		if (null != body) {
			// 显示类型和钱(选支付方式界面)
			String type = "其中\n";
			String money = "\n";
			for (OrderPaydetail odp : body.getOrderPayList()) {
				type += odp.gitPayName() + "\n";
				money += "￥" + odp.gitPayFeeF() / 100.0F + "\n";
			}
			typeTv.setText(type);
			moneyTv.setText(money);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancelBtn) {
			dismiss();
			AbToastUtil.showToast(getContext(), "取消支付");
			if (null != cancleListener)
				cancleListener.onClick(v);
		} else if (id == R.id.pay_way_yinlian) {
			AbToastUtil.showToast(getContext(), "暂不支持银联支付");
		} else if (id == R.id.pay_way_zhifubao) {
			// The body is updated before the listener runs, so the listener sees Alipay and the
			// third-party fee as the chosen payment.
			body.sitThreadPayDetail(new OrderPaydetail(OrderPayconfig.Stale.支付宝, body.getThirdPayFee()));
			if (listener != null)
				listener.onClick(v);
			dismiss();
		} else if (id == R.id.pay_way_weixin) {
			AbToastUtil.showToast(getContext(), "暂不支持微信支付");
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener 监听
	 * @return 当前对象
	 */
	public ChoicePayWayDialog cancelListener(View.OnClickListener listener) {
		// Optional listener, called after the dialog has been dismissed by the cancel button.
		this.cancleListener = listener;
		return this;
	}

}

/*
 * Gesture-pattern login screen: it builds a list of candidate accounts, shows one, and logs in
 * with that account and the MD5 of the drawn pattern code. When the intent carries an authUser, a
 * successful login also runs a binding request. That request can lead to a name-mismatch dialog
 * and a name update before the login completes. The completing step, doLoginSuccess, stores the
 * login, fires side requests and finishes with RESULT_LOGIN. Fallback login screens are started
 * with request code 99, and a RESULT_LOGIN from them is passed through to this screen's caller.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.api.docconsult.AddIOSChannel;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.NJCacheUtil;
import com.prirator.mm.common.view.dialog.DialogSwipeMenuList;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.maintabchildfrag.HomeFragmentNew;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 手势密码
 */
public class LoginGLockVerifyActivity extends BasicActivity {

	/**
	 * Gesture input view; its callback is set in initGestureLockView, and its drawn lines are
	 * cleared at once on success or after a delay on failure.
	 */
	GestureView mGestureContentView;

	/**
	 * Shows the selected account; its text is read back as the login account when a pattern is
	 * entered, so picking from the dialog changes which account logs in.
	 */
	TextView userPhoneTx;
	ImageView userProfileIcon;
	TextView forgetPwd;
	/**
	 * Visible only when allowOld is true.
	 */
	TextView oldAccountLoginBtn;

	/**
	 * Created on the first tap and then reused, so it keeps holding the same currentlyUserList
	 * instance that initData refills in place.
	 */
	private DialogSwipeMenuList accountDialog;

	/**
	 * Non-null only when the intent carried the "alipay" extra; it disables account switching and
	 * routes a successful login through doAlipayAuth.
	 */
	private AuthUser authUser;

	/**
	 * Accounts offered for login in insertion order, deduplicated through a LinkedHashSet in
	 * initData; the first entry is shown by default.
	 */
	private List<User> currentlyUserList = new ArrayList<>();
	private GestureView.GestureCallBack gestureCallBack;
	/**
	 * Defaults to true when the extra is absent.
	 */
	private boolean allowOld;

	/**
	 * Request code 99 lets the caller match the RESULT_LOGIN this screen returns on success.
	 */
	public static void start(Activity context, boolean showOldAccount) {
		Intent intent = new Intent(context, LoginGLockVerifyActivity.class);
		intent.putExtra("allowOld", showOldAccount);
		context.startActivityForResult(intent, 99);
	}

	/**
	 * Like start, but also passes the auth user, which limits the list to that user's account and
	 * adds the binding step after login.
	 */
	public static void alipayStart(Activity context, boolean showOldAccount, AuthUser authUser) {
		Intent intent = new Intent(context, LoginGLockVerifyActivity.class);
		intent.putExtra("allowOld", showOldAccount);
		intent.putExtra("alipay", authUser);
		context.startActivityForResult(intent, 99);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initGestureLockView and initData use the fields.
		ButterKnife.bind(this);
		super.setSwipeBackEnable(false);

		initRegViewTitle();
		initGestureLockView();
		initData();
	}

	/**
	 * Order of entries: an optional USER_PHONE extra first, then either the auth user's account or
	 * the stored logged-in users. Because this runs again after a deletion, it clears the shared
	 * list before refilling it and then reruns initView.
	 */
	private void initData() {
		this.allowOld = getIntent().getBooleanExtra("allowOld", true);
		Set<User> userSet = new LinkedHashSet<>();
		if (getIntent().hasExtra("USER_PHONE")) {
			User user = new User();
			user.setAccountNo(getIntent().getStringExtra("USER_PHONE"));
			userSet.add(user);
		}
		if (getIntent().hasExtra("alipay")) {
			authUser = (AuthUser) getIntent().getSerializableExtra("alipay");
			if (authUser != null) {
				User auth = new User();
				auth.setAccountNo(authUser.getPhone());
				auth.setIdNo(authUser.getUserIdno());
				userSet.add(auth);
			}
		} else {
			List<User> tmp = mLoginEvent.getCurrentlyLoginUserList();
			// A null stored list is treated as empty.
			userSet.addAll(tmp == null ? new ArrayList<User>() : tmp);
		}

		currentlyUserList.clear();
		currentlyUserList.addAll(userSet);
		initView();
	}

	/**
	 * With no accounts the label shows the new-account prompt; otherwise it shows the first
	 * account's number, and that account's ID picks the icon. Each call replaces the label's click
	 * listener.
	 */
	private void initView() {
		String phone = "使用新账号";
		String idNo = "";
		int userSize = currentlyUserList.size();
		if (userSize > 0) {
			phone = currentlyUserList.get(0).getAccountNo();
			idNo = currentlyUserList.get(0).getIdNo();
		}
		userPhoneTx.setText(phone);
		showUserProfileIcon(idNo);

		oldAccountLoginBtn.setVisibility(allowOld ? View.VISIBLE : View.GONE);

		// 静默授权不允许切换账户
		if (authUser == null) {
			userPhoneTx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initAccountListDialog();
				}
			});
		} else {
			// The account is fixed for the auth user, so the drawables beside the label are
			// removed along with the click listener.
			userPhoneTx.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Female icon is the default; only a checkGender result of 0 selects the male icon.
	 */
	private void showUserProfileIcon(String idNo) {
		int iconId = R.drawable.user_female_icon;
		if (CheckUtil.checkGender(idNo) == 0) {
			iconId = R.drawable.user_male_icon;
		}
		userProfileIcon.setImageResource(iconId);
	}

	private void initAccountListDialog() {
		if (accountDialog == null) {
			accountDialog = new DialogSwipeMenuList(this, currentlyUserList, new DialogSwipeMenuList.UserAccountFuncCallback() {
				@Override
				public void onUserSelected(int position, User user) {
					userPhoneTx.setText(user.getAccountNo());
					showUserProfileIcon(user.getIdNo());
				}

				@Override
				public void onUserDelete(int position, User user) {
					// initData refills currentlyUserList, the list the dialog was built with,
					// before updateList is called on the dialog.
					mLoginEvent.deleteUser(user);
					// 重新获取账号列表
					initData();
					accountDialog.updateList();
				}

				@Override
				public void onUserNewAccount() {
					// Request code 99 lets onActivityResult forward a successful login from the
					// phone-login screen.
					startActivityForResult(new Intent(LoginGLockVerifyActivity.this, LoginByPhoneActivity.class), 99);
				}
			}, com.cynerio.newlib.R.color.theme_text_theme, R.drawable.iconleft);
		}
		accountDialog.show();
	}

	private void initGestureLockView() {
		gestureCallBack = new GestureView.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				// Codes shorter than four characters are rejected locally with no request sent.
				// For example, a 3-character code clears the lines at once and shows a toast.
				if (!isInputPassValidate(inputCode)) {
					AbToastUtil.showToast(LoginGLockVerifyActivity.this, "至少连接4个点");
					mGestureContentView.clearDrawlineState(0L);
					return;
				}
				String account = userPhoneTx.getText().toString().trim();
				// Only the hash of the pattern code is sent as the password.
				sendLoginRequest(account, DisgetstUtil.md5Just(inputCode));
			}

			@Override
			public void checkedSuccess() {
				mGestureContentView.clearDrawlineState(0L);
			}

			@Override
			public void checkedFail() {
				// The 1300 ms delay keeps a failed pattern visible before it is cleared.
				mGestureContentView.clearDrawlineState(1300L);
			}
		};
		mGestureContentView.setGestureCallBack(false, "", gestureCallBack);
	}

	private boolean isInputPassValidate(String inputPassword) {
		return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4;
	}

	@Override
	protected void initRegViewTitle() {
		super.initRegViewTitle();
		// The left title view becomes a cancel button; onFuncClick finishes the screen when it is
		// tapped.
		tv_title_name.setVisibility(View.INVISIBLE);
		reg_title_right.setVisibility(View.INVISIBLE);
		reg_title_left.setText(getString(R.string.cancel));
		((LinearLayout) reg_title_right.getParent()).setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.theme_activity_grey_bg));
	}

	/**
	 * Shows a progress dialog, then posts the login. Code 1 is the only success value; any other
	 * code, or a network failure, fails the gesture with a toast.
	 */
	private void sendLoginRequest(String account, final String pwd) {
		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().userLoginByPlt(account, pwd, "5543115", NJCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), User.class,
				new OnResponseListener<User>() {
					@Override
					public void onResponseSuccess(User result, int code, String msg) {
						if (code != 1) {
							gestureCallBack.checkedFail();
							AbToastUtil.showToast(LoginGLockVerifyActivity.this, msg);
							return;
						}
						// With an auth user, the binding step runs before the login is completed.
						if (authUser != null) {
							doAlipayAuth(getOprTime(), result, pwd);
						} else {
							doLoginSuccess(getOprTime(), result, pwd);
						}
					}

					@Override
					public void onResponseFailure(HttpException exception, String msg) {
						gestureCallBack.checkedFail();
						AbToastUtil.showToast(LoginGLockVerifyActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
					}
				});

	}

	/**
	 * 处理授权
	 */
	private void doAlipayAuth(final String oprTime, final User user, final String pwd) {
		// Binds the auth user's ids to the new session. Code 1 completes the login and 1089 opens
		// the name dialog. Any other code, or a network failure, still completes the login after a
		// toast.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().auth(authUser.getUid(), user.getSessionId(),
				user.getName(), authUser.getPhone(), authUser.getOpenId(), authUser.getAuthUserId()), NullResult.class, new OnResponseListener<NullResult>() {
			@Override
			public void onResponseSuccess(NullResult result, int code, String msg) {
				switch (code) {
					case 1:
						doLoginSuccess(oprTime, user, pwd);
						break;
					// 姓名不一致
					case 1089:
						initModifyNameDialog(oprTime, user, pwd);
						break;
					default:
						AbToastUtil.showToast(LoginGLockVerifyActivity.this, msg);
						doLoginSuccess(oprTime, user, pwd);
						break;
				}
			}

			@Override
			public void onResponseFailure(HttpException exception, String msg) {
				AbToastUtil.showToast(LoginGLockVerifyActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
				doLoginSuccess(oprTime, user, pwd);
			}
		});
	}

	/**
	 * 真实姓名不一致，弹框提示
	 */
	private void initModifyNameDialog(final String oprTime, final User user, final String pwd) {
		// "Yes" updates the account name and then retries the binding; "No" completes the login
		// with the current name.
		new Dialog_Simpler(this,
				"",
				"姓名不一致\n是否将姓名'" + authUser.getUserName() + "'\n作为健康南京账户姓名",
				"否",
				"是", new IDialog_Simple_ButtonDo() {
			@Override
			public void doSthRight() {
				modifyUsername(oprTime, user, pwd);
			}

			@Override
			public void doSthLeft() {
				doLoginSuccess(oprTime, user, pwd);
			}
		}
		);
	}

	/**
	 * 修改姓名
	 */
	private void modifyUsername(final String oprTime, final User user, final String pwd) {
		// On code 1 the local user's name is updated and doAlipayAuth is retried, which would
		// reopen the dialog if 1089 came back again. Other codes and failures complete the login.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().modifyUserName(authUser.getUid(), user.getSessionId(), authUser.getUserName()), NullResult.class, new OnResponseListener<NullResult>() {
			@Override
			public void onResponseSuccess(NullResult result, int code, String msg) {
				if (code == 1) {
					user.setName(authUser.getUserName());
					doAlipayAuth(oprTime, user, pwd);
				} else {
					AbToastUtil.showToast(LoginGLockVerifyActivity.this, msg);
					doLoginSuccess(oprTime, user, pwd);
				}
			}

			@Override
			public void onResponseFailure(HttpException exception, String msg) {
				doLoginSuccess(oprTime, user, pwd);
				AbToastUtil.showToast(LoginGLockVerifyActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});
	}

	/**
	 * Shared final step. It clears the gesture lines, stores the login through mLoginEvent, flags
	 * the home fragment to refresh its icons, requests drug reminders, registers the push channel
	 * and clears CommonUser records. It then sets RESULT_LOGIN before finish so the caller
	 * receives it.
	 */
	private void doLoginSuccess(String oprTime, User user, String pwd) {
		gestureCallBack.checkedSuccess();
		mLoginEvent.doLoginSuccess(oprTime, mHttpEvent, user, pwd);
		HomeFragmentNew.refreshIcons = true;
		AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);
		addChannelId(user.getIdNo());
		new CommonUser().deleteAll();
		setResult(ActivityResult.RESULT_LOGIN, new Intent());
		finish();
	}

	/**
	 * Skipped when the user has no ID number; the channel and user ids are read from stored push
	 * info.
	 */
	private void addChannelId(String userCode) {
		if (userCode == null) {
			return;
		}
		HashMap<String, String> params = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
		String channelId = params.get("BAIDU_CHANNEL_ID");
		String userId = params.get("BAIDU_USER_ID");
		new AddIOSChannel(userCode, channelId, userId).post(null);
	}

	/**
	 * Cancel finishes the screen; forget-password opens the reset screen with the BY_NEW type;
	 * old-account opens LoginActivity with request code 99.
	 */
	public void onFuncClick(View view) {
		switch (view.getId()) {
			case R.id.reg_title_left_tx:
				finish();
				break;
			case R.id.login_g_lock_verify_forget_pwd:
				Intent intent = new Intent(this, ResetPasswordActivity.class);
				intent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_NEW);
				startActivity(intent);
				break;
			case R.id.login_g_lock_old_account:
				startActivityForResult(new Intent(LoginGLockVerifyActivity.this, LoginActivity.class), 99);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_LOGIN from a screen started with code 99 finishes this one, passing its
		// data on; other results leave the gesture screen open.
		if (requestCode == 99) {
			if (resultCode == ActivityResult.RESULT_LOGIN) {
				setResult(ActivityResult.RESULT_LOGIN, data);
				finish();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_g_lock_verify;
	}

	@Override
	public boolean isShowWaterMark() {
		return false;
	}
}

/*
 * Hosts a YouzanBrowser shop page with a share button in the title bar. initViews subscribes the
 * browser to auth, chooser and share events. loadShopProducts then asks the server for the shop
 * parameters and hands the reply to ProductCallback. The package-private loaders for user info and
 * JSON config let other code in the package issue those requests, and onActivityResult passes
 * chosen files back to the browser or reloads user info after result 999.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.prirator.medical.R;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.module.BasicActivity;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import com.alibaba.fastjson.JSONObject;

/**
 * 有赞商城
 *
 */
public class YouzanActivity extends BasicActivity {


	/**
	 * Request code that onActivityResult matches before a chosen file is passed to the browser.
	 */
	private static final int FILE_REQUEST_CODE = 0x867;
	YouzanBrowser browser;
	ImageView rightButton;

	/**
	 * Each handler is built with this activity and subscribed to the browser in initViews.
	 */
	private AbsAuthEvent mAuthEvent = new YouzanAuthEvent(this);
	private AbsChooserEvent mChooserEvent = new YouzanChooserEvent(this);
	private AbsShareEvent mShareEvent = new YouzanShareEvent(this);


	@Override
	protected int getLayoutId() {
		return R.layout.activity_youzan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youzan);
		initViews();
		loadShopProducts();

	}


	private void initViews() {
		super.initTitleBar();
		rightButton = (ImageView) findViewById(R.id.title_descp_btn);

		titleText.setText("");
		rightButton.setImageResource(R.drawable.icon_share_btn);
		rightButton.setOnClickListener(new ShareClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		// 直接从XML文件中获取当前页面的browser
		this.browser = (YouzanBrowser) findViewById(R.id.yonzan);
		this.browser.subscribe(this.mAuthEvent);
		this.browser.subscribe(this.mChooserEvent);
		this.browser.subscribe(this.mShareEvent);

	}


	/**
	 * 请求商场列表地址
	 */
	private void loadShopProducts() {
		RequestHelper.send(new ApiRequest().getProductParam("youzan_shop"),
				ProductParam.class, new ProductCallback(this));

	}


	/**
	 * 加载用户信息
	 */
	final void loadUserInfo() {
		// Needs a logged-in user, since it reads the session id and id number from
		// UserManager.getUser().
		RequestHelper.send(new ApiRequest()
				.getYouzanUser(UserManager.getUser().getSessionId(), UserManager.getUser().getIdNo()),
				String.class, new UserInfoCallback(this));
	}


	/**
	 * 加载json config
	 */
	final void loadJsonConfig() {
		RequestHelper.send(new ApiRequest().getConfig(), JSONObject.class,
				new ConfigCallback(this));
	}

	/**
	 * 退回时候需在此回退.
	 */
	@Override
	public void onBackPressed() {
		// pageGoBack steps back through the page's own history; the activity only closes when it
		// returns false.
		if (!this.browser.pageGoBack()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The switch tests resultCode first, so a file is forwarded only when it came back with
		// RESULT_OK.
		switch (resultCode) {
		case RESULT_OK:
			if (FILE_REQUEST_CODE == requestCode) {
				this.browser.receiveFile(requestCode, data);
			}
			break;
		case 999:
			// 登录成功
			if (requestCode == 99) {
				// Only request code 99 reloads user info; other requests with this result do
				// nothing.
				loadUserInfo();
			}
			break;
		}
	}

}

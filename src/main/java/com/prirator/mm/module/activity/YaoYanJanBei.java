/*
 * Collects text from one input field and submits it to the server. onCreate sets up a title bar
 * with a confirm text on the right and immediately shows a dialog over the screen. A single
 * onClick handles the back arrow, the confirm text and an info link by view id. Confirm rejects
 * empty input with a toast; otherwise commit sends the text, and on biz 1 it opens
 * YaoYanJanBeiResult and closes this screen, while any other code shows the server's message.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.YaoYanJanBeiDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

public class YaoYanJanBei extends BasicActivity implements View.OnClickListener {

		private EditText et;
		private TextView tv;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				initView();
				// The dialog is shown on every creation, including when a configuration change
				// recreates the activity.
				new YaoYanJanBeiDialog(this).show();
		}

		private void initView() {
				// Sets up the title bar variant with right-hand text, which provides the
				// reg_title_right view used below.
				super.initViewHasRightText();
				tv_title_name.setText("谣言鉴别");
				img_title_back.setOnClickListener(this);
				reg_title_right.setTextColor(this.getResources().getColor(R.color.theme_text_theme));
				reg_title_right.setText("确定");
				reg_title_right.setOnClickListener(this);
				// Ids are qualified with com.prirator.medical.R because the imported R here is
				// the com.cynerio.newlib one.
				this.et= (EditText) findViewById(com.prirator.medical.R.id.content_et);
				findViewById(com.prirator.medical.R.id.what_is_yaoyan_janbei).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
				switch (v.getId()){
						case com.prirator.medical.R.id.img_title_back:finish();break;
						case com.prirator.medical.R.id.reg_title_right_tx:
								final String s = this.et.getText().toString();
								// TextUtils.isEmpty is true only for a null or zero-length string,
								// so any other text, even spaces alone, goes on to commit.
								if(TextUtils.isEmpty(s))
										Toast.makeText(this,"请输入至少5个子",Toast.LENGTH_LONG).show();
								else {
										commit(s);
								}
								break;
						case com.prirator.medical.R.id.what_is_yaoyan_janbei:
								// Opens a fixed article by its id; the final true argument is
								// passed through to NewsDetailActivity.
								NewsDetailActivity.start(this, AppConfig.getArticleById("101875"),true);
								break;
						default:break;
				}
		}

		private void commit(String s) {
				MmApplication.getInstance().showProgressDialog(this);
				mHttpEvent.impDecodePosReq(new ReqParamHelper().userRumorsSave(s), NullResult.class, new OnResponseListener() {

						@Override
						protected void onResponseSuccess(Object response, int biz, String message) {
								if (biz == 1) {
										startActivity(new Intent(YaoYanJanBei.this, YaoYanJanBeiResult.class));
										// Finishing removes the input screen, so pressing back on
										// the result page does not return to it.
										finish();
								} else {
										// Server-side rejections show the server's own message
										// rather than the generic network error.
										MmApplication.getInstance().showToast(message,1);
								}
						}

						@Override
						protected void onResponseFailure(HttpException error, String msg) {
								AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
						}
				});
		}

		@Override
		protected int getLayoutId() {
				return com.prirator.medical.R.layout.activity_yaoyan_janbei;
		}


}

/*
 * Account home screen: fills in the user's name, phone, masked id and a gender icon, then asks the
 * server whether an account exists and swaps in either the opened or the not-opened fragment. A
 * new intent carrying a FORM extra of 1 or 3 triggers a fresh query, but if the original launch
 * was flagged isFromRealName the screen closes itself instead.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.entity.Response;
import com.cynerio.yzt.api.platform.GetYztAccountInfo;
import com.cynerio.yzt.fragment.YZTNotOpenFragment;
import com.cynerio.yzt.fragment.YZTOpenFragment;
import com.cynerio.yzt.http.YztHttpCallBack;

public class YZTHomeActivity extends YZTBaseActivity {
  RelativeLayout rlUserinfo;
  CircleImageView loginStatusImg;
  ImageView jifenQiandao;
  TextView tvUserName;
  TextView tvUserPhone;
  TextView tvUserIdno;
  /**
   * Read only from the intent that created the activity; onNewIntent never updates it.
   */
  boolean isFromRealName = false;

  public static void start(Context context) {
    context.startActivity(new Intent(context, YZTHomeActivity.class));
  }

  public static void start(Context context, boolean isFromRealName) {
    Intent intent = new Intent(context, YZTHomeActivity.class);
    intent.putExtra("isFromRealName",isFromRealName);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initViewTitle("一账通");
    initView();
    getState();
    isFromRealName = getIntent().getBooleanExtra("isFromRealName",false);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Any new intent to an instance launched with isFromRealName ends the screen without
    // refreshing.
    if(isFromRealName){
      finish();
      return;
    }
    // -1 is the default when the extra is absent, so such intents change nothing.
    int form = intent.getIntExtra(FORM, -1);
    if(form == 1 || form == 3) {
      getState();
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_yzt_layout;
  }

  private void initView() {
    tvUserName.setText(user().getName());
    tvUserPhone.setText(user().getPhoneNumber2());
    tvUserIdno.setText(user().getIdNoWithEncrypt());
    if(user().isMan()) {
      loginStatusImg.setImageResource(R.drawable.user_male_icon);
    } else {
      loginStatusImg.setImageResource(R.drawable.user_female_icon);
    }
  }

  private void getState() {
    showProgress();
    new GetYztAccountInfo(user().getIdNo()).post(new YztHttpCallBack() {
      @Override protected void onResponse(Response response) {
        String isExist = response.keyString("isExist");
        // Only "1" and "0" swap fragments; any other value, including null, leaves the current
        // content in place.
        if("1".equals(isExist)) {
          replace(YZTOpenFragment.newInstance());
        } else if("0".equals(isExist)) {
          replace(YZTNotOpenFragment.newInstance());
        }
      }
    });
  }

  public void onClick(View view) {
    // Reached by taps on the user info row, as wired in the view binding.
    YZTUserInfoActivity.start(this);
  }
}

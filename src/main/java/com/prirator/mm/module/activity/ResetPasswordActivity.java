/*
 * Password-reset screen that puts one of two retrieval fragments into its container. Which
 * fragment it shows depends on the reset_pwd_type extra in the starting intent. The back view and
 * a child result with code 25 both hide the soft keyboard and finish the screen.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.RetrievePwdByAllFragment;
import com.prirator.mm.module.fragment.RetrievePwdByAllFragmentOld;

/**
 * @describe forget psw
 * 
 */
public class ResetPasswordActivity extends BasicActivity {
  /**
   * Only one of these two fragments is created per onCreate; the other stays null.
   */
  private RetrievePwdByAllFragment mRetrievePwdByIdFragment;
  private RetrievePwdByAllFragmentOld mRetrievePwdByIdFragmentOld;
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding runs after super.onCreate, which leaves title setup and the fragment container
    // usable from here on.
    ButterKnife.bind(this);
    super.initViewTitleNoButton();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The new fragment is chosen only when the extra exists and is the BY_NEW constant; a missing
    // extra or any other value gets the old fragment.
    if (getIntent().hasExtra("reset_pwd_type") && getIntent().getSerializableExtra("reset_pwd_type") == ComConstant.ResetPwdType.BY_NEW) {
      mRetrievePwdByIdFragment = RetrievePwdByAllFragment.newInstance();
      transaction.replace(R.id.fl_pwd_reset, mRetrievePwdByIdFragment);
    } else {
      mRetrievePwdByIdFragmentOld = RetrievePwdByAllFragmentOld.newInstance();
      transaction.replace(R.id.fl_pwd_reset, mRetrievePwdByIdFragmentOld);
    }
    tv_title_name.setText("重置密码");
    // Committing after the title is set still applies the replace within this onCreate pass.
    transaction.commit();
  }

  /**
   * 关闭软键盘并返回
   *
   * @param view
   */
  public void back(View view) {
    // Hides the keyboard before finishing so it does not stay over the previous screen.
    AppUtil.closeSoftInput(this);
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pwdreset;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result code leaves this screen open.
    if (resultCode == 25) {
      AppUtil.closeSoftInput(this);
      finish();
    }
  }

}

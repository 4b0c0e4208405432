/*
 * Hosts HospitalNewFragment as the hospital list inside a titled screen with a floating,
 * dismissible activity panel. A tapped hospital goes one of two ways. If the launcher passed
 * APP_TITLE, the Hos is returned as the activity result and the screen closes. Otherwise the
 * choice is recorded through mLogicEvent and DepartmentSelectorActivity opens. Both starters use
 * request code 55 and hand hosType to the fragment.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.medical.R;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldActivity;
import com.prirator.mm.module.fragment.HospitalNewFragment;
import com.torlevio.recyclerview.adapter.TzjAdapter;

/**
 * 这个类负责选择医院
 */

public class HospitalSelectorActivity extends BasicActivity {

  private HospitalNewFragment hospitalNewFragment;
  private String appTitle;
  private String hosType;
  //浮动的活动面板,适用于显示活动
  private FrameLayout flActivity;

  /**
   * The chosen Hos comes back under request code 55 only when appTitle is non-null.
   */
  public static void startForResult(BasicActivity activity, String appTitle, String hosType) {
    Intent intent = new Intent(activity, HospitalSelectorActivity.class);
    intent.putExtra("APP_TITLE", appTitle);
    intent.putExtra("hosType", hosType);
    activity.startActivityForResult(intent, 55);
  }

  /**
   * Same as the activity variant, but the result is delivered to the fragment.
   */
  public static void startForResult(BasicFragment fragment, String appTitle, String hosType ) {
    Intent intent = new Intent(fragment.getActivity(), HospitalSelectorActivity.class);
    intent.putExtra("APP_TITLE", appTitle);
    intent.putExtra("hosType", hosType);
    fragment.startActivityForResult(intent, 55);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewTitleNoButton();

    appTitle = getIntent().getStringExtra("APP_TITLE");
    hosType = getIntent().getStringExtra("hosType");
    //悬浮的活动
    flActivity = (FrameLayout) findViewById(R.id.fl_activity);
    // The delete icon only hides the panel; the panel image opens WelfareGoldActivity.
    findViewById(R.id.iv_activity_delete).setOnClickListener(v->flActivity.setVisibility(View.GONE));
    findViewById(R.id.iv_activity).setOnClickListener(v->startActivity(new Intent(this,WelfareGoldActivity.class)));

    // A null title falls back to default text and also makes a tap go to department selection
    // instead of returning a result.
    if (appTitle == null) {
      tv_title_name.setText("选择医院");
    } else {
      tv_title_name.setText(appTitle);
    }

    img_title_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    hospitalNewFragment = HospitalNewFragment.newInstance(hosType);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment, hospitalNewFragment);
    // commitAllowingStateLoss lets the commit run even after state is saved, and the change is
    // then lost on restore.
    transaction.commitAllowingStateLoss();

    // Items that are not Hos are ignored.
    hospitalNewFragment.setItemClickListener(new TzjAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(TzjAdapter adapter, View itemView, int position, Object itemBean) {
        if (itemBean instanceof Hos) {
          onClick(((Hos) itemBean));
        }
      }
    });
  }

  private void onClick(Hos hosOb) {
    String hosCode = hosOb.getHospitalCode();
    String hosName = hosOb.getHospitalName();

    //  如果这个标题存在，则表示是从其他模块调用的医院选择
    if (appTitle != null) {
      turnToOtherFunc(hosOb);
    } else {
      // The choice is recorded locally before departments open, and this activity stays open
      // behind them.
      mLogicEvent.checkLocalHosSelectRecord(hosCode, hosName);
      DepartmentSelectorActivity.start(HospitalSelectorActivity.this, hosName, hosCode);
    }
  }

  /**
   * 将选中的医院作为结果返回
   */
  private void turnToOtherFunc(Hos hosOb) {
    // The whole Hos goes back under "hos_info".
    Intent intent = new Intent();
    intent.putExtra("hos_info", hosOb);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fragment_container;
  }
}

/*
 * Connects the MineFragment layout to the fragment: the constructor looks up each required view by
 * id, assigns it to the matching fragment field, and gives fourteen views a click listener that
 * forwards to MineFragment.onClick. The clickable views are also kept in fields of this class so
 * that unbind can remove their listeners. unbind clears the fragment's view fields and these
 * references, and it can succeed only once per binding. Construction is driven from
 * ButterKnife.bind(this, mRootView) in MineFragment.onCreateView.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;
import com.torlevio.recyclerview.TzjRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and that null marks the binding as already
   * cleared.
   */
  private MineFragment target;

  /**
   * Each of these holds a clickable view so unbind can detach its listener; they are not used for
   * anything else.
   */
  private View rlUserinfoView;

  private View myRegisterRlView;

  private View myPayRlView;

  private View myReportLlView;

  private View myCollectionView;

  private View commonPatientLlView;

  private View myCardLlView;

  private View myJifenLlView;

  private View myZixunView;

  private View jifenQiandaoView;

  private View settingBtnView;

  private View clMerView;

  private View clHmgView;

  private View commonFunctionsView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be in the layout. The quoted text names the fragment field,
    // or the method for click views, in the error raised when the id is missing.
    target.loginStatusIcon = Utils.findRequiredViewAsType(source, R.id.login_status_img, "field 'loginStatusIcon'", CircleImageView.class);
    target.loginStatusTitle = Utils.findRequiredViewAsType(source, R.id.login_status_title, "field 'loginStatusTitle'", TextView.class);
    target.tvGoodMan = Utils.findRequiredViewAsType(source, R.id.tv_good_man, "field 'tvGoodMan'", TextView.class);
    target.ivGoodMan = Utils.findRequiredViewAsType(source, R.id.iv_good_man, "field 'ivGoodMan'", ImageView.class);
    target.loginStatusInfo = Utils.findRequiredViewAsType(source, R.id.login_status_info, "field 'loginStatusInfo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TzjRecyclerView.class);
    target.patients = Utils.findRequiredViewAsType(source, R.id.common_patient_num_tv, "field 'patients'", TextView.class);
    target.myCard = Utils.findRequiredViewAsType(source, R.id.mycard_num_tv, "field 'myCard'", TextView.class);
    target.collectionNum = Utils.findRequiredViewAsType(source, R.id.collection_num_tv, "field 'collectionNum'", TextView.class);
    target.registerCount = Utils.findRequiredViewAsType(source, R.id.register_count_tv, "field 'registerCount'", TextView.class);
    target.ezr = Utils.findRequiredViewAsType(source, R.id.tv_ezr, "field 'ezr'", TextView.class);
    target.hmg = Utils.findRequiredViewAsType(source, R.id.tv_hmg, "field 'hmg'", TextView.class);
    // Looked up as a plain View because the fragment only toggles its visibility.
    target.viewisNew = Utils.findRequiredView(source, R.id.view_is_new, "field 'viewisNew'");
    // From here on, each clickable view is stored and given a debouncing listener, so a rapid
    // double tap is handled once. Each listener passes the tapped view to target.onClick, which
    // branches on its id.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "method 'onClick'");
    rlUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_register_rl, "method 'onClick'");
    myRegisterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pay_rl, "method 'onClick'");
    myPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_report_ll, "method 'onClick'");
    myReportLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onClick'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_patient_ll, "method 'onClick'");
    commonPatientLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_card_ll, "method 'onClick'");
    myCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id and jifen_qiandao are wired like the others, but MineFragment.onClick has no case
    // for them, so taps on them do nothing.
    view = Utils.findRequiredView(source, R.id.my_jifen_ll, "method 'onClick'");
    myJifenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_zixun, "method 'onClick'");
    myZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen_qiandao, "method 'onClick'");
    jifenQiandaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onClick'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mer, "method 'onClick'");
    clMerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hmg, "method 'onClick'");
    clHmgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The common-functions label is wired the same way; MineFragment.onClick sends it to
    // CrashToolUtils.startCarshExt.
    view = Utils.findRequiredView(source, R.id.tv_common_functions, "method 'onClick'");
    commonFunctionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding the view tree after unbinding. Any
    // later access to these fields in MineFragment then finds null.
    target.loginStatusIcon = null;
    target.loginStatusTitle = null;
    target.tvGoodMan = null;
    target.ivGoodMan = null;
    target.loginStatusInfo = null;
    target.mRecyclerView = null;
    target.patients = null;
    target.myCard = null;
    target.collectionNum = null;
    target.registerCount = null;
    target.ezr = null;
    target.hmg = null;
    target.viewisNew = null;

    // Removes each listener before dropping the reference. Otherwise the views would keep
    // listeners that point back to the fragment through target.
    rlUserinfoView.setOnClickListener(null);
    rlUserinfoView = null;
    myRegisterRlView.setOnClickListener(null);
    myRegisterRlView = null;
    myPayRlView.setOnClickListener(null);
    myPayRlView = null;
    myReportLlView.setOnClickListener(null);
    myReportLlView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    commonPatientLlView.setOnClickListener(null);
    commonPatientLlView = null;
    myCardLlView.setOnClickListener(null);
    myCardLlView = null;
    myJifenLlView.setOnClickListener(null);
    myJifenLlView = null;
    myZixunView.setOnClickListener(null);
    myZixunView = null;
    jifenQiandaoView.setOnClickListener(null);
    jifenQiandaoView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    clMerView.setOnClickListener(null);
    clMerView = null;
    clHmgView.setOnClickListener(null);
    clHmgView = null;
    commonFunctionsView.setOnClickListener(null);
    commonFunctionsView = null;
  }
}

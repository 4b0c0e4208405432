/*
 * Binds the filter controls, the date header and the recycler view of the transaction history
 * screen to the activity's fields, and nulls them on unbind. The one-argument constructor searches
 * the window's decor view, so ButterKnife.bind(this) must follow setContentView. Any missing id,
 * or a view of another class, throws IllegalStateException.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class YZTJiaoYiHisActivity_ViewBinding implements Unbinder {
  private YZTJiaoYiHisActivity target;

  public YZTJiaoYiHisActivity_ViewBinding(YZTJiaoYiHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTJiaoYiHisActivity_ViewBinding(YZTJiaoYiHisActivity target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tbCheckType = Utils.findRequiredViewAsType(source, R.id.tb_check_type, "field 'tbCheckType'", ToggleButton.class);
    target.rgHisType = Utils.findRequiredViewAsType(source, R.id.rg_his_type, "field 'rgHisType'", RadioGroup.class);
    target.rbXf = Utils.findRequiredViewAsType(source, R.id.rb_xf, "field 'rbXf'", RadioButton.class);
    target.rbCz = Utils.findRequiredViewAsType(source, R.id.rb_cz, "field 'rbCz'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    // The field mRecyclerView is bound to id rv, so the layout must give the list that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", TzjRecyclerView.class);
  }

  @Override
  public void unbind() {
    YZTJiaoYiHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.tvDate = null;
    target.tbCheckType = null;
    target.rgHisType = null;
    target.rbXf = null;
    target.rbCz = null;
    target.rbAll = null;
    target.mRecyclerView = null;
  }
}

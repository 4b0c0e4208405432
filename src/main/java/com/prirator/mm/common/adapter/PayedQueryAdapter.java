/*
 * Feeds a ListView of paid cost records, one row per record, each with an expandable set of detail
 * rows added in code under group_ll. Each record carries its own fold flag. Clicking a row's fold
 * area flips that flag and calls notifyDataSetChanged, unless the hosting activity reports it is
 * loading. getView then adds or removes detail views on a recycled row until they match the
 * record's detail count. The vh_group field always points at the most recently bound row's holder,
 * and destroy works only on that one.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.module.activity.PayQueryCostResultActivity;

import java.util.ArrayList;
import java.util.List;

public class PayedQueryAdapter extends BaseAdapter {


  private Context mContext;
  private LayoutInflater inflater;
  /**
   * Overwritten on every getView call, so it refers only to the row bound last.
   */
  private VH_Group vh_group;


  private List<PayCostDetailForDisplay> payedList;

  public PayedQueryAdapter(Context context, List<PayCostDetailForDisplay> payedlist) {
    mContext = context;
    this.setListData(payedlist);
    this.inflater = LayoutInflater.from(mContext);
  }

  //=============================================================================
  /*
   * 定义用于显示数据的类，用于关联颗粒化视图视图
   */

  // View_Group
  public class VH_Group {
    /**
     * Detail row views are added to this layout. The code treats group_ll child i+1 as the view of
     * detail row i, so one child from the layout itself comes first.
     */
    public LinearLayout group_ll;

    public TextView preno_content_tv;
    public TextView preno_receipt_no;//收据编号或者准许索引号
    public TextView preno_receipt_no_tv;//收据编号的值
    public TextView hosname_title_tv;
    public TextView doc_tv;
    public TextView depname_tv;
    public TextView digtime_tv;
    public TextView patient_tv;
    public TextView total_content_tv;
    public TextView paybutton_tv;
    public TextView fold_tv;//折叠关联的TextView
    public RelativeLayout fold_rl;//折叠关联的RelativeLayout//用于点击
    public TextView payedhint_tv;//已缴费提示

    /**
     * Detail row holders in the same order as their views in group_ll; getView keeps the two in
     * step when it adds or removes rows.
     */
    public List<ViewHolderChild> viewHolderList = new ArrayList<ViewHolderChild>();
  }

  // View_Child
  public class VH_Child {
    public ImageView icon_img;
    public TextView item_name_tv;
    public TextView item_norms_tv;
    public TextView item_charge_tv;
    public TextView price_content_tv;
    public TextView item_mount_tv;
    public LinearLayout item_norms_ll;
  }


  /*
   * 用于使VH_Child和他对应的View不分离，放在一起的类。
   */
  public class ViewHolderChild {
    /**
     * Pairs a detail row's holder with its inflated view so both are added and removed together.
     */
    VH_Child childHolder;
    View childView;

    ViewHolderChild(View v, VH_Child vh) {
      this.childView = v;
      this.childHolder = vh;
    }
  }

  public class MyOnClickListener implements View.OnClickListener {

    /**
     * The record whose fold flag this listener toggles; a new listener is made on every bind, so a
     * recycled row always acts on its current record.
     */
    PayCostDetailForDisplay item;

    public MyOnClickListener(PayCostDetailForDisplay pCDFD) {
      item = pCDFD;
    }

    @Override
    public void onClick(View v) {
      // While the activity reports loading, clicks are ignored and the fold state is not changed.
      if (!isLoading()) {
        item.setFold(!item.isFold());
        notifyDataSetChanged();
      }

    }

  }

  /**
   * Asks the hosting activity for its loading flag. Any exception, such as the context not being a
   * PayQueryCostResultActivity, gives false, so clicks then toggle freely.
   */
  private boolean isLoading() {
    try {
      return ((PayQueryCostResultActivity) mContext).isloading();
    } catch (Exception e) {
      return false;
    }
  }


  public void setListData(List<PayCostDetailForDisplay> payedlist) {
    this.payedList = payedlist;
  }

  public List<PayCostDetailForDisplay> getListData() {
    return payedList;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the ListView shows no rows.
    return (getListData() == null) ? 0 : getListData().size();
  }

  @Override
  public Object getItem(int position) {
    return (getListData() == null) ? null : payedList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is simply the position, or -1 while the list is null.
    return (getListData() == null) ? -1 : position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PayCostDetailForDisplay item = payedList.get(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.view_item_pay_lv, null);
      vh_group = new VH_Group();
      InjectView_VH_Group(convertView, vh_group);
      // A new row creates one detail view per detail entry only when unfolded; a folded row starts
      // with none.
      if (!item.isFold()) {
        for (int i = 0; i < item.getDetailList().size(); i++) {
          View childView = inflater.inflate(R.layout.view_item_pay_child, null);
          VH_Child childHolder = new VH_Child();
          InjectView_VH_Child(childView, childHolder);
          ViewHolderChild vhc = new ViewHolderChild(childView, childHolder);

          vh_group.viewHolderList.add(vhc);

          vh_group.group_ll.addView(childView);
        }
      }
      convertView.setTag(vh_group);
    } else {
      vh_group = (VH_Group) convertView.getTag();

      // Positive means detail views must be added, negative means extras must be removed. For
      // example, 5 details and 2 holders gives 3 to add; 2 details and 5 holders gives -3.
      int rowCountDiff = item.getDetailList().size() - vh_group.viewHolderList.size();
      if (item.isFold()) {
        // Folding removes every detail view from the end backwards, so indices still to be visited
        // stay valid.
        for (int i = vh_group.viewHolderList.size() - 1; i >= 0; i--) {
          if (vh_group.group_ll.getChildAt(i + 1) != null) {
            vh_group.group_ll.removeViewAt(i + 1);
            vh_group.viewHolderList.remove(i);
          }
        }
      } else {
        if (rowCountDiff > 0) {
          for (int i = 0; i < rowCountDiff; i++) {
            View childView = inflater.inflate(R.layout.view_item_pay_child, null);
            VH_Child childHolder = new VH_Child();
            InjectView_VH_Child(childView, childHolder);
            ViewHolderChild vhc = new ViewHolderChild(childView, childHolder);
            vh_group.viewHolderList.add(vhc);
            vh_group.group_ll.addView(childView);
          }
        } else if (rowCountDiff < 0) {
          // Removes holders from the last one down to index equal to the detail count; with 5
          // holders and 2 details, holders 4, 3 and 2 go, which are group_ll children 5, 4 and 3.
          for (int i = vh_group.viewHolderList.size() - 1; i > item.getDetailList().size() - 1; i--) {
            if (vh_group.group_ll.getChildAt(i + 1) != null) {
              vh_group.group_ll.removeViewAt(i + 1);
              vh_group.viewHolderList.remove(i);
            }
          }
        }
      }
    }


    if (item != null) {
      vh_group.preno_content_tv.setText("(" + item.getPreNo() + ")");
      if (AppUtil.isEmpty(item.getInvoiceNo())) {
        vh_group.preno_receipt_no.setVisibility(View.GONE);
        vh_group.preno_receipt_no_tv.setVisibility(View.GONE);
      } else {
        vh_group.preno_receipt_no.setVisibility(View.VISIBLE);
        vh_group.preno_receipt_no_tv.setVisibility(View.VISIBLE);
        vh_group.preno_receipt_no_tv.setText(item.getInvoiceNo());
      }
      vh_group.hosname_title_tv.setText(item.getHospitalName());
      vh_group.doc_tv.setText(item.getExpertName());
      vh_group.depname_tv.setText(item.getDepartmentName());
      // Only the text before the first space is shown, so "A B" is shown as "A"; a missing value
      // clears the text.
      if (!CheckUtil.checkIsNull(item.getTransDate())) {
        String s = item.getTransDate();
        String[] temp = s.split(" ");
        vh_group.digtime_tv.setText(temp[0]);
      } else {
        vh_group.digtime_tv.setText("");
      }
      vh_group.patient_tv.setText(item.getPatientName());
      vh_group.fold_rl.setOnClickListener(new MyOnClickListener(item));

      // No details means no arrow; otherwise it shows arrow_right, which the unfolded branch below
      // replaces with the down arrow.
      if (item.getDetailList() == null || item.getDetailList().size() == 0) {
        vh_group.fold_tv.setBackgroundDrawable(null);
      } else {
        vh_group.fold_tv.setBackgroundDrawable(
          mContext.getResources().getDrawable(R.drawable.arrow_right));
      }

      //处理明细项目
      if (!item.isFold()) {
        PayItemDetail pid;
        // Relies on viewHolderList having exactly one holder per detail, which the reconciliation
        // above ensures for unfolded records.
        for (int i = 0; i < item.getDetailList().size(); i++) {
          pid = item.getDetailList().get(i);
          vh_group.viewHolderList.get(i).childHolder.icon_img.setImageResource(
            R.drawable.diagnosis_icon);
          vh_group.viewHolderList.get(i).childHolder.item_name_tv.setText(pid.getItemName());

          vh_group.viewHolderList.get(i).childHolder.item_norms_tv.setText(pid.getItemSpec());
          // The spec view is hidden when the spec is empty after trimming.
          int isViewVisible = AppUtil.isEmpty(pid.getItemSpec().trim()) ? View.GONE : View.VISIBLE;

          vh_group.viewHolderList.get(i).childHolder.item_norms_tv.setVisibility(isViewVisible);

          vh_group.viewHolderList.get(i).childHolder.price_content_tv.setText(pid.getItemCharges());

          vh_group.viewHolderList.get(i).childHolder.item_charge_tv.setText(pid.getItemPrice() + "元");
          vh_group.viewHolderList.get(i).childHolder.item_mount_tv.setText(pid.getItemAmount());
        }
        if (item.getDetailList().size() > 0) {
          vh_group.fold_tv.setBackgroundDrawable(
            mContext.getResources().getDrawable(R.drawable.arrow_down_has_schedule));
        }
      }
      vh_group.total_content_tv.setText(item.getTotalFee() + "");

      // Every record in this list is shown as paid: the pay button is hidden and the paid hint is
      // shown.
      vh_group.paybutton_tv.setVisibility(View.GONE);
      vh_group.payedhint_tv.setVisibility(View.VISIBLE);
    }
    return convertView;
  }


  /**
   * Looks up the group views of an inflated row into the given holder; group_ll must be found for
   * detail rows to be added.
   */
  public void InjectView_VH_Group(View v, VH_Group vh_group) {
    vh_group.group_ll = (LinearLayout) v.findViewById(R.id.group_ll);

    vh_group.preno_content_tv = (TextView) v.findViewById(R.id.preno_content_tv);
    vh_group.preno_receipt_no = (TextView) v.findViewById(R.id.preno_receipt_no);
    vh_group.preno_receipt_no_tv = (TextView) v.findViewById(R.id.preno_receipt_no_tv);
    vh_group.hosname_title_tv = (TextView) v.findViewById(R.id.hosname_title_tv);
    vh_group.doc_tv = (TextView) v.findViewById(R.id.doc_tv);
    vh_group.depname_tv = (TextView) v.findViewById(R.id.depname_tv);
    vh_group.digtime_tv = (TextView) v.findViewById(R.id.digtime_tv);
    vh_group.patient_tv = (TextView) v.findViewById(R.id.patient_tv);
    vh_group.total_content_tv = (TextView) v.findViewById(R.id.total_content_tv);
    vh_group.paybutton_tv = (TextView) v.findViewById(R.id.paybutton_tv);
    vh_group.fold_tv = (TextView) v.findViewById(R.id.fold_tv);
    vh_group.fold_rl = (RelativeLayout) v.findViewById(R.id.fold_rl);
    vh_group.payedhint_tv = (TextView) v.findViewById(R.id.payedhint_tv);
  }

  public void InjectView_VH_Child(View v, VH_Child vh_child) {
    vh_child.icon_img = (ImageView) v.findViewById(R.id.icon_img);
    vh_child.item_name_tv = (TextView) v.findViewById(R.id.item_name_tv);
    vh_child.item_norms_tv = (TextView) v.findViewById(R.id.item_norms_tv);
    vh_child.item_charge_tv = (TextView) v.findViewById(R.id.item_charge_tv);
    vh_child.price_content_tv = (TextView) v.findViewById(R.id.price_content_tv);
    vh_child.item_mount_tv = (TextView) v.findViewById(R.id.item_mount_tv);
    vh_child.item_norms_ll = (LinearLayout) v.findViewById(R.id.item_norms_ll);
  }


  /**
   * Clears only the child holder list of the last bound row and then requests garbage collection;
   * the detail views stay inside group_ll.
   */
  public void destroy() {
    if (vh_group != null && vh_group.viewHolderList != null
        && vh_group.viewHolderList.size() > 0) {
      vh_group.viewHolderList.clear();
      System.gc();
    }
  }

}

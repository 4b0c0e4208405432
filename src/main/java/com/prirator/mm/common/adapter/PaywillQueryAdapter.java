/*
 * Shows a list of charges awaiting payment. Each row is a header with hospital, doctor,
 * department, patient, invoice and total, followed by a foldable nested set of item detail rows.
 * The fold state lives on each PayCostDetailForDisplay record: clicking a row's fold area flips it
 * and calls notifyDataSetChanged. getView then adds or removes inflated child rows in the header's
 * group_ll so that their count matches the detail list. Pay clicks pass the row position to the
 * ExternalPayBL installed by setPayBL, so that must be set before any pay click, and both kinds of
 * click are ignored while the host activity reports it is loading.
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
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待缴费适配器
 *
 */
public class PaywillQueryAdapter extends BaseAdapter {
    private LayoutInflater inflater;//布局加载器
    private List<PayCostDetailForDisplay> paywillList;//适配器的资源列表
    /**
     * Holds only the holder of the row most recently passed through getView; each call overwrites
     * it, and destroy acts on just this one.
     */
    private VH_Group vh_group;//主列表ViewHoder
    private Context mContext;
    /**
     * Stays null until setPayBL is called; the pay click handler dereferences it.
     */
    private ExternalPayBL payBL;//支付接口


    /**
     * Asks the host activity for its loading flag. If the context is not that activity, the cast
     * throws, the exception is swallowed and the answer is false, so clicks go through.
     */
    private boolean isLoading() {
        try {
            return ((PayQueryCostResultActivity) mContext).isloading();
        } catch (Exception e) {

        }
        return false;
    }

    public PaywillQueryAdapter(Context context, List<PayCostDetailForDisplay> paywillList) {
        this.mContext = context;
        this.setListData(paywillList);
        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * 设置列表资源
     *
     * @param paywillList 列表资源
     */
    public void setListData(List<PayCostDetailForDisplay> paywillList) {
        this.paywillList = paywillList;
    }

    public List<PayCostDetailForDisplay> getListData() {
        return paywillList;
    }

    @Override
    public int getCount() {
        return (getListData() == null) ? 0 : getListData().size();


    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; otherwise a position outside the list throws from
        // List.get.
        return (getListData() == null) ? null : paywillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and -1 is returned only when the list is absent.
        return (getListData() == null) ? -1 : position;
    }

    /**
     * 绘制主列表
     */
    @Override
    public View getView(int pos, View convertview, ViewGroup arg2) {
        final PayCostDetailForDisplay paywill = paywillList.get(pos);

        // A new row gets child rows only if its record is unfolded, one per detail item, each
        // appended to group_ll after whatever the layout already places there.
        if (convertview == null) {

            convertview = inflater.inflate(R.layout.view_item_pay_lv, null);
            vh_group = new VH_Group();

            this.InjectView_VH_Group(convertview, vh_group);
            //如果二级菜单项没有折叠，绘制它们
            if (!paywill.isFold()) {

                for (PayItemDetail payitemRlt : paywill.getDetailList()) {
                    View conv = inflater.inflate(R.layout.view_item_pay_child, null);
                    VH_Child vh_child = new VH_Child();
                    this.InjectView_VH_Child(conv, vh_child);
                    ViewHolderChild vh = new ViewHolderChild(conv, vh_child);
                    vh_group.viewHolderList.add(vh);
                    vh_group.group_ll.addView(conv);
                }
            }

            convertview.setTag(vh_group);
        } else {
            // A recycled row may hold child rows built for another record, so their count is
            // reconciled here. dif is the number of detail items minus the number of existing
            // child holders: 5 items over 3 holders gives 2 rows to add, and 2 items over 3
            // holders gives one row to remove.
            vh_group = (VH_Group) convertview.getTag();
            //region 处理子view

            //存在则认为已经绘制了，比较二者的差
            int dif = paywill.getDetailList().size()
                    - vh_group.viewHolderList.size();
            //如果二级菜单没有折叠，绘制它们
            if (!paywill.isFold()) {


                //如果有新的数据集合，则绘制
                if (dif > 0) {

                    for (int i = 0; i < dif; i++) {

                        View conv = inflater.inflate(R.layout.view_item_pay_child, null);
                        VH_Child vh_child = new VH_Child();
                        this.InjectView_VH_Child(conv, vh_child);
                        ViewHolderChild vh = new ViewHolderChild(conv, vh_child);
                        vh_group.viewHolderList.add(vh);
                        vh_group.group_ll.addView(conv);
                    }
                }
                //如果数据少了，则某些需要先删除,从后往前删除
                else if (dif < 0) {
                    // Removal walks from the last holder down to the first surplus one. The view
                    // index is i + 1, so one view is expected ahead of the detail rows in
                    // group_ll, and a holder is dropped only when its matching view exists.
                    for (int i = vh_group.viewHolderList.size() - 1; i > paywill.getDetailList().size() - 1; i--) {
                        if (vh_group.group_ll.getChildAt(i + 1) != null) {
                            vh_group.group_ll.removeViewAt(i + 1);
                            vh_group.viewHolderList.remove(i);
                        }
                    }

                }
                //dif==0，不做操作
            }
            //如果二级菜单折叠，删除没有删除的那些
            else {

                // Folding removes every child row the same way, from the last one back, still
                // offsetting view indexes by one.
                for (int i = vh_group.viewHolderList.size() - 1; i >= 0; i--) {
                    if (vh_group.group_ll.getChildAt(i + 1) != null) {
                        vh_group.group_ll.removeViewAt(i + 1);
                        vh_group.viewHolderList.remove(i);
                    }
                }
            }
            //endregion
        }

        /*
         * 跳转到支付
         */

        vh_group.paybutton_tv.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View arg0) {
                if (isLoading() == false) {
                    getPayBL().payClick(arg0, pos);
                }

            }
        });

        //把数据放进head去
        if (paywill != null) {
            // The pre-number is wrapped in parentheses, and the invoice label and value are hidden
            // or shown together depending on whether an invoice number exists.
            vh_group.preno_content_tv.setText("(" + paywill.getPreNo() + ")");
            if (AppUtil.isEmpty(paywill.getInvoiceNo())) {
                vh_group.preno_receipt_no.setVisibility(View.GONE);
                vh_group.preno_receipt_no_tv.setVisibility(View.GONE);
            } else {
                vh_group.preno_receipt_no.setVisibility(View.VISIBLE);
                vh_group.preno_receipt_no_tv.setVisibility(View.VISIBLE);
                vh_group.preno_receipt_no_tv.setText(paywill.getInvoiceNo());
            }
            vh_group.hosname_title_tv.setText(paywill.getHospitalName());
            vh_group.doc_tv.setText(paywill.getExpertName());
            vh_group.depname_tv.setText(paywill.getDepartmentName());
            // Only the text before the first space of the transaction date is shown, so a
            // date-time string loses its time part.
            if (!CheckUtil.checkIsNull(paywill.getTransDate())) {
                String[] dateParts = paywill.getTransDate().split(" ");
                vh_group.digtime_tv.setText(dateParts[0]);
            } else {
                vh_group.digtime_tv.setText("");
            }

            vh_group.patient_tv.setText(paywill.getPatientName());
            vh_group.fold_rl.setOnClickListener(new MyOnClickListener(paywill));
            //设置小箭头的背景
            if (paywill.getDetailList() == null || paywill.getDetailList().size() == 0) {
                vh_group.fold_tv.setBackgroundDrawable(null);
            } else {
                vh_group.fold_tv.setBackgroundDrawable(mContext.getResources().getDrawable(com.cynerio.newlib.R.drawable.arrow_right));
            }

            //填充子listview的内容
            if (!paywill.isFold()) {
                // This relies on the reconciliation above having left at least as many holders as
                // detail items, so that each index i has a holder to fill.
                for (int i = 0; i < paywill.getDetailList().size(); i++) {
                    PayItemDetail payiteminfo = paywill.getDetailList().get(i);
                    vh_group.viewHolderList.get(i).childHolder.icon_img.setImageResource(R.drawable.diagnosis_icon);
                    vh_group.viewHolderList.get(i).childHolder.item_name_tv.setText(payiteminfo.getItemName());
                    vh_group.viewHolderList.get(i).childHolder.item_norms_tv.setText(payiteminfo.getItemSpec());

                    //没有规格时隐藏规格栏
                    int ret = (AppUtil.isEmpty(payiteminfo.getItemSpec().trim()) == false) ? View.VISIBLE : View.GONE;
                    vh_group.viewHolderList.get(i).childHolder.item_norms_ll.setVisibility(ret);
                    vh_group.viewHolderList.get(i).childHolder.price_content_tv.setText(payiteminfo.getItemCharges());
                    vh_group.viewHolderList.get(i).childHolder.item_charge_tv.setText(payiteminfo.getItemPrice() + "元");
                    vh_group.viewHolderList.get(i).childHolder.item_mount_tv.setText(payiteminfo.getItemAmount());

                }
                if (paywill.getDetailList() == null || paywill.getDetailList().size() == 0) {
                } else {
                    vh_group.fold_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down_has_schedule));
                }
            }

            //总价 
            vh_group.total_content_tv.setText(paywill.getTotalFee() + "");
        }


        return convertview;
    }

    /**
     * 查找一组资源的容器布局，和其布局控件资源，维护之
     *
     * @param group_rl
     * @param vh_group
     */
    public void InjectView_VH_Group(View group_rl, VH_Group vh_group) {
        // Looks up each header view by id once, when the row is first inflated; recycled rows
        // reuse these cached references through the view tag.
        vh_group.group_ll = ((LinearLayout) group_rl.findViewById(R.id.group_ll));
        vh_group.preno_content_tv = ((TextView) group_rl.findViewById(R.id.preno_content_tv));
        vh_group.preno_receipt_no = ((TextView) group_rl.findViewById(R.id.preno_receipt_no));
        vh_group.preno_receipt_no_tv = ((TextView) group_rl.findViewById(R.id.preno_receipt_no_tv));
        vh_group.hosname_title_tv = ((TextView) group_rl.findViewById(R.id.hosname_title_tv));
        vh_group.doc_tv = ((TextView) group_rl.findViewById(R.id.doc_tv));
        vh_group.depname_tv = ((TextView) group_rl.findViewById(R.id.depname_tv));
        vh_group.digtime_tv = ((TextView) group_rl.findViewById(R.id.digtime_tv));
        vh_group.patient_tv = ((TextView) group_rl.findViewById(R.id.patient_tv));
        vh_group.total_content_tv = ((TextView) group_rl.findViewById(R.id.total_content_tv));
        vh_group.paybutton_tv = ((TextView) group_rl.findViewById(R.id.paybutton_tv));
        vh_group.fold_tv = ((TextView) group_rl.findViewById(R.id.fold_tv));
        vh_group.fold_rl = ((RelativeLayout) group_rl.findViewById(R.id.fold_rl));
        vh_group.payedhint_tv = ((TextView) group_rl.findViewById(R.id.payedhint_tv));
    }

    /**
     * 查找一个子项的布局控件资源，维护之
     *
     * @param group_rl
     * @param vh_child
     */
    public void InjectView_VH_Child(View group_rl, VH_Child vh_child) {
        // Caches the controls of one child row; it is called once for each child row that gets
        // inflated.
        vh_child.icon_img = ((ImageView) group_rl.findViewById(R.id.icon_img));
        vh_child.item_name_tv = ((TextView) group_rl.findViewById(R.id.item_name_tv));
        vh_child.item_norms_tv = ((TextView) group_rl.findViewById(R.id.item_norms_tv)); //规格
        vh_child.item_norms_ll = ((LinearLayout) group_rl.findViewById(R.id.item_norms_ll)); //规格
        vh_child.item_charge_tv = ((TextView) group_rl.findViewById(R.id.item_charge_tv)); //单价
        vh_child.price_content_tv = ((TextView) group_rl.findViewById(R.id.price_content_tv)); //金额
        vh_child.item_mount_tv = ((TextView) group_rl.findViewById(R.id.item_mount_tv));  //数量
    }

    /**
     * 该类只是保存子项的控件对象，由VH_Group通过ViewHolderChild持有
     */
    public class VH_Child {
        public ImageView icon_img;
        public TextView item_name_tv;//项目名称
        public TextView item_norms_tv;//规格
        public LinearLayout item_norms_ll;
        public TextView item_charge_tv;//单价-元
        public TextView price_content_tv;//金额
        public TextView item_mount_tv;  //数量

    }

    /**
     * 列表子项，每个项目类别需要使用一个
     */
    public class ViewHolderChild {
        VH_Child childHolder;
        View childView;

        ViewHolderChild(View v, VH_Child vh) {
            this.childView = v;
            this.childHolder = vh;

        }
    }


    /**
     * 该类只是保存主列表项的控件对象，并持有其子项的ViewHolderChild列表
     */
    public class VH_Group {
        public LinearLayout group_ll;
        public TextView preno_content_tv;
        public TextView preno_receipt_no;//发票号
        public TextView preno_receipt_no_tv;
        public TextView hosname_title_tv;
        public TextView doc_tv;
        public TextView depname_tv;
        public TextView digtime_tv;
        public TextView total_content_tv;
        public TextView patient_tv; //人名
        public TextView fold_tv;//展开or合起按钮背景
        public RelativeLayout fold_rl;//展开or合起按钮
        public TextView payedhint_tv;
        /**
         * 组件的所有的子Item的信息
         */
        public List<ViewHolderChild> viewHolderList = new ArrayList<ViewHolderChild>();
        /*
         * 支付button部分
         */

        public TextView paybutton_tv;  //支付按钮

    }

    /**
     * 主列表项目的点击，切换折叠状态
     */
    public class MyOnClickListener implements View.OnClickListener {
        PayCostDetailForDisplay item;

        public MyOnClickListener(PayCostDetailForDisplay item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The fold flag is flipped on the record rather than the view, so it survives row
            // recycling, and notifyDataSetChanged makes getView add or remove child rows to match.
            if (isLoading() == false) {
                item.setFold(!item.isFold());
                notifyDataSetChanged();

            }


        }


    }

    public void destroy() {
        // Clears only the child holder list of the last bound row and then requests a garbage
        // collection; views already added to group_ll are left where they are.
        if (vh_group != null) {
            if (vh_group.viewHolderList != null && vh_group.viewHolderList.size() > 0) {
                vh_group.viewHolderList.clear();
                System.gc();
            }
        }
    }

    public void setPayBL(ExternalPayBL payBL) {
        this.payBL = payBL;
    }

    public ExternalPayBL getPayBL() {
        return payBL;
    }

    /**
     * 支付行为接口
     *
     */
   public  interface ExternalPayBL {
        /**
         * Receives the clicked pay view and the row position, which indexes the adapter's current
         * list.
         */
        public void payClick(View v, int position);
    }
}

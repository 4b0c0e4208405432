/*
 * Turns a list of Drug records into medicine rows showing the drug name, dose description,
 * patient, image and reminder state. getView takes the item from getItem and reuses rows through
 * ViewHolder. It builds the description text with getDrugDescpTx and switches between the on and
 * off reminder views with showRemindSettingStatus. The list can be given in the constructor or
 * replaced with setDrugDataList, and a null list counts as empty.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.timeschedulebar.TimeScheduleBar;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名： MyMedicineAdapter <BR/>
 * 功能：我的药品adapter <BR/>
 * 
 */
public class MyMedicineAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private ArrayList<Drug> drugDataList;

    private LayoutInflater inflater;

    // 图片加载
    private BitmapUtils bitmapUtils;

    public MyMedicineAdapter(Context context, ArrayList<Drug> dataList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.drugDataList = dataList;

        // Shared by all rows, with default_drug as the default image.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_drug);
    }

    @Override
    public int getCount() {
        return drugDataList == null ? 0 : drugDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return drugDataList == null ? null : drugDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder = null;
        // The item is read before the row is reused; getCount keeps arg0 within the current list.
        Drug mDrug = (Drug) this.getItem(arg0);
        if (arg1 == null) {
            // Inflated with a null parent, so the layout root's LayoutParams are not resolved
            // against the list.
            arg1 = inflater.inflate(R.layout.view_item_my_medi_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, arg1);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        holder.title.setText(mDrug.getDrugName());
        holder.descp.setText(holder.getDrugDescpTx(mDrug.getEatDesc(), mDrug.getDrugNumber(),
                mDrug.getDrugUnit()));
        holder.name.setText(mDrug.getPatientName());

        // 设置图片
        String url = UrlConstant.getImageDisplayUrl(mDrug.getImageUrl());
        // The raw image path first goes through UrlConstant.getImageDisplayUrl, and the loader
        // receives the resulting URL.
        bitmapUtils.display(holder.image, url);

        // 显示提醒设置信息
        holder.showRemindSettingStatus(mDrug);
        return arg1;
    }

    /**
     * Holds one row's views, which MyMedicineAdapter$ViewHolder_ViewBinding binds; as an inner
     * class it can only be created through an adapter instance.
     */
    class ViewHolder {
        ImageView image;
        TimeScheduleBar timeScBar;
        View dividerLine;
        TextView title;
        TextView descp;
        TextView name;
        ImageView statusOn;
        TextView statusOff;

        /**
         * <p>
         * 1.没有设置过时间，没启用：『关』；<br>
         * 2.有设置，没启用：『关』；<br>
         * 3.有设置，启用了：『开』。<br>
         * </p>
         * 
         * @param mDrug
         */
        public void showRemindSettingStatus(Drug mDrug) {
            String[] remindTimes = getRemindTimes(mDrug.getRemindTimes());
            // Reminders count as on only when the trimmed flag equals "1" and at least one time
            // exists. For example, flag " 1 " with an empty time list still shows the off text.
            if (!mDrug.getRemindFlag().trim().equals("1") || remindTimes.length <= 0) { // 未设置，或者设置了已关闭提醒
                timeScBar.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                statusOn.setVisibility(View.GONE);
                statusOff.setVisibility(View.VISIBLE);

            } else {// 设置了，并且开启提醒
                timeScBar.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                statusOn.setVisibility(View.VISIBLE);
                statusOff.setVisibility(View.GONE);
            }
            // The bar receives the times in both branches, even while hidden; with no times it
            // gets an empty array.
            timeScBar.initRemindTime(remindTimes);
        }

        /**
         * Copies each getRemindTime value in list order; a null or empty list yields an empty
         * array, never null.
         */
        private String[] getRemindTimes(List<RemindTime> times) {
            if (times == null || times.size() == 0) {
                return new String[] {};
            } else {
                String[] remindTimes = new String[times.size()];
                for (int i = 0; i < times.size(); i++) {
                    remindTimes[i] = times.get(i).getRemindTime();
                }
                return remindTimes;
            }
        }

        /**
         * Builds the description from the eating note and the dose. The dose is the number and
         * unit joined without a space, and it is dropped if either part is empty. A slash
         * separates note and dose only when both exist. For example, note "after meals", number
         * "2" and unit "tablets" give "after meals/2tablets"; with an empty unit the result is
         * just "after meals".
         */
        public String getDrugDescpTx(String eatDesc, String drugNumber, String drugUnit) {
            String concatDesc = "";
            if (AppUtil.isEmpty(eatDesc)) {
                eatDesc = "";
            }

            if (AppUtil.isEmpty(drugNumber) || AppUtil.isEmpty(drugUnit)) {
                drugNumber = "";
            } else {
                drugNumber = drugNumber + drugUnit;
            }

            if (!AppUtil.isEmpty(eatDesc) && !AppUtil.isEmpty(drugNumber)) {
                concatDesc = eatDesc + "/" + drugNumber;
            } else {
                concatDesc = eatDesc + drugNumber;
            }

            return concatDesc;
        }

    }

    /**
     * Returns the list the adapter itself uses.
     */
    public ArrayList<Drug> getDrugDataList() {
        return drugDataList;
    }

    /**
     * Only replaces the reference; this method sends no change notification.
     */
    public void setDrugDataList(ArrayList<Drug> drugDataList) {
        this.drugDataList = drugDataList;
    }
}

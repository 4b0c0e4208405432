/*
 * Feeds a ListView with blood-pressure history rows, one row per entry of the supplied list. It
 * reuses the same row layout as the blood-oxygen list, filling the time column, a combined
 * pressure reading, the heart rate and a status label. getCount reports zero for a null or empty
 * list. getView inflates a row only when the ListView has none to recycle, and keeps the child
 * views in a ViewHolder stored in the tag.
 */
package com.prirator.jtys.familydoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.medical.R;

import java.util.List;

public class BloodPressureHistoryDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<BldPressureBean.ResultDataBean.BldPressureBaseBean> mLists;

    public BloodPressureHistoryDataAdapter(Context mContext, List<BldPressureBean.ResultDataBean.BldPressureBaseBean> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps getItem and getView from indexing a null
        // mLists.
        if (mLists != null && mLists.size() > 0) {
            return mLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById calls happen only for a new row; on reuse the holder is
        // read back from the tag set here.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_bloodhistory, null);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.time);
            holder.result1 = convertView.findViewById(R.id.result1);
            holder.result2 = convertView.findViewById(R.id.result2);
            holder.result3 = convertView.findViewById(R.id.result3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BldPressureBean.ResultDataBean.BldPressureBaseBean bldPresstureHistoryBean = mLists.get(position);
        String header_time = bldPresstureHistoryBean.getTest_time();
        // The time is always rewritten, with empty text when absent, so a recycled row cannot keep
        // an earlier record's time.
        if (!TextUtils.isEmpty(header_time)) {
            holder.time.setText(header_time);
        }else {
            holder.time.setText("");
        }
        // The two pressures are joined with a slash, for example high "120" and low "80" give
        // "120/80"; the values are concatenated as returned, with no check for missing ones.
        holder.result1.setText(bldPresstureHistoryBean.getHigh_pressure() + "/" + bldPresstureHistoryBean.getLow_pressure());
        holder.result2.setText(bldPresstureHistoryBean.getHeart_rate());
        String pressure_status = bldPresstureHistoryBean.getPressure_status();

        if (!TextUtils.isEmpty(pressure_status)) {
            // Codes "0" through "6" each map to one fixed label; an unknown non-empty code hits
            // default and leaves result3 unchanged, while an empty code clears it.
            switch (pressure_status) {
                case "0":
                    holder.result3.setText("低血压");
                    break;
                case "1":
                    holder.result3.setText("正常血压");
                    break;
                case "2":
                    holder.result3.setText("正常高值");
                    break;
                case "3":
                    holder.result3.setText("轻度高压");
                    break;
                case "4":
                    holder.result3.setText("中度高压");
                    break;
                case "5":
                    holder.result3.setText("重度高压");
                    break;
                case "6":
                    holder.result3.setText("单纯收缩期高血压");
                    break;
                default:
                    break;
            }
        }else {
            holder.result3.setText("");
        }

        return convertView;
    }

    static class ViewHolder{
        TextView time;
        TextView result1;
        TextView result2;
        TextView result3;
    }
}

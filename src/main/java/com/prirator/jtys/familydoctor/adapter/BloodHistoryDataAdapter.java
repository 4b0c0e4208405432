/*
 * Feeds a ListView with blood-oxygen history rows, one row per entry of the list passed to the
 * constructor. Each row shows the test time, the blood-oxygen value, the pulse rate and a text
 * label picked from a status code. getCount reports the list size, or zero when the list is null.
 * getView reuses rows through a ViewHolder stored in the view's tag, so the child lookups run only
 * when a row is first inflated.
 */
package com.prirator.jtys.familydoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.medical.R;

import java.util.List;

public class BloodHistoryDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> mLists;

    public BloodHistoryDataAdapter(Context mContext, List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows and never reaches getItem
        // or getView, which index mLists directly.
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
        // The position doubles as the id, so an id follows list order rather than a particular
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and pays for the four findViewById lookups; a recycled row
        // gets its holder back from the tag set below.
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

        BldOxygenBean.ResultDataBean.BldOxygenBaseBean bldOxygenBaseBean = mLists.get(position);
        String header_time = bldOxygenBaseBean.getTest_time();
        // Each bind writes the time, including empty text, because a recycled row still shows the
        // previous record's values.
        if (!TextUtils.isEmpty(header_time)) {
            holder.time.setText(header_time);
        }else {
            holder.time.setText("");
        }
        holder.result1.setText(bldOxygenBaseBean.getBlood_oxygen());
        holder.result2.setText(bldOxygenBaseBean.getPulse_rate());
        String blood_oxygen_status = bldOxygenBaseBean.getBlood_oxygen_status();

        if (!TextUtils.isEmpty(blood_oxygen_status)) {
            // Codes "0" through "4" each select a fixed label; any other non-empty code falls to
            // default and leaves result3 holding whatever it showed before.
            switch (blood_oxygen_status) {
                case "0":
                    holder.result3.setText("低");
                    break;
                case "1":
                    holder.result3.setText("偏低");
                    break;
                case "2":
                    holder.result3.setText("正常");
                    break;
                case "3":
                    holder.result3.setText("健康");
                    break;
                case "4":
                    holder.result3.setText("血氧异常");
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

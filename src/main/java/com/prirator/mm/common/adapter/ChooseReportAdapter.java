/*
 * Shows a list of ReportInfo rows, each with a check box and a reminder area. Which rows are
 * checked lives in a SparseBooleanArray that the caller supplies and the adapter writes into,
 * keyed by list position. getView recycles rows through a ViewHolder kept in the view's tag and
 * re-points the holder at the current map and position before binding. Taps on the reminder area
 * go to an optional ExtraClickListener along with the row position.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.ReportInfo;

import java.util.List;

public class ChooseReportAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private List<ReportInfo> mReportInfo;
    private Context mContext;
    private ExtraClickListener mExtraClickListener = null;
    /**
     * Shared with the caller, who passes it in and can read the user's choices from it; positions
     * never toggled have no entry and read as false.
     */
    private SparseBooleanArray mCheckedData;
    
    public interface ExtraClickListener {
        
        void extraClick(View view, int position);
        
    }
    
    public ChooseReportAdapter(Context c, List<ReportInfo> reportInfo, SparseBooleanArray checkedData) {
        this.mContext = c;
        this.inflater = LayoutInflater.from(mContext);
        this.setReportInfo(reportInfo, checkedData);
    }
    
    /**
     * Only swaps references. The list on screen does not change until notifyDataSetChanged is
     * called on the adapter.
     */
    public void setReportInfo(List<ReportInfo> reportInfo, SparseBooleanArray checkedData) {
        this.mReportInfo = reportInfo;
        this.mCheckedData = checkedData;
    }
    
    @Override
    public int getCount() {
        if (mReportInfo != null) {
            return mReportInfo.size();
        } else {
            return 0;
        }
        
    }
    
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return mReportInfo.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with false keeps the parent's layout params for the row without
            // attaching it; the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.view_item_minereport_lv, parent, false);
            viewHolder = new ViewHolder(mCheckedData);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not just when the holder is created, because setReportInfo may have
        // replaced the map since this recycled row was built.
        viewHolder.mCheckedData = mCheckedData;
        viewHolder.bindData(mReportInfo.get(position), position);
        return convertView;
        
    }
    
    class ViewHolder {
        
        TextView tvHosName;
        TextView tvNum;
        TextView tvDate;
        LinearLayout llReportUnprintRemind;
        CheckBox cbSelected;
        
        private SparseBooleanArray mCheckedData;
        private int mPosition;
        
        public ViewHolder(SparseBooleanArray mCheckedData) {
            this.mCheckedData = mCheckedData;
        }
        
        public void bindData(ReportInfo reportInfo, final int position) {
            // mPosition must be updated before setChecked below. Both listeners read mPosition
            // when they fire, so writes land on the row being shown now, not on the one the
            // recycled view showed before.
            this.mPosition = position;
            // A null entry skips all binding for that row.
            if (reportInfo != null) {
                cbSelected.setVisibility(View.VISIBLE);
                tvHosName.setText(reportInfo.getHospitalName());
                tvNum.setText(reportInfo.getReportId());
                tvDate.setText(reportInfo.getReportDate());
                // Setting the listener before setChecked means the restore below also writes into
                // the map. For example, a recycled row now at position 3 with no entry reads
                // false; if the box was checked, setChecked(false) fires and puts 3 → false.
                cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mCheckedData.put(mPosition, isChecked);
                    }
                });
                cbSelected.setChecked(mCheckedData.get(this.mPosition, false));
                // The listener field is read when the click happens, so a listener set after the
                // rows were bound still receives the clicks.
                llReportUnprintRemind.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (mExtraClickListener != null) {
                            mExtraClickListener.extraClick(v, mPosition);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * 
     * <p>
     * Description:获取监听
     * </p>
     * 
     * @return 监听对象
     */
    public ExtraClickListener getmExtraClickListener() {
        return mExtraClickListener;
    }
    
    /**
     * 
     * <p>
     * Description:设置监听
     * </p>
     * 
     * @param mExtraClickListener
     *            监听对象
     */
    public void setExtraClickListener(ExtraClickListener mExtraClickListener) {
        this.mExtraClickListener = mExtraClickListener;
    }
}

/*
 * Lists ECG reports in a ListView and opens a report's images when its row is tapped. getView
 * fills the name, the diagnosis and three time lines for each entry. It splits the report's
 * image-path string into a list and puts that list in an Intent for ImageBrowseActivity. A tap
 * first sends a read-status update for the entry's flow value through UpdateEcgReportPresenter,
 * then starts the browse activity. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.prirator.jtys.familydoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.jtys.familydoctor.activity.ImageBrowseActivity;
import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;
import com.prirator.jtys.familydoctor.service.entity.UpdateEcgReportInfo;
import com.prirator.jtys.familydoctor.service.presenter.UpdateEcgReportPresenter;
import com.prirator.jtys.familydoctor.service.view.UpdateEcgReportView;
import com.prirator.medical.R;

import java.util.ArrayList;
import java.util.List;

public class EcgReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<EcgReportInfo.ResultDataBean> mReportLists;

    public EcgReportAdapter(Context mContext, List<EcgReportInfo.ResultDataBean> reportLists) {
        this.mContext = mContext;
        this.mReportLists = reportLists;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView, which index mReportLists without a
        // check, are not reached.
        if (mReportLists != null && mReportLists.size() > 0) {
            return mReportLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mReportLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids track list order only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its six views are looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_ecg_report, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.result = convertView.findViewById(R.id.result);
            holder.submitTime = convertView.findViewById(R.id.submit_time);
            holder.evaluateTime = convertView.findViewById(R.id.evaluate_time);
            holder.checkTime = convertView.findViewById(R.id.check_time);
            holder.report = convertView.findViewById(R.id.report);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EcgReportInfo.ResultDataBean resultDataBean = mReportLists.get(position);
        String name = resultDataBean.getName();
        if (!TextUtils.isEmpty(name)) {
            // A non-empty name is wrapped in brackets, so "A" is shown as "【A】"; an empty name
            // clears the field, since a recycled row may still hold an old name.
            holder.name.setText("【" + name + "】");
        }else {
            holder.name.setText("");
        }
        String diagnosis = resultDataBean.getDiagnosis();
        if (!TextUtils.isEmpty(diagnosis)) {
            holder.result.setText(diagnosis);
        }else {
            holder.result.setText("");
        }
        String request_time = resultDataBean.getRequest_time();
        if (!TextUtils.isEmpty(request_time)) {
            // The label prefix stays even when the time is missing, so a row without a time shows
            // only the label.
            holder.submitTime.setText("上传时间:" + request_time);
        }else {
            holder.submitTime.setText("上传时间:");
        }
        String diag_time = resultDataBean.getDiag_time();
        if (!TextUtils.isEmpty(diag_time)) {
            holder.evaluateTime.setText("评估时间:" + diag_time);
        }else {
            holder.evaluateTime.setText("评估时间:");
        }
        String ecg_report_time = resultDataBean.getEcg_report_time();
        if (!TextUtils.isEmpty(ecg_report_time)) {
            // The audit time is hidden with INVISIBLE rather than GONE, so the row keeps its space
            // and layout whether or not the time exists.
            holder.checkTime.setText("审核时间:" + ecg_report_time);
            holder.checkTime.setVisibility(View.VISIBLE);
        }else {
            holder.checkTime.setVisibility(View.INVISIBLE);
        }
        String final_ecg_report = resultDataBean.getFinal_ecg_report();
        final String flow = resultDataBean.getFlow();
        // The image list and Intent are rebuilt on every bind, so the listener always captures the
        // paths of the record now in this row.
        ArrayList<String> imageList = getImageList(final_ecg_report);

        final Intent intent = new Intent(mContext, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("imagePath", imageList);
        // A report with no image paths gets its listener cleared; without that, a recycled row
        // would keep opening the previous record's images.
        if (!TextUtils.isEmpty(final_ecg_report)) {
            holder.report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status update is only issued here, and the activity starts right after
                    // it without waiting for any result.
                    updateEcgReportStatus(flow);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.report.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 传入上传流水号，修改报告阅读状态
     * @param serial
     */
    private void updateEcgReportStatus(String serial) {
        // A new presenter is created per call and onCreate runs before the request is made.
        UpdateEcgReportPresenter updateEcgReportPresenter = new UpdateEcgReportPresenter(mContext);
        updateEcgReportPresenter.onCreate();
        updateEcgReportPresenter.updateEcgReportStatus(serial);
        // The view is attached after the request is issued, and both callbacks are empty, so
        // success or failure has no effect on the list.
        updateEcgReportPresenter.attachView(new UpdateEcgReportView() {
            @Override
            public void onSuccess(UpdateEcgReportInfo updateEcgReportInfo) {
            }

            @Override
            public void onError(String errorCode) {
            }
        });
    }

    /**
     * Splits a ";"-separated list of image paths into a list.
     */
    private ArrayList<String> getImageList(String aimPath) {
        ArrayList<String> lists = new ArrayList<>();
        lists.clear();
        if (!TextUtils.isEmpty(aimPath)) {
            if (aimPath.contains(";")) {
                // For example "a.jpg;b.jpg" gives ["a.jpg", "b.jpg"]; String.split drops trailing
                // empty strings, so "a.jpg;" gives just ["a.jpg"].
                String imagePath[] = aimPath.split(";");
                for (int i = 0; i < imagePath.length; i++) {
                    lists.add(imagePath[i]);
                }
            } else {
                // A string with no separator becomes a one-element list; a null or empty string
                // returns an empty list.
                lists.add(aimPath);
            }
        }
        return lists;
    }

    static class ViewHolder{
        TextView name;
        TextView result;
        TextView submitTime;
        TextView evaluateTime;
        TextView checkTime;
        TextView report;
    }
}

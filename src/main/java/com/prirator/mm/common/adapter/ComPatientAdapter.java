/*
 * Lists PatientInfo rows, each showing a name, an ID, a phone number, a card status and an edit
 * icon. getView recycles rows through a ViewHolder stored in the view's tag and binds each row's
 * data. The edit icon is hidden only on the first row. The list can be replaced through
 * setPatientInfoList.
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
import com.prirator.mm.entity.PatientInfo;

import java.util.List;

public class ComPatientAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private List<PatientInfo> patientInfoList;
    private Context mContext;
    
    public ComPatientAdapter(Context c, List<PatientInfo> patientInfoList) {
        this.mContext = c;
        this.inflater = LayoutInflater.from(mContext);
        this.patientInfoList = patientInfoList;
        
    }
    
    @Override
    public int getCount() {
        
        return patientInfoList == null ? 0 : patientInfoList.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null for a null list; getCount is 0 in that case, so the list view asks for no
        // rows.
        return patientInfoList == null ? null : patientInfoList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        PatientInfo data = (PatientInfo) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with no parent, so the root attributes of the layout that need a
            // parent to apply are not used.
            convertView = inflater.inflate(R.layout.view_item_patient_info_lv, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(data);
        // Set on every bind because a recycled row keeps its previous visibility. Position 0 gets
        // GONE and every other position gets VISIBLE.
        viewHolder.editImg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return convertView;
        
    }
    
    class ViewHolder {
        
        TextView name;
        TextView id;
        TextView phone;
        TextView status;
        ImageView editImg;
        
        /**
         * getCardFlag must not be null, since equals is called on it. The flag "1" clears the
         * status text; any other value shows the 未绑卡 label.
         */
        public void bindData(PatientInfo data) {
            name.setText(data.getPatientName());
            id.setText(data.getShowPatientID());
            phone.setText(data.getShowPatientPhoneNum());
            if (data.getCardFlag().equals("1")) {
                status.setText("");
            } else {
                status.setText("未绑卡");
            }
        }
    }
    
    /**
     * 
     * <p>
     * Description:获取列表数据
     * </p>
     * 
     * @return 列表数据
     */
    public List<PatientInfo> getPatientInfoList() {
        return patientInfoList;
    }
    
    /**
     * 
     * <p>
     * Description:设置列表数据
     * </p>
     * 
     * @param patientInfoList
     *            列表数据
     */
    public void setPatientInfoList(List<PatientInfo> patientInfoList) {
        // Replaces only the reference; the list on screen changes once notifyDataSetChanged is
        // called.
        this.patientInfoList = patientInfoList;
    }
    
}

/*
 * Looks up a patient's hospital stays by ID number and name and shows each stay as a report row.
 * The constructor fills idNo and userName, and toUrl names the queryPatientInfo endpoint. Each Rsp
 * describes one stay and pairs with ItemViewHolder and the item_my_report layout. Rsp's
 * inpatientUniqueIdentifier is the key that QueryMedicalRecordDir and QueryMedicalProcessView take
 * as their request field of the same name.
 */
package com.prirator.mm.api.dzbl;

import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.http.BaseHttp;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * 查询患者信息
 */
public class QueryPatientInfo extends BaseHttp {

    public String userName;
    public String idNo;

    /**
     * Takes idNo first and userName second, the reverse of the field order. Both are plain
     * strings, so swapped arguments still compile.
     */
    public QueryPatientInfo(String idNo,String userName){
        this.idNo = idNo;
        this.userName = userName;
    }

    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://203.0.113.10:8082/common-interface/medicalRecord/queryPatientInfo");
    }


    /*
    	admissionDate
			入院日期
		dischargeDate
			出院日期
		dischargeDepartment
			出院科室
		hosCode
			医院编码
		hosName
			医院名称
		idNo
		身份证号
		inpatientUniqueIdentifier
			住院唯一标识
		userName
			用户姓名
     */
    public static class Rsp implements IViewType {

        /**
         * Dates stay as the strings the server sends and are shown unchanged, with no parsing or
         * formatting here.
         */
        private String admissionDate;

        private String dischargeDate;
        private String dischargeDepartment;
        /**
         * hosCode, idNo and inpatientUniqueIdentifier are carried but never shown in the row. This
         * idNo belongs to the response, separate from the request field of the same name.
         */
        private String hosCode;
        private String hosName;
        private String idNo;
        private String inpatientUniqueIdentifier;
        private String userName;

        public String getAdmissionDate() {
            return admissionDate;
        }

        public void setAdmissionDate(String admissionDate) {
            this.admissionDate = admissionDate;
        }

        public String getDischargeDate() {
            return dischargeDate;
        }

        public void setDischargeDate(String dischargeDate) {
            this.dischargeDate = dischargeDate;
        }

        public String getDischargeDepartment() {
            return dischargeDepartment;
        }

        public void setDischargeDepartment(String dischargeDepartment) {
            this.dischargeDepartment = dischargeDepartment;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getInpatientUniqueIdentifier() {
            return inpatientUniqueIdentifier;
        }

        public void setInpatientUniqueIdentifier(String inpatientUniqueIdentifier) {
            this.inpatientUniqueIdentifier = inpatientUniqueIdentifier;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * holder() and type() pair each stay with ItemViewHolder and item_my_report, the layout
         * whose ids the holder looks up.
         */
        @Override
        public Class<? extends TzjViewHolder> holder() {
            return ItemViewHolder.class;
        }

        @Override
        public int type() {
            return R.layout.item_my_report;
        }
    }

    public static class ItemViewHolder extends TzjViewHolder<Rsp> {

        public TextView tvHosName;
        public TextView tvUserName;
        public TextView tvDepartmentName;
        public TextView tvAdmissionDate;
        public TextView tvDischargeDate;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Each view is found once per holder. All five ids must exist in item_my_report,
            // otherwise findViewById returns null and the setText calls in onBind throw.
            tvHosName = itemView.findViewById(R.id.tv_hos_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvAdmissionDate = itemView.findViewById(R.id.tv_admission_date);
            tvDischargeDate = itemView.findViewById(R.id.tv_discharge_date);
            tvDepartmentName = itemView.findViewById(R.id.tv_department_name);
        }

        @Override
        public void onBind(TzjAdapter adapter, Rsp data, int position) {
            super.onBind(adapter, data, position);

            // The discharge department goes into the department field. Null values show as empty
            // text.
            tvHosName.setText(data.getHosName());
            tvUserName.setText(data.getUserName());
            tvDepartmentName.setText(data.getDischargeDepartment());
            tvAdmissionDate.setText(data.getAdmissionDate());
            tvDischargeDate.setText(data.getDischargeDate());

        }
    }
}

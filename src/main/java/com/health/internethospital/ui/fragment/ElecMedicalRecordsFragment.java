/*
 * Shows one outpatient medical record. getInstance stores a register number in the arguments under
 * "data", and initData reads it back and asks DocAdvicePresenter for the record. The presenter
 * answers through updateDocAdvice or getFail. updateDocAdvice writes into the TextView fields that
 * bindView looks up, so it relies on bindView having run first. The patient name is read from
 * SpUtil rather than taken from the record.
 */
package com.health.internethospital.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseFragment;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.DocAdvicePresenter;
import com.health.internethospital.baseframework.view.PatientHisContract;
import com.health.internethospital.entity.OutMedical;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

/**
 * @Des 电子病历界面
 */
@CreatePresenter(DocAdvicePresenter.class)
public class ElecMedicalRecordsFragment extends BaseFragment<PatientHisContract.DocAdviceView, DocAdvicePresenter> implements PatientHisContract.DocAdviceView {

    private TextView mTvOrderNo; //编号
    private TextView mTvName; //姓名
    private TextView mTvPhone; //电话
    private TextView mTvSex; //性别
    private TextView mTvAge; //年龄 岁
    private TextView mTvVisitType; //就诊类型
    private TextView mTvDepName; //科室名
    private TextView mTvConplain; //主诉
    private TextView mTvDiagnosis; //诊断
    private TextView mTvDocAdvice; //医嘱反馈
    private TextView mTvPatientHpi; //现病史
    private TextView mTvPatientHis; //既往史
    private TextView mTvPatientAllergy; //过敏史
    private TextView mTvSymptoms; //症状
    private TextView mTvCheck; //辅助检查

    /**
     * The register number goes into the arguments Bundle under "data", the same key initData
     * reads. Arguments, unlike a constructor parameter, are kept when Android re-creates the
     * fragment.
     */
    public static Fragment getInstance(String registerNo){
        ElecMedicalRecordsFragment fragment = new ElecMedicalRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",registerNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elec_medical_his;
    }

    @Override
    protected void bindView(Bundle bundle) {
        mTvOrderNo = $(R.id.tv_order_no);
        mTvName = $(R.id.tv_name);
        mTvPhone = $(R.id.tv_phone);
        mTvSex = $(R.id.tv_sex);
        mTvAge = $(R.id.tv_age);
        mTvVisitType = $(R.id.tv_consult_type);
        mTvDepName = $(R.id.tv_dep_name);
        mTvDepName = $(R.id.tv_dep_name);
        mTvConplain = $(R.id.tv_patient_complain);
        mTvDiagnosis = $(R.id.tv_diagnosis);
        mTvDocAdvice = $(R.id.tv_doc_advice);
        mTvPatientHpi = $(R.id.tv_patient_hpi);
        mTvPatientHis = $(R.id.tv_patient_his);
        mTvPatientAllergy = $(R.id.tv_patient_allergy);
        mTvSymptoms = $(R.id.tv_symptoms);
        mTvCheck = $(R.id.tv_auxiliary_check);
    }

    @Override
    protected void initData() {
        // Relies on the fragment having been built by getInstance, since getArguments() returns
        // null otherwise and this call would throw. A null register number is passed on to the
        // presenter unchanged.
        String registerNo = getArguments().getString("data");
        getMvpPresenter().getDocAdvice(registerNo);
    }

    @Override
    public void updateDocAdvice(OutMedical outMedical) {
        // A null record shows no message and leaves every field at its layout default. Only
        // getFail shows a toast.
        if(outMedical == null){
            return;
        }
        mTvOrderNo.setText(outMedical.getRegisterNo());
        // The name comes from the stored "user_name" preference, defaulting to an empty string,
        // not from the record.
        mTvName.setText((String) SpUtil.get("user_name",""));
        mTvSex.setText(outMedical.getSexName());
        // The age is concatenated with the unit suffix, so an age of 35 is shown as "35岁".
        mTvAge.setText(outMedical.getAge()+"岁");
        mTvPhone.setText(outMedical.getPhone());
        mTvVisitType.setText(outMedical.getVisitTypeName());
        mTvDepName.setText(outMedical.getDeptName());
        mTvConplain.setText(outMedical.getMedicalComplaint());
        mTvDiagnosis.setText(outMedical.getFormDiagnosis());
        mTvDocAdvice.setText(outMedical.getMedicalAdvice());
        mTvPatientHpi.setText(outMedical.getNowHistory());
        mTvPatientHis.setText(outMedical.getPastHistory());
        mTvPatientAllergy.setText(outMedical.getAllergyHistory());
        mTvSymptoms.setText(outMedical.getSymptom());
        mTvCheck.setText(outMedical.getAssistantExamination());
    }

    @Override
    public void getFail() {
        // Every failure the presenter reports shows the same network error string, with no detail.
        ToastUtils.show(R.string.net_error_msg);
    }
}

/*
 * Shows a doctor's profile from a FamousDoc: the name, "department/professional title", a
 * description and an expertise text, with a cancel control that dismisses the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.FamousDoc;
import com.cynerio.newlib.R;

public class DocInfoDialog extends Dialog {

    private View mRoot;

    private TextView mCancle;

    private TextView mName;
    private TextView mDepartment;
    private TextView mIntroduction;
    private TextView mAdvantage;

    private FamousDoc famousDoc;

    public DocInfoDialog(Context context, FamousDoc famousDoc) {
        super(context, R.style.dialog_simple_style);
        // Must be assigned before init, because init reads every displayed field from it.
        this.famousDoc=famousDoc;
        init();
    }

    protected void init() {
        mRoot = View.inflate(getContext(),
                com.prirator.medical.R.layout.view_dia_doc_info, null);
        setContentView(mRoot);
        mCancle = (TextView) mRoot.findViewById(R.id.tv_cancel);
        mName = (TextView) mRoot.findViewById(R.id.tv_name);
        mDepartment = (TextView) mRoot.findViewById(com.prirator.medical.R.id.tv_department);
        mIntroduction = (TextView) mRoot.findViewById(com.prirator.medical.R.id.tv_introduction);
        mAdvantage= (TextView) mRoot.findViewById(com.prirator.medical.R.id.tv_advantage);

        mName.setText(famousDoc.getDoctorName());
        // Joins the department and title with a slash, e.g. "Cardiology" and "Chief" give
        // "Cardiology/Chief"; a null part appears as the text "null".
        mDepartment.setText(famousDoc.getDeptName()+"/"+famousDoc.getProfessionalTitle());
        mIntroduction.setText(famousDoc.getDoctorDesc());
        mAdvantage.setText(famousDoc.getDoctorExpertise());
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}

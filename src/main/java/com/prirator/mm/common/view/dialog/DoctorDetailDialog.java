/*
 * Shows an expert's name, department and title, speciality and description in a dialog that closes
 * from its confirm button. The speciality block collapses when empty, and an empty description
 * shows placeholder text.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.depschedule.Expert;
import com.cynerio.newlib.R;

public class DoctorDetailDialog extends Dialog {
    
    public DoctorDetailDialog(Context context, Expert expert, String departmentName){
        super(context, R.style.dialog_simple_style);
        setContentView(com.prirator.medical.R.layout.dialog_doctor_detail);
        TextView docName = (TextView) findViewById(com.prirator.medical.R.id.tv_doc_name);
        TextView docTitle = (TextView) findViewById(com.prirator.medical.R.id.tv_doc_title);
        TextView docSpeciality = (TextView) findViewById(com.prirator.medical.R.id.tv_doc_speciality);
        TextView docInfo = (TextView) findViewById(com.prirator.medical.R.id.tv_doc_info);
        
        docName.setText(expert.getExpertName());
        // Joins department and title with a slash; for example, department "Ortho" and title
        // "Chief" shows "Ortho/Chief".
        docTitle.setText(departmentName + "/" + expert.getExpertTitle());
        // An empty or null speciality hides its text, its heading and the divider, so no blank
        // section is left.
        if(TextUtils.isEmpty(expert.getExpertSpeciality())){
        	TextView specialityTitle = (TextView) findViewById(com.prirator.medical.R.id.tv_doc_speciality_title);
            View v = findViewById(com.prirator.medical.R.id.v_divider_line);
            docSpeciality.setVisibility(View.GONE);
            specialityTitle.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }else{
        	docSpeciality.setText(expert.getExpertSpeciality());
        }
        if(TextUtils.isEmpty(expert.getExpertDesc())){
        	// An empty or null description falls back to a fixed placeholder.
        	docInfo.setText("暂无简介");
        }else{
        	docInfo.setText(expert.getExpertDesc());
        }
        
        
        TextView confirm = (TextView) findViewById(com.prirator.medical.R.id.tv_confirm);
        // Confirm only dismisses; nothing is returned to the caller.
        confirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                DoctorDetailDialog.this.dismiss();
            }
        });
    }
    
}

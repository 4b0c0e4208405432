/*
 * Shows a confirmation dialog with the chosen hospital, department and doctor plus the currently
 * selected patient. The change button opens user management for a result. refreshUser re-reads the
 * selected patient so the shown name can be updated afterwards. Submit asks the hosting
 * YuYueActivity to start registration, and cancel only closes the dialog.
 */
package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.user.UserManagerActivity;
import com.cynerio.newlib.R;

public class VerifyDialog extends Dialog {

    private View mRoot;
    private TextView hos;
    private TextView doc;
    private TextView department;
    private TextView partent;
    private TextView change;
    private TextView cancle;
    private TextView submit;

    private String hosStr;
    private String departmentStr;
    private String docStr;

    public VerifyDialog(Context context, String hosStr, String departmentStr, String docStr) {
        // The style comes from the library's R imported above, while the layout and view ids use
        // the app's own R.
        super(context, R.style.dialog_simple_style);
        this.hosStr = hosStr;
        this.departmentStr = departmentStr;
        this.docStr = docStr;

        init();
    }

    private void init() {
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_jtys_yuyue_verify, null);
        setContentView(mRoot);
        hos = (TextView) findViewById(com.prirator.medical.R.id.hos);
        doc = (TextView) findViewById(com.prirator.medical.R.id.doc);
        department = (TextView) findViewById(com.prirator.medical.R.id.department);
        partent = (TextView) findViewById(com.prirator.medical.R.id.partent);
        change = (TextView) findViewById(com.prirator.medical.R.id.change);
        cancle = (TextView) findViewById(com.prirator.medical.R.id.cancle);
        submit = (TextView) findViewById(com.prirator.medical.R.id.submit);

        CommonUser selected = new CommonUser().getSelected();
        hos.setText(hosStr);
        doc.setText(docStr);
        department.setText(departmentStr);
        // With no selected user, the patient field keeps the layout's text.
        if (selected != null) {
            partent.setText(selected.getPatientName());
        }
        change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // A dialog's views may hold a theme wrapper around the Activity; unwrapping one
                // level reaches it, so startForResult can deliver its result back to that
                // Activity.
                if (context instanceof ContextThemeWrapper) {
                    context = (((ContextThemeWrapper) context).getBaseContext());
                }
                if (context instanceof Activity) {
                    UserManagerActivity.startForResult((Activity) context);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context instanceof ContextThemeWrapper) {
                    context = (((ContextThemeWrapper) context).getBaseContext());
                }
                // Only a YuYueActivity host can register; on any other host the click does nothing
                // and the dialog stays open.
                if (context instanceof YuYueActivity) {
                    ((YuYueActivity) context).startRegister();
                    dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Meant to be called after the user picker returns; a null selection leaves the shown name
     * unchanged.
     */
    public void refreshUser() {
        CommonUser selected = new CommonUser().getSelected();

        if (selected != null) {
            partent.setText(selected.getPatientName());
        }
    }
}

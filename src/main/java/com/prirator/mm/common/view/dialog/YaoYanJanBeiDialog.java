/*
 * Shows a notice with one button at most once. A SharedPreferences file named after the runtime
 * class records that it has been shown, and tv_sure dismisses the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cynerio.newlib.R;

public class YaoYanJanBeiDialog extends Dialog {
    private View mRoot;

    public YaoYanJanBeiDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }


    protected void init() {
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.dialog_yaoyan_janbei, null);

        setContentView(mRoot);
        mRoot.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 只显示一次
    @Override
    public void show() {
        SharedPreferences sp =
                getContext().getSharedPreferences(YaoYanJanBeiDialog.this.getClass().getName(),
                        Context.MODE_PRIVATE);

        Boolean show = sp.getBoolean("show", false);
        // The flag is committed before super.show(), so later calls are skipped even if this one
        // closes at once. A subclass gets its own file because the name comes from getClass().
        if (!show) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("show", true);
            edit.commit();
            super.show();
        }
    }
}

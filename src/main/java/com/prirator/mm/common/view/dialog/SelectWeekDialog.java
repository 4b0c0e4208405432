/*
 * Dialog of seven weekday check boxes. show pre-checks the boxes whose labels appear in a text,
 * then opens the dialog. On confirm, onClick folds the checked states into a bit mask and passes
 * it as a decimal string in the clicked view's tag. Cancel and confirm both dismiss.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.NjApplication;

/**
 * 选择星期的对话框
 */

public class SelectWeekDialog extends BaseDialog {

    private TextView mCancle, mTitle, mAscertain;

    /**
     * Indexed by bit position in the mask built on confirm, not by the numbering of the layout
     * ids.
     */
    private CheckBox[] rbs = new CheckBox[7];

    private String week;

    public SelectWeekDialog(Context context) {
        super(context);
        init();
    }

    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.view_dia_select_week, null);
        setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);


        // Empty listener; checking and unchecking is left to the CheckBox itself.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        for (int i = 0; i < rbs.length; i++) {
            int id = NjApplication.getRid("id", "radioButton" + i);
            // radioButton0 goes to index 6 and radioButtonN to index N-1, so the first box in the
            // layout becomes bit 6.
            int index = (i + 6) % 7;
            rbs[index] = (CheckBox) mRoot.findViewById(id);
            rbs[index].setOnClickListener(clickListener);
        }

    }

    public void show(String week) {
        // week must be non-null. "永不" clears every box; otherwise a box is checked when its label,
        // minus "每", appears in week.
        if (week.equals("永不")) {
            for (CheckBox rb : rbs) {
                rb.setChecked(false);
            }
        } else {
            for (CheckBox rb : rbs) {
                if (week.contains(rb.getText().toString().replace("每", ""))) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.cynerio.newlib.R.id.textView3) {
            if (listener != null) {

                int weeks = 0;
                for (int i = 0; i < rbs.length; i++) {
                    boolean b = rbs[i].isChecked();
                    // Example: with boxes 0 and 2 checked the mask is 1 | 4 = 5, sent as the tag
                    // "5".
                    int day = 1 << i;
                    weeks = b ? weeks | day : weeks & ~day;
                }
                view.setTag(weeks + "");
                listener.onClick(view);
            }
        }
        dismiss();
    }
}

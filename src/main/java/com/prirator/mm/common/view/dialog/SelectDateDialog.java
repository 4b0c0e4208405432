/*
 * A date picker dialog. The constructor presets the date from a yyyy-M-d style string, past()
 * optionally limits choices to dates up to now, and pressing confirm puts the date, formatted as
 * yyyy-MM-dd, in the clicked view's tag before calling the listener.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.prirator.medical.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期（yyyy-MM-dd）：确定时把日期放在 View 的 tag 中回调 setOnClickListener 的监听；past(true) 时只能选今天及以前。
 */
public class SelectDateDialog extends BaseDialog {

    private DatePicker datePicker;

    public SelectDateDialog(Context context, String date) {
        this(context, date, 0);
    }

    /** type 保留给调用方区分用途 */
    public SelectDateDialog(Context context, String date, int type) {
        super(context);
        // init() has to run before setContentView.
        init();
        mRoot = View.inflate(context, R.layout.dialog_select_date, null);
        setContentView(mRoot);
        datePicker = (DatePicker) mRoot.findViewById(R.id.date_picker);
        // Needs four digits for the year, then one or two each for month and day. Any trailing
        // text is allowed but ignored. Other strings leave the picker at its default.
        if (date != null && date.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            String[] ymd = date.split("\\D+");
            // DatePicker months start at 0, so the parsed month 1 becomes 0.
            datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2].trim()));
        }
        mRoot.findViewById(R.id.tv_date_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_date_sure).setOnClickListener(this);
    }

    /** 只能选今天及以前 */
    public SelectDateDialog past(boolean past) {
        // Long.MAX_VALUE lifts the limit again when past is false.
        datePicker.setMaxDate(past ? Calendar.getInstance().getTimeInMillis() : Long.MAX_VALUE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_sure && listener != null) {
            // Adds back the 0-based month offset and pads the fields, so month 0, day 5 becomes
            // "01" and "05".
            v.setTag(String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            listener.onClick(v);
        }
        // Both buttons dismiss. Cancel, or confirm without a listener, only closes.
        dismiss();
    }
}

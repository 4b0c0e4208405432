/*
 * Top-positioned dialog with two pickers for choosing a year and a month, each with a leading 全部
 * (all) entry. init fills the year picker with the current year and the two before it, and the
 * month picker with 1 to 12. It then selects the current year and month and keeps the title in
 * step with the choice. A click on the confirm view sets that view's tag before the inherited
 * listener is called: year-MM, the year alone, or 全部. Each click handled by onClick dismisses the
 * dialog.
 */
package com.cynerio.yzt.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.BaseDialog;
import com.cynerio.newlib.R;
import com.prirator.mm.common.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class DialogSelectDate extends BaseDialog {
    private PickerView mYearPv;
    private PickerView mMonthPv;
    private TextView mTitle;
    private TextView mAscertain;

    /**
     * The year holds the year text or 全部; the month holds "3", "03" or 全部, depending on which path
     * set it.
     */
    private String mYear = null;
    private String mMonth = null;

    public DialogSelectDate(Context context) {
        super(context);
        initWindow();
        init();
    }

    /**
     * mTitle is assigned in init, so this works only once the constructor has run init. It returns
     * this for chaining.
     */
    public DialogSelectDate setTitleTx(String str) {
        mTitle.setText(str);
        return this;
    }

    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.mydialog;  //添加动画
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Top padding is 180 px and side padding is 120 px (three and two times 60); bottom
        // padding stays 0.
        int padding = 60;
        window.getDecorView().setPadding(padding * 2, padding * 3, padding * 2, 0);

        params.gravity = android.view.Gravity.TOP;
        window.setAttributes(params);
        window.setGravity(Gravity.TOP);

    }

    /**
     * 重写
     */
    @Override
    protected void init() {
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.dialog_dia_select_date, null);
        setContentView(mRoot);

        // textView2 is the title and textView3 is the confirm action that onClick checks for.
        mTitle = (TextView) mRoot.findViewById(R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(R.id.textView3);
        mAscertain.setOnClickListener(this);

        mYearPv = (PickerView) mRoot.findViewById(com.prirator.medical.R.id.pv_year);
        mMonthPv = (PickerView) mRoot.findViewById(com.prirator.medical.R.id.pv_month);
        mYearPv.setCycle(false);
        mMonthPv.setCycle(false);
        mYearPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object text) {
                // The picker data set below has no 年 or 月 suffix, so these replace calls leave its
                // entries unchanged.
                mYear = text.toString().replace("年", "");
            }
        });
        mMonthPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object text) {
                mMonth = text.toString().replace("月", "");
            }
        });

        // Calendar.MONTH is zero-based, hence the +1; for example, a month index of 2 gives month
        // 3.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // These defaults match the initial picker selection, so confirming without scrolling
        // yields the current year and month.
        mYear = year + "";
        mMonth = month + "";
        setTitleTx(mYear + "-" + mMonth);

        //加载数据
        List<String> years = new ArrayList<>();
        // Index 0 of both pickers is 全部, and the select listeners below rely on that position.
        years.add("全部");
        years.add(year - 2 + "");
        years.add(year - 1 + "");
        years.add(year + "");

        List<String> daylist = new ArrayList<>(12);
        daylist.add("全部");
        for (int i = 1; i <= 12; i++) {
            daylist.add(i + "");
        }
        mYearPv.setData(years);
        mMonthPv.setData(daylist);//月份

        // Selection by text needs mYear and mMonth to match list entries exactly, which is why the
        // month stays unpadded here, e.g. "3".
        mYearPv.setSelected(mYear);
        // 设置当前显示位置
        mMonthPv.setSelected(mMonth);
        // For index > 0, a single-digit month is zero-padded (for example, "3" becomes "03") and
        // the title is refreshed. Index 0 stores 全部 and skips parsing. When the year is 全部, the
        // title is just 全部.
        mMonthPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object text) {
                mMonth = (String) text;
                if (index > 0) {
                    int monInt = Integer.valueOf(mMonth);
                    if (monInt < 10) {
                        mMonth = "0" + monInt;
                    }
                }
                setTitleTx(mYear + "-" + mMonth);
                if (mYear.equals("全部")) {
                    setTitleTx("全部");
                }
            }
        });
        // Picking the year 全部 at index 0 also moves the month picker to its 全部 entry and sets the
        // title to 全部.
        mYearPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object text) {
                mYear = (String) text;
                setTitleTx(mYear + "-" + mMonth);
                if (index == 0) {
                    mMonthPv.setSelected(0);
                    setTitleTx("全部");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textView3) {
            if (listener != null) {
                if (mYear.equals("全部")) {
                    v.setTag("全部");
                } else {
                    // Pads an unpadded month such as "3", possible if the month picker was never
                    // moved, to "03". 全部 has length 2 and is left as it is.
                    if (mMonth.length() == 1) {
                        mMonth = "0" + mMonth;
                    }

                    v.setTag(mYear + "-" + mMonth);
                    // A month of 全部 replaces the year-month tag with the year alone.
                    if (mMonth.equals("全部")) {
                        v.setTag(mYear);
                    }
                }
                listener.onClick(v);
            }
        }
        // Runs whether or not a listener was notified.
        dismiss();
    }
}

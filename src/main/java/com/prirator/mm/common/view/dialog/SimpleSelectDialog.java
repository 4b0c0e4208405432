/*
 * Single-choice dialog built on a PickerView. The constructor copies the caller's list before init
 * fills the picker with it. The picker's listener records the current index and item. On confirm,
 * the external select listener receives them, but only once an item has been recorded.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表(单选)的选择对话框
 */
public class SimpleSelectDialog extends BaseDialog {

    private TextView mCancle, mTitle, mAscertain;

    private PickerView mPickerView;

    /**
     * Copy of the caller's list, so later additions or removals on that list do not reach the
     * picker. The list passed in must be non-null.
     */
    private List dateList = new ArrayList<>();

    /**
     * Stays -1 and null until the picker reports a selection.
     */
    private int selectInt = -1;
    private Object selectData = null;

    private PickerView.onSelectListener selectListener;

    public SimpleSelectDialog(Context context, List list) {
        super(context);

        dateList.addAll(list);
        init();
    }

    public void setCycle(boolean cycle) {
        if (mPickerView != null)
            mPickerView.setCycle(cycle);
    }


    /**
     * mTitle exists only after init, which the constructor runs.
     */
    public void setTitleTx(String title) {
        mTitle.setText(title);
    }

    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.view_dia_simple_select, null);
        setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        mPickerView = (PickerView) mRoot.findViewById(R.id.pv_data);
        mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int id, Object text) {
                selectInt = id;
                selectData = text;
            }
        });
        mPickerView.setData(dateList);
        // Runs after setData so the picker has items to select from.
        mPickerView.performSelect();

    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public SimpleSelectDialog setOnSelectListener(PickerView.onSelectListener listener) {
        this.selectListener = listener;
        return this;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textView3) {
            // Confirm is ignored while no item has been recorded; cancel only dismisses.
            if (selectListener != null && selectData != null) {
                selectListener.onSelect(selectInt, selectData);
            }
        }
        dismiss();
    }

}

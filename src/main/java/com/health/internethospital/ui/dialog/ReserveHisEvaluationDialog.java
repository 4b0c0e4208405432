/*
 * Lets the user rate with a RatingBar and add an optional comment. Confirm is refused with a toast
 * while the rating is 0; otherwise the whole-star rating and trimmed text go to the listener and
 * the dialog closes. Cancel closes it without calling back.
 */
package com.health.internethospital.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseDialog;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.utils.UiUtil;

public class ReserveHisEvaluationDialog extends BaseDialog {
    private static final String TAG = "ReserveHisEvaluationDialog";
    private OnConfirmBtnClickListener listener;

    /**
     * The listener must be non-null, since confirm calls it without a check.
     */
    public static ReserveHisEvaluationDialog getInstance(OnConfirmBtnClickListener listener) {
        ReserveHisEvaluationDialog dialog = new ReserveHisEvaluationDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.view_dialog_reserve_his_evaluation;
    }


    @Override
    protected int getDialogStyle() {
        return R.style.BaseDialogStyle;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected void bindView(Bundle v) {
        build(DialogType.mid);
        RatingBar ratingBar = findViewById(R.id.ratingbar);
        EditText editText = findViewById(R.id.et_evaluation);
        UiUtil.resetRatingBarHeight(mRootView.getContext(), ratingBar);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops the fraction, e.g. 3.5 becomes 3 and 0.5 becomes 0, which is then
                // refused as no rating.
                int start = (int) ratingBar.getRating();
                if (start <= 0) {
                    ToastUtils.show("请选择评分");
                    // Returning here keeps the dialog open so the user can still pick a rating.
                    return;
                }
                // The comment is trimmed and may be an empty string; the listener runs before
                // dismiss.
                listener.onConfirmBtnClick(start, editText.getText().toString().trim());
                dismiss();
            }
        });
    }


    public interface OnConfirmBtnClickListener {
        void onConfirmBtnClick(int start, String desc);
    }
}

/*
 * Lets the user rate a consultation with stars and an optional comment of at most 50 characters.
 * Moving the rating bar sets a text label for the whole-star score. Commit requires that label,
 * closes the dialog and posts the comment, consultation id and integer score. On a response it
 * shows a toast and passes the score and label to the OnEvaluatedListener. dismiss is overridden
 * to hide the soft keyboard first.
 */
package com.prirator.jtys.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirator.jtys.api.docconsult.UpStringConsultAssess;
import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BaseDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

public class EvaluateDialog extends BaseDialog {
    private RatingBar ratingBar;
    private TextView state;
    private TextView content;
    private OnEvaluatedListener onEvaluatedListener;
    private String mConsultId;
    private View mRoot;

    public interface OnEvaluatedListener {
        void onEvaluatedListener(int score, String state);
    }

    public EvaluateDialog(Context context, String consultId) {
        super(context);
        mConsultId = consultId;
        init();
    }

    @Override
    protected void init() {
        super.init();

        mRoot = View.inflate(getContext(), R.layout.view_dia_jtys_evaluate, null);
        setContentView(mRoot);

        ratingBar = (RatingBar) mRoot.findViewById(R.id.ratingBar);
        state = (TextView) mRoot.findViewById(R.id.ratingResult);
        content = (TextView) mRoot.findViewById(R.id.content);
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRoot.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label stays empty until the rating reaches one whole star, so this check
                // rejects a zero rating.
                if (TextUtils.isEmpty(state.getText())) {
                    UtilApp.showToast("请选择评分");
                    return;
                }
                String value = content.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                // The limit counts UTF-16 chars: 50 letters pass, 51 are refused with a toast and
                // the dialog stays open.
                if (value.length() > 50) {
                    UtilApp.showToast("评价内容不能大于50个字");
                    return;
                }
                // The dialog closes only after the length check, so an overlong comment keeps the
                // dialog open for correction.
                dismiss();

                // Sent as the truncated whole number, so a rating of 3.5 becomes "3".
                String score = (int) ratingBar.getRating() + "";

                // The upload starts after the dialog has closed; success feedback arrives only
                // through onResponse.
                new UpStringConsultAssess(value, mConsultId, score).post(new CallBack() {
                    @Override
                    protected void onResponse(Response response) {
                        UtilApp.showToast("评价成功");
                        EvaluateDialog.this.dismiss();
                        // The rating bar and label are read after the dialog has closed; they
                        // still hold the values chosen before commit.
                        if (onEvaluatedListener != null) {
                            onEvaluatedListener.onEvaluatedListener((int) ratingBar.getRating(), state.getText().toString());
                        }
                    }
                });
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // A fractional rating is truncated; for example, 2.5 shows the label for 2. A
                // rating of 0 clears the label.
                switch ((int) v) {
                    case 0:
                        EvaluateDialog.this.state.setText("");
                        break;
                    case 1:
                        EvaluateDialog.this.state.setText("非常不满意");
                        break;
                    case 2:
                        EvaluateDialog.this.state.setText("不满意");
                        break;
                    case 3:
                        EvaluateDialog.this.state.setText("一般");
                        break;
                    case 4:
                        EvaluateDialog.this.state.setText("满意");
                        break;
                    case 5:
                        EvaluateDialog.this.state.setText("非常满意");
                        break;
                }
            }
        });

    }

    public void setOnEvaluatedListener(OnEvaluatedListener onRefreshSessionListener) {
        this.onEvaluatedListener = onRefreshSessionListener;
    }

    /**
     * Hides the keyboard before the base dismiss, while the focused view's window token is still
     * attached; an EditText is a TextView, so a focused comment box is covered.
     */
    @Override
    public void dismiss() {
        //隐藏软键盘
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  //输入法管理类
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }

}

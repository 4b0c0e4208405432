/*
 * Shows a star-rating dialog for one advice id. Moving the RatingBar sets a text label for the
 * whole-star value. The commit button posts the rating as a SetConsultationScore request, and
 * cancel just dismisses. On a response the dialog closes, a custom centered toast layout appears,
 * and the registered OnEvaluatedListener gets the truncated star count and the label text.
 * adviceId should be set before commit is tapped, because the field is read when the request is
 * built.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.zjwd.SetConsultationScore;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

public class HomeEvaluateDialog extends BaseDialog {
    private View mRoot;
    private RatingBar ratingBar;
    private TextView state;
    private OnEvaluatedListener onEvaluatedListener;
    /**
     * Copied into the request at commit time; it stays null until setAdviceId is called.
     */
    private String adviceId;

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    public HomeEvaluateDialog(Context context) {
        super(context);
        init();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // init runs from the constructor after super, so the layout and every click listener exist
        // before the dialog can be shown.
        mRoot = View.inflate(getContext(), R.layout.view_home_evaluate, null);
        setContentView(mRoot);
        ratingBar = (RatingBar)mRoot.findViewById(R.id.ratingBar);
        state = (TextView)mRoot.findViewById(R.id.tv_state);
        mRoot.findViewById(R.id.cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        mRoot.findViewById(R.id.commit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The label also serves as the check that a rating was chosen: ratings
                        // below one star leave it empty, so the request is skipped and a prompt
                        // toast is shown instead.
                        if(TextUtils.isEmpty(state.getText())){
                            UtilApp.showToast("请选择评分");
                        } else {
                            SetConsultationScore score = new SetConsultationScore();
                            score.adviceId = adviceId;
                            // The score goes out as the float's text, e.g. 4.0f becomes "4.0" and
                            // 3.5f becomes "3.5", while the listener later receives the truncated
                            // int.
                            score.score = ratingBar.getRating() + "";
                            // The progress dialog is opened on the application instance, using
                            // this dialog's context.
                            MmApplication.getInstance().showProgressDialog(HomeEvaluateDialog.this.getContext());
                            score.post(new CallBack() {
                                @Override
                                protected void onResponse(Response response) {
                                    // Runs when the request answers; the rating bar and label are
                                    // read again here, so they reflect the dialog's state at
                                    // response time.
                                    HomeEvaluateDialog.this.dismiss();
                                    int star = (int) (ratingBar.getRating());
                                    Object getTag = star + "";
                                    toast(HomeEvaluateDialog.this.getContext(), R.layout.view_toast_wd_eva);
                                    HomeEvaluateDialog.this.dismiss();
                                    if (onEvaluatedListener != null) {
                                        // The first argument truncates the rating, e.g. 4.5 gives
                                        // 4; the second is the label showing at that moment.
                                        onEvaluatedListener.onEvaluatedListener((int) ratingBar.getRating(), state.getText().toString());
                                    }
                                }
                            });

                        }

                    }

                });

        // 评分改变时，改变状态
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction, so 3.5 shows the label for 3. Values below 1 clear
                // the label.
                int star = (int)rating;
                switch (star){
                    case 1:
                        state.setText("非常不满意");
                        break;
                    case 2:
                        state.setText("不满意");
                        break;
                    case 3:
                        state.setText("一般");
                        break;
                    case 4:
                        state.setText("满意");
                        break;
                    case 5:
                        state.setText("非常满意");
                        break;
                    default:
                        state.setText("");
                        break;
                }

            }
        });
    }

    /**
     * Callback fired after a successful score post, with the star count and its label.
     */
    public interface OnEvaluatedListener{
        void onEvaluatedListener(int star, String scoreContent);
    }

    public void setOnEvaluatedListener(OnEvaluatedListener listener){
        this.onEvaluatedListener = listener;
    }

    /**
     * Builds a toast whose whole content is the inflated layout, centered with no offset and short
     * duration; being static it needs only a context.
     */
    public static void toast(Context context, int layoutResId) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0); // 居中显示
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(view);
        toastStart.show();
    }
}

/*
 * Shows one record fetched from the server by an id passed in the start intent. start packs the id
 * as the "id" extra. onCreate binds the views, prepares image loading, sets up the title bar and
 * buttons, then requests the record with the current user's session id. When biz is 1, the
 * response replaces the detail field and setView fills the title, the verdict icon, the rate line,
 * the author lines, the avatar and the HTML body; any other code, or a network failure, only shows
 * the network error toast.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.yaoyan.RumorsDetail;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;

public class YaoYanDetailActivity extends BasicActivity {


    /**
     * These view fields are assigned by the binding class during ButterKnife.bind in onCreate and
     * are null before that.
     */
    TextView title;
    TextView tongji;
    ImageView trueOrFalse;
    TextView name;
    TextView hos;
    ImageView head;
    WebView content;
    TextView button;
		private BitmapUtils bitmapUtils;

		/**
		 * The id travels as the "id" string extra, which onCreate reads back.
		 */
		public static void start(Context context, String id) {
        Intent intent = new Intent(context, YaoYanDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Starts as an empty object so the field is not null before the response arrives; it is
     * replaced whole on success.
     */
    private RumorsDetail detail = new RumorsDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which sets a listener on button, a bound field.
        ButterKnife.bind(this);
			  this.bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.bg_doctor_default_circle);
			  initView();
				// If the extra is missing, null is passed as the id to the request.
				getDetail4Net(getIntent().getStringExtra("id"));
		}

    private void initView() {
        super.initViewTitle();
        tv_title_name.setText("谣言详情");
        tv_title_name.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.white));
        img_title_back.setImageResource(R.drawable.arrow_back_white);
        findViewById(R.id.il_date_choose_title).setBackgroundResource(com.cynerio.newlib.R.color.index_tx_color);
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), YaoYanListActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a list activity already in the task has the
                // activities above it removed and is brought forward instead of a new copy being
                // stacked; finishing this screen then returns to the list.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private void getDetail4Net(String id) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getRumorsDetail(mLoginEvent.getCurrentUser().getSessionId(), id), RumorsDetail.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int biz, String message) {
                // Only biz 1 counts as success; for any other code the server's message is ignored
                // and a generic error toast is shown.
                if (biz == 1) {
                    detail = (RumorsDetail) response;
                    setView();
                } else {
                    AbToastUtil.showToast(YaoYanDetailActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                AbToastUtil.showToast(YaoYanDetailActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    private void setView() {
        title.setText(detail.getQuestionContent());
        final String answerType = detail.getAnswerType();
        // "1" shows the true icon and "0" the false icon; any other value, including null, clears
        // the image.
        if ("1".equals(answerType))
            trueOrFalse.setImageResource(R.drawable.ico_yaoyan_detail_true);
        else if ("0".equals(answerType))
            trueOrFalse.setImageResource(R.drawable.ico_yaoyan_detail_false);
        else
            trueOrFalse.setImageBitmap(null);
        // With no rate, the rate line keeps its layout text. Otherwise both rates print with two
        // decimals, and the wrong rate is 100 minus the right rate: a right rate of 87 gives
        // "87.00%" and "13.00%".
        if (!TextUtils.isEmpty(detail.getAnswerRightRate())) {
            final float rightRate = detail.getAnswerRightRate4Int();
            final DecimalFormat rateFormat = new DecimalFormat("0.00");
            tongji.setText("答对率 " + rateFormat.format(rightRate) + "%　　答错率 " + rateFormat.format(100 - rightRate) + "%");

        }
        name.setText(detail.getDocName() + "　　" + detail.getTitle());
        hos.setText(detail.getHosName() + "/" + detail.getDeptName());
	      // Loads the avatar into head asynchronously through bitmapUtils, which onCreate built
	      // with a default circle drawable.
	      bitmapUtils.display(head,detail.getDoctorLogo());
        // The charset is given as the encoding argument, with no base URL.
        content.loadDataWithBaseURL(null, detail.getAnswerContent(), "text/html", "UTF-8", null);
    }

		@Override
		protected int getLayoutId() {
        return R.layout.activity_yaoyan_detail;
    }
}

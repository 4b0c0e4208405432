/*
 * Shows one health certificate record in a dialog eight-ninths of the screen wide: card number,
 * name, id number, age, validity dates and issuing unit. The certificate state picks the expiry
 * date colour and status icon. The close button, wired by the binding class, dismisses the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.HealthCartificate;
import com.prirator.mm.util.TextSpannableStringUtile;

public class HealthCerticateDialog extends BaseDialog {

    TextView tvCardNo;
    TextView tvName;
    TextView tvIdNo;
    TextView tvAge;
    TextView tvDateOfIssue;
    TextView tvExpirationDate;
    TextView tvIssuingAgency;
    TextView tvTip;
    ImageView ivState;
    HealthCartificate.HealthyCertInfoBean item;
    Button close;

    private Context mContext;

    public HealthCerticateDialog(Context context, HealthCartificate.HealthyCertInfoBean item) {
        super(context);
        this.mContext = context;
        this.item = item;
        init();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_health_certicate, null, false);
        setContentView(mRoot);
        // Fills the view fields from mRoot; it must follow setContentView and come before any
        // setText below.
        ButterKnife.bind(this, mRoot);
        Window mWindow =  getWindow();
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        // Integer division happens first: a 1080px screen gives 1080 / 9 = 120, times 8 = 960px.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels / 9 * 8;
        mWindow.setAttributes(wl);

        //  卡号
        tvCardNo.setText(item.getEcardCode());
        // 姓名
        tvName.setText(item.getPersonName());
        // 身份证
        tvIdNo.setText(item.getIdc());
        //  年龄
        tvAge.setText(item.getAge());
        tvExpirationDate.setText(item.getValidEndtime());
        tvDateOfIssue.setText(item.getValidStarttime());
        tvIssuingAgency.setText(item.getCertUnit());
        // Rebuilds the tip from its layout text, passing "*" and a red colour code to the helper.
        tvTip.setText(TextSpannableStringUtile.getColorString(tvTip.getText().toString(), "*", "#F5251D"));
        // 颜色：0-有效、1-将失效、2-已失效
        switch (item.getCertState()) {
            case 0:
                tvExpirationDate.setTextColor(Color.parseColor("#00C23A"));
                ivState.setImageResource(R.drawable.icon_health_normal);
                break;
            case 1:
                tvExpirationDate.setTextColor(Color.parseColor("#FF8000"));
                ivState.setImageResource(R.drawable.icon_health_will_expire);
                break;
            case 2:
                tvExpirationDate.setTextColor(Color.parseColor("#F5251D"));
                ivState.setImageResource(R.drawable.icon_health_expired);
                break;
        }
    }


    /**
     * Called by the binding's click listener on the close button.
     */
    public void onViewClicked() {
        dismiss();
    }
}

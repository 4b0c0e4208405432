/*
 * Hosts PayResultFragment in its container and offers a title-bar button for saving a screenshot.
 * setSnapshotFunc lets the fragment show or hide that button. snapshot captures the screen,
 * previews it in a ShakeDialog, and on confirmation saves a JPEG under AppConfig.APP_IMG_SAVE_PATH
 * and asks for an album refresh. Every close goes through finish, which sets result code 777 for
 * the caller.
 */
package com.prirator.mm.module.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CompatibilityUtil;
import com.prirator.mm.common.view.dialog.ShakeDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.PayResultFragment;

public class PayResultActivity extends BasicActivity {

    private PayResultFragment mResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        FragmentManager fgMgr = getSupportFragmentManager();
        FragmentTransaction tx = fgMgr.beginTransaction();
        mResultFragment = PayResultFragment.newInstance();
        tx.replace(R.id.fl_res_reg_result, mResultFragment);
        tx.commit();
        
        // Runs after the fragment transaction is committed. The override below also sets the title
        // and the screenshot label.
        initViewHasRightText();
    }
    
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("缴费结果");
        reg_title_right.setText("截屏");
    }

    /**
     * 控制头部截屏功能
     */
    public void setSnapshotFunc(boolean isSnaped) {
        // true shows the screenshot button; false removes it from layout (GONE) rather than only
        // hiding it.
        int visibility = isSnaped ? View.VISIBLE : View.GONE;
        reg_title_right.setVisibility(visibility);
    }
    
    public void back(View view) {
        finish();
    }

    /**
     * 保存截屏
     */
    public void snapshot(View view) {
        // The dialog's listener saves only when the capture produced a bitmap. The file name is
        // the current time in milliseconds plus ".jpg", so saves made at different milliseconds
        // never overwrite each other.
        final Bitmap bmp = AppUtil.screenshot(this);
        ShakeDialog dialog = new ShakeDialog(this, bmp);
        dialog.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmp != null) {
                    String path = AppConfig.APP_IMG_SAVE_PATH;
                    String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    BitmapHelpUtil.saveBitmap(bmp, path, filename);
                    AbToastUtil.showToast(PayResultActivity.this, "成功保存图片到本地");
                    // Passes the full file path so the saved image can appear in the system album.
                    CompatibilityUtil.refreshSysAlbum(PayResultActivity.this, path + filename);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // Closing by the back() handler, the back key or finish directly all report 777 to a
        // caller that started this screen for a result.
        setResult(777);
        super.finish();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_or_registration_result;
    }

}

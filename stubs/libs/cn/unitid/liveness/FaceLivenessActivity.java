// Stand-in for the liveness (face detection) SDK cn.unitid.liveness: the camera engine can't run here.
// The screen shows an empty preview area; no detection result ever arrives, so the user leaves with back.
package cn.unitid.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected View mImageLayout;
    protected boolean mIsCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText("活体检测不可用");
        root.addView(tip);
        mImageLayout = new FrameLayout(this);
        root.addView(mImageLayout);
        setContentView(root);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = status == FaceStatusEnum.OK;
    }

    protected void stopPreview() {
    }
}

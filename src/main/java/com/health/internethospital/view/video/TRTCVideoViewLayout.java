/*
 * RelativeLayout container with no behaviour of its own; the two constructors let it be created in
 * code or inflated from a layout file.
 */
package com.health.internethospital.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频问诊的画面布局（视频由 TRTC 渲染，见 VideoRoomActivity）
 */
public class TRTCVideoViewLayout extends RelativeLayout {

    public TRTCVideoViewLayout(Context context) {
        super(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

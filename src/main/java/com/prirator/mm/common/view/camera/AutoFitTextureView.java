/*
 * Extends the same-named camera TextureView from another package without adding behaviour, so
 * layouts can use it under this package.
 */
package com.prirator.mm.common.view.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按预览比例调整大小的 TextureView（即互联网医院的 AutoFitTextureView）。
 */
public class AutoFitTextureView extends com.health.internethospital.view.camera.AutoFitTextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

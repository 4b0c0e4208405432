// Stand-in for PhotoView (com.bm.photoview, served by no registry): an ImageView that fits its picture; pinch
// zoom is not rebuilt, enable() only marks it zoomable.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomable;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void enable() {
        zoomable = true;
    }

    public void disenable() {
        zoomable = false;
    }
}

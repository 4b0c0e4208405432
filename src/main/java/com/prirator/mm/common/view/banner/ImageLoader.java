/*
 * Abstract image source for the carousel. Subclasses display a path object in an ImageView, and
 * the default view created for them is center-cropped.
 */
package com.prirator.mm.common.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载：把 path 显示到 imageView。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }
}

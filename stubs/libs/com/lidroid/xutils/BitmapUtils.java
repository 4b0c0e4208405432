/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): BitmapUtils loads images
 * through Glide, showing the configured loading / load-failed images.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapUtils {

    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    /** Glide plays animated GIFs by itself: the same loader serves. */
    public BitmapUtils asGif() {
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        into(Glide.with(container).load(uri), container);
    }

    public void display(ImageView container, int resId) {
        into(Glide.with(container).load(resId), container);
    }

    private void into(RequestBuilder<Drawable> request, View container) {
        RequestOptions options = new RequestOptions();
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            options = options.error(loadFailedImage).fallback(loadFailedImage);
        }
        // Glide keeps its request under its own tag id (CustomViewTarget), not the view's tag, which callers use
        // (MyMedicineAddActivity keeps the image id there). An ImageView shows the image, any other view as its background.
        request.apply(options).into(new CustomViewTarget<View, Drawable>(container) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                show(view, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                show(view, errorDrawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                show(view, placeholder);
            }

            @Override
            protected void onResourceLoading(Drawable placeholder) {
                show(view, placeholder);
            }
        });
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}

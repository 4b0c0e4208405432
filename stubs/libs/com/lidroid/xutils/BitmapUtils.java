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
        request = request.apply(options);
        if (container instanceof ImageView) {
            request.into((ImageView) container);
            return;
        }
        // Any other view shows the image as its background.
        request.into(new CustomViewTarget<View, Drawable>(container) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }
}

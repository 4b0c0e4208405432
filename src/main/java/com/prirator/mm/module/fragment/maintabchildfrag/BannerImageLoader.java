/*
 * Adapts the banner widget's image callback to HomeFragment's shared imageLoader; the context
 * argument is ignored.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Context;
import android.widget.ImageView;

import com.prirator.mm.common.view.banner.ImageLoader;

/**
 * 广告图片：由首页的图片加载器显示
 */
class BannerImageLoader extends ImageLoader {
    private final HomeFragment fragment;

    BannerImageLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be non-null, because its toString() is the address handed to the loader.
        fragment.imageLoader.display(imageView, path.toString());
    }
}

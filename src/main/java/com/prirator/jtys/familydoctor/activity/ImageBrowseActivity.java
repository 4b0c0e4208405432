/*
 * Full-screen image viewer: onCreate reads a list of image paths and a start index from the
 * intent, and a ViewPager shows each path in a zoomable PhotoView loaded by Glide. Tapping any
 * image assigns a fade-out to the background view and finishes the activity, and the fade's end
 * listener hides that background.
 */
package com.prirator.jtys.familydoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;

public class ImageBrowseActivity extends BasicActivity {

    ImageView bg;
    ViewPager pager;

    /**
     * Fades from fully opaque to transparent; onCreate gives it 300 ms and a listener, and the
     * same instance is handed to the adapter.
     */
    AlphaAnimation out = new AlphaAnimation(1, 0);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Fills bg and pager through the generated binding; it must run before initViewPager,
        // which uses pager.
        ButterKnife.bind(this);

        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Intent intent = getIntent();
        // The start page defaults to 0 when no index is passed.
        int position = intent.getIntExtra("imagePosition", 0);
        ArrayList<String> imagePath = intent.getStringArrayListExtra("imagePath");
        initViewPager(position, imagePath);
    }

    private void initViewPager(int position, ArrayList<String> imagePath) {
        // The adapter is set first so that the requested position refers to its pages.
        pager.setAdapter(new MyPagerAdapter(bg, imagePath, out, this));
        pager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each page is a PhotoView created in instantiateItem and returned as the page key itself,
     * which is why isViewFromObject compares identity and destroyItem removes that same view.
     * getCount is the size of the path list.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<String> mImgs;
        private ImageView mBg;
        private AlphaAnimation mOut;
        private Activity activity;

        public MyPagerAdapter(ImageView bg, ArrayList<String> mImgs, AlphaAnimation out, ImageBrowseActivity mActivity) {
            this.mBg = bg;
            this.mImgs = mImgs;
            this.mOut = out;
            this.activity = mActivity;
        }

        @Override
        public int getCount() {
            return mImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();//开启图片手势缩放
            String imagePath = mImgs.get(position);
            Glide.with(ImageBrowseActivity.this)
                    .load(imagePath)
                    .into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fade is assigned to the background and the activity is finished in the
                    // same tap.
                    mBg.setAnimation(mOut);
                    activity.finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }
}

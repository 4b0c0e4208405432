/*
 * Shows a full-screen pager of images from URLs passed in the start intent, opening at a chosen
 * page. startFor packs the URL list and the start index, and initData reads them back and builds
 * the pager adapter. The adapter creates one PhotoView per page and loads it with Glide. Tapping
 * any image hands the shared fade-out animation to the background view and closes the screen; the
 * animation's end listener hides that background.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.utils.StatusBarUtil;

import java.util.ArrayList;

public class ImageBrowseActivity extends BaseActivity {
    private ImageView bg;
    private ViewPager pager;
    /**
     * One fade from fully opaque to fully transparent, shared by every page; initData sets its 300
     * ms duration and end listener.
     */
    AlphaAnimation out = new AlphaAnimation(1f,0f);


    /**
     * The index travels under the "type" key and is read back in initData as the start page.
     * "data" must hold the URL list, because the adapter sizes itself from it.
     */
    public static void startFor(Activity activity, ArrayList<String> data, int type) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("data",data);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,false);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override protected void bindView(Bundle savedInstanceState) {
        bg = (ImageView) $(R.id.bg);
        pager = (ViewPager) $(R.id.pager);
    }

    @Override protected void initData() {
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
        // Defaults to page 0 when no index was passed.
        int position = intent.getIntExtra("type",0);
        ArrayList<String> list = intent.getStringArrayListExtra("data");
        initViewPager(position,list);
    }
    private void initViewPager(int position,ArrayList<String> list) {
        pager.setAdapter(new MyPagerAdapter(bg,list,out,this));
        // Set after the adapter so the index is checked against the list size; ViewPager clamps an
        // out-of-range value to the first or last page.
        pager.setCurrentItem(position);
    }

    private class MyPagerAdapter extends PagerAdapter {
        private ImageView mBg;
        private ArrayList<String>mImgs;
        private AlphaAnimation mOut;
        private Activity activity;
        public MyPagerAdapter(ImageView bg, ArrayList<String> list, AlphaAnimation out,ImageBrowseActivity activity) {
            mBg = bg;
            mImgs = list;
            mOut = out;
            this.activity = activity;
        }
        @Override
        public int getCount() {
            return mImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view is removed when the pager drops it, so only the pages the pager keeps
            // stay in the container.
            container.removeView((View) object);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.enable();
            Glide.with(ImageBrowseActivity.this)
                    .load(mImgs.get(position))
                    .placeholder(R.mipmap.image_preload)
                    .error(R.mipmap.image_error)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fade is attached to the background view, and then finish is called right
                    // away.
                    mBg.setAnimation(mOut);
                    activity.finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly through finish.
        finish();
    }
}

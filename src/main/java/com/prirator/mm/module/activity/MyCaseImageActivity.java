/*
 * Shows a swipeable pager of zoomable images, one page per entry of the "imgUrlList" extra,
 * opening at the page given by the "ID" extra. onCreate builds one ZoomImageView per entry through
 * initListViews, in list order, and hands them to MyPageAdapter. Entries starting with "http" load
 * through BitmapUtils. Other entries are decoded on a background thread by Bimp.revitionImageSize
 * and set on the UI thread.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.ZoomImageView;
import com.prirator.mm.common.view.ZoomViewPager;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MyCaseImageActivity extends BasicActivity {

    ZoomViewPager pager;
    private MyPageAdapter adapter;
    private ArrayList<ZoomImageView> listViews = null;
    private ArrayList<String> imgUrlList = new ArrayList<String>();
    private BitmapUtils bitmapUtils;
    public int max;

    /**
     * Wraps a single URL in a one-item list and opens at page 0.
     */
    public static void start(Context context, String url) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        start(context, urlList, 0);
    }

    public static void start(Context context, ArrayList<String> urlList, int id) {
        Intent intent = new Intent(context, MyCaseImageActivity.class);
        intent.putStringArrayListExtra("imgUrlList", urlList);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills pager from R.id.viewpager; this must happen before pager.setAdapter below.
        ButterKnife.bind(this);
        super.setSwipeBackEnable(false);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);
        max = Bimp.max;
        Intent intent = getIntent();
        int id = intent.getIntExtra("ID", 0);
        imgUrlList = intent.getStringArrayListExtra("imgUrlList");
        // An empty list leaves listViews null, and MyPageAdapter then reports 0 pages.
        for (int i = 0; i < imgUrlList.size(); i++) {
            initListViews(imgUrlList.get(i), i);
        }

        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setCurrentItem(id);
    }

    private void initListViews(String imageUrl, int position) {
        if (listViews == null)
            listViews = new ArrayList<>();
        ZoomImageView img = new ZoomImageView(this, null);
        img.setBackgroundColor(0xff000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The prefix check also matches https URLs.
        if (imageUrl.startsWith("http")) {
            bitmapUtils.display(img, imageUrl);
        } else {
            new Thread() {
                @Override
                public void run() {
                    // If decoding throws, the error is dropped and the page stays on its black
                    // background.
                    try {
                        final Bitmap bm = Bimp.revitionImageSize(imageUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                img.setImageBitmap(bm);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
        // The view is added right away, before any bitmap arrives, so each view's index equals its
        // entry's index in imgUrlList.
        listViews.add(img);
    }

    class MyPageAdapter extends PagerAdapter {

        private ArrayList<ZoomImageView> listViews;
        /**
         * The count is cached, so changes to the list show up only after setListViews.
         */
        private int size;

        public MyPageAdapter(ArrayList<ZoomImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<ZoomImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // The page view is inserted at index 0 of the container. Any exception from
                // addView is swallowed, and the view is still returned as the page key.
                container.addView(listViews.get(position), 0);
            } catch (Exception e) {
            }
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages use the view itself as their key, so an identity comparison is enough.
            return view == object;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
}

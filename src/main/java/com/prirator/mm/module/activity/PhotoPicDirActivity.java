/*
 * Serves as the first step of photo picking. It lists image albums from AlbumHelper in a grid, and
 * tapping an album opens PhotoImageGridActivity with that album's images and the same selectCount.
 * When the grid screen returns RESULT_OK, this screen also returns RESULT_OK and closes, so the
 * caller sees a single result for both steps. Albums load at once if read-storage permission is
 * held, or after the grant through onSuccessPermissions.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.ImageBucketAdapter;
import com.prirator.mm.common.util.AlbumHelper;
import com.prirator.mm.entity.picselect.ImageBucket;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取图片文件目录
 */

public class PhotoPicDirActivity extends BasicActivity {
    GridView gridView;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * A static bitmap decoded again in initData each time the activity is created, and shared by
     * all instances.
     */
    public static Bitmap bimap;
    private List<ImageBucket> dataList;
    private AlbumHelper helper;
    private ImageBucketAdapter adapter;
    private int selectCount;
    /**
     * Holds the time of the last accepted album tap, for the 500 ms guard in the click listener.
     */
    private long preTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("相册");
        reg_title_right.setText("取消");
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        initData();
        initView();
    }

    private void initData() {
        if (getIntent().hasExtra("selectCount")) {
            selectCount = getIntent().getIntExtra("selectCount", 0);
        }
        // Request code 34 is matched in onSuccessPermissions. Without the permission dataList
        // starts empty, so the adapter still gets a non-null list.
        if (getPermission(34, "android.permission.READ_EXTERNAL_STORAGE")) {
            dataList = helper.getImagesBucketList(false);
        } else {
            dataList = new ArrayList<>();
        }

        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);

    }

    private void initView() {
        // The adapter is handed this same list object, which is why onSuccessPermissions can
        // addAll and notify instead of replacing it.
        adapter = new ImageBucketAdapter(PhotoPicDirActivity.this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long curTime = System.currentTimeMillis();
                // Drops taps within 500 ms of the last accepted one. Taps at 1000 and 1300 open
                // one screen, because the second is only 300 ms later and preTime stays 1000; a
                // tap at 1600 opens another.
                if (curTime - preTime > 500) {
                    preTime = curTime;
                    Intent intent = new Intent(PhotoPicDirActivity.this, PhotoImageGridActivity.class);
                    intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST, dataList.get(position).imageList);
                    intent.putExtra("selectCount", selectCount);
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                }

            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_bucket;
    }

    public void onCancelClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        switch (requestCode) {
            case 34:
                // Appends the reloaded buckets to the list the adapter already holds.
                List<ImageBucket> imagesBucketList = helper.getImagesBucketList(false);
                dataList.addAll(imagesBucketList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome from the grid screen, such as a cancel, leaves this album list open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

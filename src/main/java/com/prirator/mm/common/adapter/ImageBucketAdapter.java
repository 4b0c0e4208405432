/*
 * List adapter for photo albums. Each row shows the album name, its stored count and the first
 * image as cover. Images load through the shared BitmapUtils from BitmapHelpUtil. Rows reuse
 * convertView, which is why the empty-album case clears the cover.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.picselect.ImageBucket;

import java.util.List;

/**
 * 相册列表：封面（第一张图）、相册名和图片数。
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity act;
    private final List<ImageBucket> dataList;
    private final BitmapUtils bitmapUtils;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        this.dataList = list;
        this.bitmapUtils = BitmapHelpUtil.getBitmapUtils(act);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty. getItem has no such guard and must only be called while
        // the list is non-null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(act).inflate(R.layout.item_image_bucket, parent, false);
        ImageBucket bucket = getItem(position);
        ((TextView) v.findViewById(R.id.tv_bucket_name)).setText(bucket.bucketName);
        ((TextView) v.findViewById(R.id.tv_bucket_count)).setText(String.valueOf(bucket.count));
        ImageView iv = (ImageView) v.findViewById(R.id.iv_bucket_cover);
        // An empty album clears the image. Without this, a recycled row would keep showing the
        // previous album's cover.
        if (!bucket.imageList.isEmpty()) {
            bitmapUtils.display(iv, bucket.imageList.get(0).imagePath);
        } else {
            iv.setImageDrawable(null);
        }
        return v;
    }
}

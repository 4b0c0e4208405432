/*
 * Reads every image from the external MediaStore and groups the images into ImageBucket albums
 * keyed by bucket id. One shared helper holds the ContentResolver set by init, and init must be
 * called before the first getImagesBucketList. The first call, and any call with refresh true,
 * rebuilds the groups; other calls return the cached groups.
 */
package com.prirator.mm.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prirator.mm.entity.picselect.ImageBucket;
import com.prirator.mm.entity.picselect.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读系统相册，按目录分成相册。
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver cr;
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<>();
    private boolean hasBuilt = false;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * Clearing first makes a rebuild replace the albums instead of adding the same images again.
     */
    private void buildImagesBucketList() {
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                // Cursor indexes follow the columns array: 0 is the id, 1 the bucket id, 2 the
                // file path and 3 the album name.
                String bucketId = cur.getString(1);
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name comes from the first image seen in each bucket, and the
                    // linked map keeps albums in the order their first images appear.
                    bucket.bucketName = cur.getString(3);
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cur.getString(0);
                item.imagePath = cur.getString(2);
                item.thumbnailPath = item.imagePath;
                bucket.imageList.add(item);
                bucket.count++;
            }
            cur.close();
        }
        // Marked as built even when the query returns no cursor, so an empty result is kept until
        // a refresh.
        hasBuilt = true;
    }

    /** 相册列表，refresh 为 true 或未读过时重新读 */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // Each call returns a new list, but the ImageBucket objects inside it are the cached ones.
        return new ArrayList<>(bucketList.values());
    }
}

/*
 * Groups one album's images; count is set separately and is not tied to imageList.size().
 */
package com.prirator.mm.entity.picselect;

import java.util.ArrayList;

/**
 * 相册：名称、图片数和图片
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
}

/*
 * Holds shared static state for a picture selection: a count and two lists kept index-aligned, so
 * each removal takes the same position from both lists and lowers the count. revitionImageSize
 * separately decodes an image file, scaled down by a power of two until both sides are at most
 * 1000 pixels.
 */
package com.prirator.mm.entity.picselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    /**
     * Count of entries; clear and clearLast do nothing once it is zero or below.
     */
    public static int max = 0;

    public static boolean act_bool = true;

    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    public static List<String> drr = new ArrayList<String>();


    public static void clearBimp(){
        max = 0;
        bmp.clear();
        drr.clear();
    }

    public static boolean clear(int i){
        if (max <= 0){
            return false;
        }
        // Only indexes below max are removed, and the same index is taken out of both lists.
        if (i >= max){
            return false;
        }
        max = max - 1;
        bmp.remove(i);
        drr.remove(i);
        return true;
    }

    public static void clearLast(){
        if (max <= 0){
            return;
        }
        max = max - 1;
        bmp.remove(bmp.size() - 1);
        drr.remove(drr.size() - 1);
    }

    // Decodes the image with the smallest power-of-two sample size that keeps both sides within 1000px
    public static Bitmap revitionImageSize(String path) throws IOException {  
        BufferedInputStream in = new BufferedInputStream(  
                new FileInputStream(new File(path)));  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // stream is closed and a new one opened for the real decode.
        options.inJustDecodeBounds = true;  
        BitmapFactory.decodeStream(in, null, options);  
        in.close();  
  
        int i = 0;  
        Bitmap bitmap = null;  
        while (true) {  
            // Shifting right by i halves each side i times: 3000x2000 fails at i=0 (3000) and at
            // i=1 (1500), then passes at i=2 (750x500), which gives inSampleSize 4.
            if ((options.outWidth >> i <= 1000)  
                    && (options.outHeight >> i <= 1000)) {  
                in = new BufferedInputStream(  
                        new FileInputStream(new File(path)));                
                options.inSampleSize = (int) Math.pow(2.0D, i);  
                options.inJustDecodeBounds = false;  
                bitmap = BitmapFactory.decodeStream(in, null, options);  
                in.close();  
                break;  
            }  
            i += 1;  
        }  
        return bitmap;  
    } 
}

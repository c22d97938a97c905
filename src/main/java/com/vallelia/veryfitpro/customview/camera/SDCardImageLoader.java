/*
 * Decodes an image file into a smaller bitmap in two passes: first it reads only the image size,
 * then it chooses a power-of-two sample size, then it decodes the pixels at that size.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取存储卡上的图片
 */
public class SDCardImageLoader {
    /** 缩略图的最大边长 */
    private static final int THUMB_SIZE = 200;
    private static SDCardImageLoader instance;

    private SDCardImageLoader() {
    }

    public static synchronized SDCardImageLoader getInstance() {
        if (instance == null) {
            instance = new SDCardImageLoader();
        }
        return instance;
    }

    /**
     * 按 2 的幂缩小到边长不小于 THUMB_SIZE 的最小尺寸后解码
     *
     * @return 解码失败时为 null
     */
    public Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, with a 1000x800 image: sample 2 gives 500 and 400, sample 4 gives 250 and
        // 200, and sample 8 gives 125, which is below 200. So the loop stops at 4 and the result
        // is about 250x200.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

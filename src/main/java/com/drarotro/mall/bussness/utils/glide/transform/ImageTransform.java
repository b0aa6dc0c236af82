/*
 * Glide transformation that crops bitmaps into circles. A fixed byte id keeps the cached circle
 * crops apart from the results of other transforms.
 */
package com.drarotro.mall.bussness.utils.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形图片
 */
public class ImageTransform extends BitmapTransformation {

    /**
     * These bytes are fed into the disk cache key, so changing them leaves earlier cached circle
     * crops unreachable.
     */
    private static final byte[] ID = "com.drarotro.mall.ImageTransform".getBytes();

    public ImageTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}

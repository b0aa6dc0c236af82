/*
 * Builds the image engine the picture selector uses, with every load handed to Glide. Full-size
 * loads go into the view as fetched, while folder covers and grid thumbnails are center-cropped to
 * fill their cells.
 */
package com.drarotro.mall.bussness.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器用Glide加载图片
 */
public class PictureEngineFactory {

    public static ImageEngine createGlideEngine() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            // Loads into the plain ImageView the same way as the three-argument overload.
            @Override
            public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
                Glide.with(context).load(url).into(imageView);
            }

            // Center-crop scales the image to cover the whole view and trims the overflow, so
            // covers of different shapes fill equal cells.
            @Override
            public void loadFolderImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).centerCrop().into(imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).centerCrop().into(imageView);
            }
        };
    }
}

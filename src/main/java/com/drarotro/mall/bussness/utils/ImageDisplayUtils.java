/*
 * Loads images into ImageViews through the app's generated Glide API, rewriting each URL first.
 * Relative paths get AppConfig.getPicUrl() in front, and unless needChange is true the
 * "?x-oss-process=style/yasuo" query is appended. GIF URLs skip that query in the five-argument
 * display and load as animated GIFs. The short overloads only fill in default placeholders or
 * flags and fall through to the six-argument display. That method sends rounded requests through
 * ImageTransform and everything else to the five-argument display. getRequestOps supplies the
 * shared placeholder, error and cache options.
 */
package com.drarotro.mall.bussness.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.glide.GlideApp;
import com.drarotro.mall.bussness.utils.glide.transform.ImageTransform;
import com.drarotro.mall.config2.AppConfig;

import java.io.File;
import java.security.MessageDigest;

public class ImageDisplayUtils {

    /**
     * 展示Gif格式图片(给定一个网络路径)，固定方法
     * @param context 上下文
     * @param url 网络路径
     * @param imageView 绑定控件
     */
    @SuppressLint("CheckResult")
    private static void displayGifUrl(final Context context, String url, ImageView imageView){
        // Animated GIFs skip the memory cache and keep only the decoded resource on disk, unlike
        // the ALL strategy getRequestOps uses for still images.
        GlideApp.with(context).asGif().load(url)
                .placeholder(R.mipmap.default_pic_big)
                .error(R.mipmap.default_pic_big)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .skipMemoryCache(true).into(imageView);
    }

    /**
     * 展示Gif格式图片（给定Gif利用R文件导入的图片），固定方法
     * @param context 上下文
     * @param gifResource 利用R文件导入的图片
     * @param imageView 绑定控件
     */
    @SuppressLint("CheckResult")
    public static void disPlayGif(final Context context, int gifResource, ImageView imageView){
        GlideApp.with(context).asGif().load(gifResource)
                .placeholder(R.mipmap.default_pic_big)
                .error(R.mipmap.default_pic_big)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .skipMemoryCache(true).into(imageView);
    }

    /**
     * 加载普通图片
     * 默认占位图：R.mipmap.default_pic_big
     * @param context
     * @param iv
     * @param imgUrl
     */
    public static void display(Context context, ImageView iv, String imgUrl) {
        // Resolves to the five-argument display with default_pic_big and needChange false, so the
        // query is added unless the URL ends in ".gif".
        display(context, iv, imgUrl, R.mipmap.default_pic_big, false);
    }

    /**
     * 展示圆角化Glide图片
     * @param imgUrl
     * @param imageView
     */
    public static void displayPartCorner(String imgUrl, ImageView imageView) {
        displayPartCorner(imgUrl, imageView, 6);
    }

    /**
     * 展示Glide圆角图片
     * 默认占位R.mipmap.default_head_round
     *
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public static void displayRound(Context context, ImageView imageView, String imgUrl) {
        // Goes through the five-argument displayRound to the six-argument display with isRond
        // true, so the load is transformed by ImageTransform.
        displayRound(context, imageView, imgUrl, R.mipmap.default_head_round, false);
    }

    /**
     * 获取Glide的文件key
     *
     * @param url
     * @param needChange 是否需要修改
     * @return
     */
    public static String getGlidePath(String url, boolean needChange) {
        // Null or empty input returns null before any query or prefix is applied.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!needChange) {
            // The URL is rewritten the same way display does it, except that a ".gif" URL also
            // gets the query here. For example, "a/b.jpg" becomes getPicUrl() +
            // "a/b.jpg?x-oss-process=style/yasuo". Adding the query before the prefix gives the
            // same string as the reverse order.
            url = url + "?x-oss-process=style/yasuo";
        }
        if (!url.startsWith("http")) {
            url = AppConfig.getPicUrl() + url;
        }
        try {
            // Feeds the empty signature and then the GlideUrl's key bytes into one SHA-256 digest,
            // and returns its hex form with ".0" appended. Any exception, including a missing
            // algorithm, yields null.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            EmptySignature mSignature = EmptySignature.obtain();
            mSignature.updateDiskCacheKey(messageDigest);
            new GlideUrl(url).updateDiskCacheKey(messageDigest);
            return Util.sha256BytesToHex(messageDigest.digest()) + ".0";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通用的配置
     *
     * @param placeHolder
     * @param errorIcon
     * @param placeHolderable
     * @return
     */
    @SuppressLint("CheckResult")
    public static RequestOptions getRequestOps(int placeHolder, int errorIcon, boolean placeHolderable) {
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder is set only when placeHolderable is true; the error drawable is always
        // set.
        if (placeHolderable) {
            requestOptions.placeholder(placeHolder);
        }
        // DiskCacheStrategy.ALL keeps both the fetched data and the transformed result on disk,
        // and the memory cache stays enabled. dontAnimate drops Glide's default transition.
        requestOptions.error(errorIcon).dontAnimate().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        return requestOptions;
    }

    /**
     * 直接传Url
     * 占位和错误图一样
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeHolder
     */
    public static void display(Context context, ImageView imageView, String imgUrl, int placeHolder) {
        display(context, imageView, imgUrl, placeHolder, false, false);
    }

    /**
     * 部分圆角矩形，使用Glide框架加载
     * @param imgUrl
     * @param imageView
     * @param radius
     */
    public static void displayPartCorner(String imgUrl, ImageView imageView, int radius) {
        // Defaults to default_pic_small for both placeholder and error, with needChange false.
        displayPartCorner(imgUrl, imageView, radius, R.mipmap.default_pic_small, false);
    }

    /**
     * 显示圆角图片
     * @param  context
     * @param  imageView
     * @param  imgUrl
     * @param  placeHolder
     */
    public static void displayRound(Context context, ImageView imageView, String imgUrl, int placeHolder) {
        displayRound(context, imageView, imgUrl, placeHolder, false);
    }

    /**
     *   加载网络图片，gif格式单独处理
     * @param context
     * @param iv
     * @param imgUrl
     * @param placeHolder
     * @param needChange 是否需要进行缩放
     */
    @SuppressLint("CheckResult")
    public static void display(Context context, ImageView iv, String imgUrl, int placeHolder, boolean needChange) {
        // The query is appended only when needChange is false and the URL does not end in ".gif".
        // This way GIF paths stay bare and still pass the ".gif" test below. Example: "p/1.gif" is
        // left as is, prefixed to getPicUrl() + "p/1.gif", then loaded by displayGifUrl.
        if (!needChange && (imgUrl == null || !imgUrl.endsWith(".gif"))) {
            imgUrl = imgUrl + "?x-oss-process=style/yasuo";
        }
        // URLs already starting with "http" (which includes "https") are left alone. So a URL the
        // six-argument display has already prefixed is not prefixed twice.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = AppConfig.getPicUrl() + imgUrl;
        }
        if (imgUrl != null && imgUrl.endsWith(".gif")) {
            displayGifUrl(context, imgUrl, iv);
        } else {
            // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image is decoded at
            // its source size instead of the view size. The placeholder and the error image use
            // the same drawable.
            GlideApp.with(context)
                    .load(imgUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(getRequestOps(placeHolder, placeHolder, true))
                    .into(iv);
        }
    }

    /**
     *  加载Bitmap，部分圆角
     * @param  imgUrl
     * @param  iv
     * @param  needChange 是否需要修改
     */
    public static void displayPartCorner(String imgUrl, ImageView iv, int radius, int placeHolder, boolean needChange) {
        // Unlike display, this appends the query even to ".gif" URLs. It also loads through
        // asBitmap, so an animated image shows a single frame.
        if (!needChange) {
            imgUrl = imgUrl + "?x-oss-process=style/yasuo";
        }
        if (!imgUrl.startsWith("http")) {
            imgUrl = AppConfig.getPicUrl() + imgUrl;
        }
        RoundedCorners roundedCornersTransformation
                = new RoundedCorners(CommonUtils.dip2px(radius));
        RequestOptions options =
                new RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundedCornersTransformation)
                        .placeholder(placeHolder).error(placeHolder);
        // No Context is passed to this method, so the request takes one from
        // CommonUtils.getContext().
        GlideApp.with(CommonUtils.getContext())
                .asBitmap()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .load(imgUrl)
                .apply(options)
                .into(iv);

    }

    /**
     * 加载Bitmap，框架过程会自动适配裁剪，圆角模式显示
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeHolder
     * @param needChange
     */
    public static void displayRound(Context context, ImageView imageView, String imgUrl, int placeHolder, boolean needChange) {
        // Equivalent to the six-argument display with isRond true, so the request goes through
        // ImageTransform rather than the GIF check.
        display(context, imageView, imgUrl, placeHolder, true, needChange);
    }

    /**
     * 显示本地图片文件
     *
     * @param context context
     * @param iv      imageView
     * @param file    图片文件
     */
    public static void display(Context context, ImageView iv, File file) {
        // Local files skip all URL rewriting; default_pic_big serves as both placeholder and error
        // image.
        GlideApp.with(context).load(file)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .apply(getRequestOps(R.mipmap.default_pic_big, R.mipmap.default_pic_big, true))
                .into(iv);
    }

    /**
     * 加载，并且可以设置圆角形状
     * 放入多样式提供，defaultPicId：占位图PlacHolder,自动进行放大缩小
     *
     * @param context
     * @param iv
     * @param imgUrl
     * @param defaultPicId
     * @param isRond
     * @param needChange
     */
    @SuppressLint("CheckResult")
    public static void display(Context context, ImageView iv, String imgUrl, int defaultPicId, boolean isRond, boolean needChange) {
        // The host prefix is applied before branching. The five-argument display reached in the
        // else branch then sees an "http" URL and only adds the query.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = AppConfig.getPicUrl() + imgUrl;
        }

        if (isRond) {
            // Rounded loads add the query whenever needChange is false, even for ".gif", and never
            // go to displayGifUrl.
            if (!needChange) {
                imgUrl = imgUrl + "?x-oss-process=style/yasuo";
            }
            GlideApp.with(context)
                    .load(imgUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(getRequestOps(defaultPicId, defaultPicId, true))
                    .transform(new ImageTransform(context))
                    .into(iv);
        } else {
            display(context, iv, imgUrl, defaultPicId, needChange);
        }
    }

}

/*
 * Converts images between Bitmaps, JPEG/PNG bytes and Base64 strings, and rescales, rotates, crops
 * and saves them. The path-based methods decode a file and read its EXIF angle with
 * getBitmapDegree. They turn the image upright with rotateBitmap, then shrink it by a side limit
 * or a pixel budget before JPEG encoding. rotateBitmap, scaleBitmap and getIMSendBitmap recycle
 * their input whenever they return a new bitmap, so callers must only use the returned one
 * afterwards. Most failures print a stack trace and come back as null, "" or false.
 */
package com.drarotro.mall.bussness.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.bumptech.glide.Glide;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.storage.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Bitmap转换为byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // compressImage leaves a JPEG of at most about 100 KB in baos; only those bytes are used
        // here, and the bitmap it returns is ignored.
        compressImage(bitmap, baos);//进行压缩处理
        return baos.toByteArray();
    }

    /**
     * Bitmap转String
     *
     * @param context
     * @param path
     * @return String
     */
    public static String Bitmap2StrByBase64(Context context, String path) {
        // A path that cannot be decoded shows a toast and yields "", not null.
        String result = "";
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.showToastShort(context, "图片路径不正确");
            return result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT wraps lines, so the string contains newlines; base64ToBitmap decodes with
        // the same flag.
        result = Base64.encodeToString(bytes, Base64.DEFAULT);
        return result;
    }

    /**
     * String转Bitmap
     *
     * @param result
     * @return
     */

    public static Bitmap base64ToBitmap(String result) {
        // Stays null when decoding throws, and also when the bytes are not an image, because
        // decodeByteArray returns null for those.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(result, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Bitmap转String
     *
     * @param bitmap
     * @param rw     像素上限(以1024为单位)
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap, int rw) {
        if (bitmap != null) {
            LogUtils.e("bitmapToBase64 rw:" + bitmap.getWidth());
            LogUtils.e("bitmapToBase64 rh:" + bitmap.getHeight());
        }
        ByteArrayOutputStream baos = null;
        Bitmap bitmapNew = null;
        String result = null;
        // rw counts pixels in units of 1024, so rw = 100 allows 102400 pixels.
        int imgLength = rw * 1024;
        if (bitmap != null) {
            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int bitmapSize = bitmapWidth * bitmapHeight;//图片分辨率
                // Only a bitmap over the budget is resized; a smaller one is encoded as it is at
                // quality 100.
                if (bitmapSize > imgLength) {//压缩图片
                    // Example: a 1000x800 bitmap with rw = 100 gives 800000 / 102400 = 7.8, which
                    // rounds up to 8. sqrt(8) rounds up to 3, so each side is scaled by 1/3, to
                    // about 333x266. The square root is needed because the ratio is between areas
                    // while the matrix scales each side.
                    int xSize = (int) Math.ceil((double) bitmapSize / imgLength);//图片的压缩比例
                    xSize = (int) Math.ceil(xSize);//向上取整
                    xSize = (int) Math.ceil(Math.sqrt(xSize));
                    Matrix matrix = new Matrix();
                    matrix.preScale((float) 1 / xSize, (float) 1 / xSize);
                    bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                    baos = new ByteArrayOutputStream();
                    bitmapNew.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    LogUtils.e("bitmapToBase64 bitmap", bitmapNew.getWidth() + "---" + bitmapNew.getHeight());
                    byte[] bytes = baos.toByteArray();
                    LogUtils.e("bitmapToBase64 byte:" + bytes.length);
                    result = Base64.encodeToString(bytes, Base64.DEFAULT);

                } else {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                }
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Bitmap转String
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap returns null without encoding.
        ByteArrayOutputStream baos = null;
        String result = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bytes = baos.toByteArray();
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Bitmap转String
     *
     * @param path
     * @param width
     * @return
     */
    public static String bitmapToBase64(String path, int width) {
        // The EXIF angle is read from the file before decoding. The bitmap is then turned upright
        // and scaled so its longer side is at most width; each step recycles the bitmap it
        // replaces.
        int bitmapDegree = getBitmapDegree(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap rotateBitmap = rotateBitmap(bitmap, bitmapDegree);
        if (rotateBitmap != null) {
            rotateBitmap = scaleBitmap(rotateBitmap, width);
        }
        ByteArrayOutputStream baos = null;
        String result = null;
        if (rotateBitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Bitmap转String
     *
     * @param context
     * @param path
     * @param quality
     * @return
     */
    public static String Bitmap2StrByBase64(Context context, String path, int quality) {
        // quality goes straight to Bitmap.compress (0 to 100); lower values give shorter strings.
        String result = "";
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.showToastShort(context, "图片路径不正确");
            return result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        byte[] bytes = baos.toByteArray();
        result = Base64.encodeToString(bytes, Base64.DEFAULT);
        return result;
    }

    /**
     * 获取远程图片
     *
     * @param context
     * @param url     图片地址
     * @param target
     */
    public static void getBitmap(Context context, String url, com.bumptech.glide.request.target.Target<Bitmap> target) {
        // Glide loads asynchronously and hands the bitmap to target later; the request follows the
        // lifecycle of context.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * 获取本地图片
     *
     * @param context
     * @param url     图片资源id
     * @param target
     */
    public static void getBitmap(Context context, int url, com.bumptech.glide.request.target.Target<Bitmap> target) {
        // Same as the URL variant, but loads an int resource id.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * 获取图片角度
     *
     * @param picPath
     * @return
     */
    public static int getBitmapDegree(String picPath) {
        int digree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(picPath);
            // A missing tag defaults to ORIENTATION_NORMAL. Flipped or transposed orientations
            // have no case either, so all of these, like an IOException, return 0.
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }

    /**
     * 保存文件到系统相册
     */
    public static void save2Album(Context context, Bitmap mBitmap, String name) {
        // name is used as the file name directly in the public DCIM folder; an existing file with
        // that name is overwritten.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();

            // 发送广播更新媒体库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // The success toast appears only after the write and the media-scan broadcast have
            // both finished, so the gallery can list the new file.
            ToastUtils.showToastShort(context, context.getString(R.string.save_success));
        } catch (Exception e) {
            // Any exception while opening, compressing or broadcasting shows the failure toast
            // instead.
            ToastUtils.showToastShort(context, context.getString(R.string.save_fail));
            e.printStackTrace();
        } finally {
            // Also closes the stream when an exception skipped the close above.
            IOUtils.safeClose(output);
        }
    }

    /**
     * 保存图片到应用文件夹中
     *
     * @param bitmap
     * @param fileName
     */
    public static boolean saveFile(Bitmap bitmap, String fileName) {
        boolean success = false;
        // fileName is resolved inside StoragePaths.imgPath.
        File f = new File(StoragePaths.imgPath, fileName);
        // When f is absent, mkdirs creates every folder up to and including f, and the delete
        // below removes f itself. When an old file is present, it is simply deleted. Either way
        // the parent folders exist before the PNG is written.
        if (!f.exists()) {
            f.mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // PNG is lossless; Bitmap.compress ignores the quality value for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // true only once the whole write and close finished without an IOException.
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * View转Bitmap
     *
     * @param view
     */
    public static Bitmap getViewBitmap(View view, String filePath) {
        view.clearFocus();
        view.setPressed(false);
        // The view's caching settings are saved here so they can be restored after the copy is
        // taken.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background colour is discarded so the rebuilt cache uses
        // the transparent 0 background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {

            return null;
        }
        // The cache bitmap is copied so the result survives destroyDrawingCache below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        // filePath becomes a file name under imgPath; the save result is ignored and the bitmap is
        // returned either way.
        saveFile(bitmap, filePath);
        return bitmap;
    }

    /**
     * 按尺寸压缩图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float widthLimit) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = 1;
        float scaleHeight = 1;
        // Compares area with widthLimit squared. With a limit of 720, a 1440x1080 bitmap (1555200
        // > 518400) is scaled by 720/1440 = 0.5 to 720x540. A 2000x100 bitmap (200000 pixels) is
        // returned unchanged even though it is wider than 720.
        if (width * height > widthLimit * widthLimit) {
            float mSize;
            if (width > height) {
                mSize = widthLimit / width;
            } else {
                mSize = widthLimit / height;
            }
            scaleWidth = scaleHeight = mSize;
            Matrix matrix = new Matrix();
            matrix.preScale(scaleWidth, scaleHeight);
            Bitmap newBit = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            // The source is recycled, so callers must not touch it after a resize.
            bitmap.recycle();
            return newBit;
        } else {
            return bitmap;
        }
    }

    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap image, ByteArrayOutputStream baos) {
        int options = 90;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first attempt uses quality 100, then each pass re-encodes at 90, 80 and so on. Size
        // is measured in whole KB by integer division, so 103423 bytes (100 KB) already stops the
        // loop.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10

        }
        // The bitmap is decoded from the compressed bytes, so it carries the JPEG loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 从左上角截取为正方形bitmap
     *
     * @param bm
     * @return
     */
    public static Bitmap createSquareBitmap(Bitmap bm) {
// Get the dimensions of the bitmap
        int swidth = bm.getWidth();
        int sheight = bm.getHeight();

        // The side becomes min(width, height): an 800x600 bitmap yields the 600x600 square at
        // (0,0), dropping the right 200 columns.
        if (swidth > sheight) {
            swidth = sheight;
        } else {
            sheight = swidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, swidth, sheight);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A 0 angle or null input is returned as is and is not recycled.
        if (degrees == 0 || null == bitmap) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Rotates about the centre; for 90 and 270 the output's width and height swap.
        matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return bmp;
    }

    public static Bitmap getIMSendBitmap(String path) {
        // Decodes the file, turns it upright by its EXIF angle, then caps it near 720x1280.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degree = getBitmapDegree(path);
        bitmap = rotateBitmap(bitmap, degree);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The budget is 921600 pixels; smaller images are returned unscaled.
        if (width * height > 720 * 1280) {
            float sh = 1.0f * 1280 / height;
            float sw = 1.0f * 720 / width;
            // The larger factor makes one side hit its target exactly and the other stay at or
            // above its target. For 3000x2000, sw = 0.24 and sh = 0.64, so s = 0.64 gives
            // 1920x1280.
            float s = sw > sh ? sw : sh;
            Matrix matrix = new Matrix();
            matrix.preScale(s, s);
            Bitmap newBit = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            bitmap.recycle();
            return newBit;
        }
        return bitmap;
    }
}

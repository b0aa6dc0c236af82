/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * An image body: the picture is saved (with a thumbnail) under the app's files dir; sender and
 * receiver share the device, so "downloading" hands back those files.
 */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.LocalImServer;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ImageContent extends MessageContent {

    private static final int THUMBNAIL_SIZE = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String localPath;
    private final String localThumbnailPath;

    private ImageContent(String localPath, String localThumbnailPath) {
        this.localPath = localPath;
        this.localThumbnailPath = localThumbnailPath;
    }

    public static void createImageContentAsync(final Bitmap bitmap, final CreateImageContentCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageContent content = null;
                String error = "Success";
                try {
                    if (bitmap == null) {
                        throw new IOException("no bitmap");
                    }
                    File dir = new File(LocalImServer.context().getFilesDir(), "jmessage/images");
                    dir.mkdirs();
                    String name = UUID.randomUUID().toString();
                    File origin = new File(dir, name + ".jpg");
                    File thumbnail = new File(dir, name + "_thumb.jpg");
                    save(bitmap, origin);
                    float scale = Math.min(1f, (float) THUMBNAIL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    save(Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true), thumbnail);
                    content = new ImageContent(origin.getAbsolutePath(), thumbnail.getAbsolutePath());
                } catch (IOException e) {
                    error = e.getMessage();
                }
                final ImageContent result = content;
                final String desc = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.gotResult(result != null ? 0 : 871307, desc, result);
                    }
                });
            }
        }).start();
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    /**
     * The message argument is ignored in this stub, which only checks the saved file; JMessage
     * uses the message to fetch the image from its server.
     */
    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        deliver(localThumbnailPath, callback);
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        deliver(localPath, callback);
    }

    private static void deliver(String path, final DownloadCompletionCallback callback) {
        final File file = path == null ? null : new File(path);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (file != null && file.isFile()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(871310, "file not found", null);
                }
            }
        });
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int status, String desc, ImageContent imageContent);
    }
}

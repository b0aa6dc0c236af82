/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * Answer of an image download: status 0 means the file is there.
 */
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int status, String desc, File file);
}

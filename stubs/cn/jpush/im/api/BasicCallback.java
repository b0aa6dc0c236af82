/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * Answer of an IM call: responseCode 0 means success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}

/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_success, receive_fail
}

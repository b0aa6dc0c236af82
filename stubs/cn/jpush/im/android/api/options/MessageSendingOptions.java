/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * Per-message sending options; the in-process IM acts on the read-receipt flag.
 */
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {

    private boolean needReadReceipt;
    private boolean retainOffline = true;
    private boolean showNotification = true;
    private boolean customNotificationEnabled;

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public void setRetainOffline(boolean retainOffline) {
        this.retainOffline = retainOffline;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }
}

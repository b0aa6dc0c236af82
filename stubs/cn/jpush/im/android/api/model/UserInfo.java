/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * A user of the IM.
 */
package cn.jpush.im.android.api.model;

public class UserInfo {

    private final String userName;
    private final String appKey;

    UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }
}

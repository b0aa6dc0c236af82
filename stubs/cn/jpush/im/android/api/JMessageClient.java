/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): the client calls of a small
 * in-process IM (see model.LocalImServer for what it keeps and how messages travel).
 */
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void init(Context context) {
        LocalImServer.init(context);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        LocalImServer.login(userName, password, callback);
    }

    public static void registerEventReceiver(Object receiver) {
        LocalImServer.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        LocalImServer.unRegisterEventReceiver(receiver);
    }

    /**
     * appKey is ignored in this stub, and the user name alone decides; JMessage uses appKey to
     * pick a user of another app.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return LocalImServer.getSingleConversation(userName);
    }

    public static void enterSingleConversation(String userName, String appKey) {
        LocalImServer.enterSingleConversation(userName);
    }

    public static void sendMessage(Message message) {
        LocalImServer.send(message, null);
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        LocalImServer.send(message, options);
    }
}

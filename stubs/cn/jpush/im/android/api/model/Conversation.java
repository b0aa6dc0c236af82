/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * A one-to-one conversation of the logged-in user with another user.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    final String owner;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    int unread;

    Conversation(String owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /** The logged-in user's conversation with userName (created if new); null when logged out. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return LocalImServer.conversation(userName, true);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public Object getTargetInfo() {
        return target;
    }

    public int getUnReadMsgCnt() {
        synchronized (LocalImServer.class) {
            return unread;
        }
    }

    public List<Message> getAllMessage() {
        synchronized (LocalImServer.class) {
            return new ArrayList<>(messages);
        }
    }

    public boolean resetUnreadCount() {
        LocalImServer.markRead(this);
        return true;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public Message createSendMessage(MessageContent content) {
        return LocalImServer.newOutgoing(this, content);
    }
}

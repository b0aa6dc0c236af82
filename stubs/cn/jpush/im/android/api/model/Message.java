/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * One message, as the sender or the receiver holds it.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    final long serverMessageId;
    final String fromUser;
    final String targetUser;
    final MessageContent content;
    final MessageDirect direct;
    final long createTime;
    volatile MessageStatus status;
    BasicCallback onSendComplete;
    boolean needReceipt;
    boolean receiptSent;

    Message(long serverMessageId, String fromUser, String targetUser, MessageContent content,
            MessageDirect direct, MessageStatus status, long createTime) {
        this.serverMessageId = serverMessageId;
        this.fromUser = fromUser;
        this.targetUser = targetUser;
        this.content = content;
        this.direct = direct;
        this.status = status;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    /** The other side of the conversation that the message belongs to, as its holder sees it. */
    public String getTargetID() {
        return direct == MessageDirect.receive ? fromUser : targetUser;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageStatus getStatus() {
        return status;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }
}

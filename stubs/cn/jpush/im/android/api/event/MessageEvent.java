/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * A message arrived for the user the receiver was registered for.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}

/*
 * Holds one message entry: title, content, category, time, status, logo and name; ids for the
 * related order, room, session, sku, spu, activity, operation and red package; an end time; and a
 * list of grouped child messages.
 */
package com.drarotro.mall.bussness.bean.message;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {

    public String title;
    public String content;
    public String category;
    public long createTime;
    public String status;
    public String logoUrl;
    public String name;
    public String orderId;
    public String roomId;
    public String sessionId;
    public String skuId;
    public String spuId;
    public String activityId;
    public String operationId;
    public String redPackageId;
    public String redPackageType;
    public long endTime;
    /**
     * messageGroupVoList is a public field that is null unless assigned; within each MessageChild,
     * only content can be changed.
     */
    public List<MessageChild> messageGroupVoList;

    public static class MessageChild implements Serializable {
        private long createTime;
        private String title;
        private String content;

        public long getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

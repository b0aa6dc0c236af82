/*
 * Renders a chat conversation of JMessage messages in a RecyclerView, with sent messages on the
 * right and received ones on the left. getItemViewType picks one of four view types from content
 * type and direction, and onCreateViewHolder inflates the text row or the image row for it.
 * onBindViewHolder then shows a time header, reveals the correct side and hands the content to the
 * text or image binder. The adapter keeps the caller's message list by reference, and addNewData
 * appends to that list and notifies only the inserted range. Image rows load thumbnails
 * asynchronously and set tap handlers for preview, re-download or resend, depending on the message
 * status.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.PlusImageActivity;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    /**
     * Held by reference, not copied, so the appends in addNewData change the caller's list as
     * well.
     */
    List<Message> messages;
    private Context context;
    /**
     * View type codes returned by getItemViewType; the send and receive codes of one content kind
     * share a layout and differ only in which side is shown at bind time.
     */
    private final int TYPE_SEND_TEXT = 0;
    private final int TYPE_RECEIVE_TEXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVE_IMAGE = 3;

    /**
     * The avatar URL is drawn on the right side of every sent row.
     */
    private String myNickName, myAvatarUrl;

    public ChatAdapter(Context context, List<Message> messages, String myNickName, String myAvatarUrl) {
        this.context = context;
        this.messages = messages;
        this.myNickName = myNickName;
        this.myAvatarUrl = myAvatarUrl;
    }

    /**
     * Appends a batch and notifies only the new range, which starts at the old size: with 10
     * messages and 3 new ones the size becomes 13 and positions 10 to 12 are inserted. The list
     * must be non-null and modifiable. Earlier rows are not rebound; each new row works out its
     * own time header from its predecessor.
     */
    public void addNewData(List<Message> newMessages) {
        messages.addAll(newMessages);
        notifyItemRangeInserted(messages.size() - newMessages.size(), newMessages.size());
    }

    /**
     * Single-message form of the append; the new row is at size minus one.
     */
    public void addNewData(Message message) {
        messages.add(message);
        notifyItemRangeInserted(messages.size() - 1, 1);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Both directions of a content kind inflate the same layout, and the holder hides the
        // unused side at bind time.
        switch (viewType) {
            case TYPE_SEND_TEXT:
            case TYPE_RECEIVE_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text, parent, false);
                break;
            case TYPE_SEND_IMAGE:
            case TYPE_RECEIVE_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_img, parent, false);
                break;
        }
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        // Visibility is set in every branch below because holders are recycled and may still carry
        // the state of another row.
        Message message = messages.get(position);
        long messageTimeStamp = message.getCreateTime();
        // A header is shown on the first row and wherever the gap to the previous message exceeds
        // five minutes (300000 ms). Messages at 0 and 300001 ms get a header on the second; at 0
        // and 300000 ms they do not.
        if (position == 0) {
            holder.timeText.setText(getDetailTime(messageTimeStamp));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            long preTimeStamp = messages.get(position - 1).getCreateTime();
            if ((messageTimeStamp - preTimeStamp) > 5 * 60 * 1000) {
                holder.timeText.setText(getDetailTime(messageTimeStamp));
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        }
        switch (message.getDirect()) {
            case send:
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayRound(context, holder.rightAvatar, myAvatarUrl, R.mipmap.default_head_round, true);
                bindSentContent(message, holder);
                break;
            case receive:
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                // Received rows always show a fixed logo rather than the sender's avatar.
                holder.leftAvatar.setImageResource(R.mipmap.smile_chat_logo);
                bindReceivedContent(message, holder);
                break;
        }
    }

    /**
     * Routes received content to the left-side views; other content types leave those views as
     * they were.
     */
    private void bindReceivedContent(Message message, ChatViewHolder holder) {
        switch (message.getContentType()) {
            case text:
                LogUtils.e("文字消息", ((TextContent) message.getContent()).getText());
                bindTextContent(message, holder.leftText, holder.leftFailIcon);
                break;
            case image:
                handleImgMsg(message, holder.leftContentImage, holder.leftFailIcon);
                break;
        }
    }

    private void bindSentContent(Message message, ChatViewHolder holder) {
        switch (message.getContentType()) {
            case text:
                bindTextContent(message, holder.rightText, holder.rightFailIcon);
                break;
            case image:
                handleImgMsg(message, holder.rightContentImage, holder.rightFailIcon);
                break;
        }
    }

    /**
     * Sets the text and toggles the fail marker; only send_fail shows it.
     */
    private void bindTextContent(Message message, TextView contentText, ImageView faileIcon) {
        TextContent content = (TextContent) message.getContent();
        contentText.setText(content.getText());
        if (message.getStatus() == MessageStatus.send_fail) {
            faileIcon.setVisibility(View.VISIBLE);
        } else {
            faileIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Draws an image message's thumbnail, sets the fail marker and its retry action by direction
     * and status, then sets the tap-to-preview listener. The view is tagged with the message so
     * that asynchronous callbacks can check that the view has not been recycled to another row.
     */
    public void handleImgMsg(Message msg, ImageView contentImage, ImageView faileIcon) {
        ImageContent content = (ImageContent) msg.getContent();
        // 一.显示缩略图
        content.getStringExtra("jiguang");
        String localThumbnailPath = content.getLocalThumbnailPath();//获取本地缩略图路径
        // The iv_left_content id serves only as a tag key here, on left and right image views
        // alike.
        contentImage.setTag(R.id.iv_left_content, msg);
        if (localThumbnailPath == null) {//本地缩略图路径为空 需要从服务器下载
            // No local thumbnail yet: download it, and draw the file only if the download
            // succeeded (status 0) and the view is still tagged with this same message; otherwise
            // a late callback would paint whichever row now uses the view.
            content.downloadThumbnailImage(msg, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int status, String desc, File file) {
                    if (status == 0 && contentImage.getTag(R.id.iv_left_content) == msg) {
                        contentImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                }
            });
        } else {//显示图片
            contentImage.setImageBitmap(BitmapFactory.decodeFile(localThumbnailPath));
        }
        // 二.显示状态
        // 本地消息，根据消息状态更新界面
        if (msg.getDirect() == MessageDirect.receive) {
            // For a received message, receive_fail swaps in a placeholder and makes a tap fetch
            // the original image; on success the marker is hidden and the whole list rebinds, so
            // the row is drawn again with its new status.
            switch (msg.getStatus()) {
                case receive_fail:
                    contentImage.setImageResource(R.mipmap.default_portrait);
                    faileIcon.setVisibility(View.VISIBLE);
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            content.downloadOriginImage(msg, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int status, String desc, File file) {
                                    if (status == 0) {
                                        ToastUtils.showToastShort(context, "下载成功");
                                        faileIcon.setVisibility(View.GONE);
                                        // 更新聊天界面
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showToastShort(context, "下载失败" + desc);
                                    }
                                }
                            });
                        }
                    });
                    break;
                default:
                    faileIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            // For a sent message, send_fail makes the marker open a two-button dialog whose second
            // button resends the same message object through JMessageClient.
            switch (msg.getStatus()) {
                case send_fail:
                    faileIcon.setVisibility(View.VISIBLE);
                    faileIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.getTwoBtnDialog(context, "提示", "是否重新发送消息？", "取消", "重发", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, v1 -> {
                                JMessageClient.sendMessage(msg);
                            });
                        }
                    });
                    break;
                default:
                    faileIcon.setVisibility(View.GONE);
                    break;
            }
        }

        // The preview listener is not set for receive_fail, so the retry listener set above stays
        // on the image; for any other status it replaces whatever listener the recycled view held.
        if (contentImage != null && msg.getStatus() != MessageStatus.receive_fail) {
            contentImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Ignores rapid repeated taps.
                    if (CommonUtils.isFastDoubleClick())
                        return;

                    // The status is read again at tap time, so a message that failed after binding
                    // opens no preview.
                    if (msg.getStatus() != MessageStatus.receive_fail
                            && msg.getStatus() != MessageStatus.send_fail) {
                        // The preview shows a single image: the original file if one is stored
                        // locally, otherwise the thumbnail path captured when the row was bound.
                        String localPath = content.getLocalPath();
                        //本地路径为空时使用缩略图路径
                        if (TextUtils.isEmpty(localPath)) {
                            localPath = localThumbnailPath;
                        }
                        ArrayList<String> imgList = new ArrayList<String>();
                        //传入的图片集合，包含当前图片在内
                        imgList.add(localPath);
                        Intent intent = new Intent(context, PlusImageActivity.class);
                        intent.putStringArrayListExtra("img_list", imgList);
                        intent.putExtra("position", 0);
                        intent.putExtra("extra_flag", 1);
                        ActivityUtils.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, using the device's default time zone and
     * locale; a java.sql.Date is accepted because it extends java.util.Date.
     */
    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String formatDate = format.format(date);
        return formatDate;
    }

    /**
     * 具体时间转化器
     *
     * @param messageTimeStamp 时间戳
     * @return 时间
     */
    public String getDetailTime(long messageTimeStamp) {
        // Builds a relative label by formatting both times as yyyy-MM-dd HH:mm:ss and cutting
        // fixed substrings: year at 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16. Month and
        // day are parsed to int, so labels drop their leading zeros (for example "3-5 09:07"),
        // while hours and minutes keep them.
        Date messageDate = new Date(messageTimeStamp);//传进来的
        String msgTime = format(messageDate, "yyyy-MM-dd HH:mm:ss");//一定要转成string
        String msgTimeYear = msgTime.substring(0, 4);
        int msgTimeMonth = Integer.parseInt(msgTime.substring(5, 7));
        int msgTimeDay = Integer.parseInt(msgTime.substring(8, 10));
        String msgTimeHour = msgTime.substring(11, 13);
        String msgTimeMinute = msgTime.substring(14, 16);

        long nowTimeStamp = JCoreInterface.getReportTime();
        // Multiplied by 1000 so the report time, counted in seconds, can be compared with the
        // message timestamp in milliseconds.
        nowTimeStamp = nowTimeStamp * 1000;
        Date nowDate = new Date(nowTimeStamp);//现在的
        String nowTime = format(nowDate, "yyyy-MM-dd HH:mm:ss");//一定要转成string
        String nowTimeYear = nowTime.substring(0, 4);
        int nowTimeMonth = Integer.parseInt(nowTime.substring(5, 7));
        int nowTimeDay = Integer.parseInt(nowTime.substring(8, 10));
        String nowTimeHour = nowTime.substring(11, 13);
        String nowTimeMinute = nowTime.substring(14, 16);

        long timeOffset = nowTimeStamp - messageTimeStamp;
        long dayOffset = timeOffset / (24 * 60 * 60 * 1000);
        long hourOffset = timeOffset / (60 * 60 * 1000);
        long minuteOffset = timeOffset / (60 * 1000);
        long secondOffset = timeOffset / (1000);

        String time = "";

        // A different year gives the full year-M-d HH:mm form; this includes a late-December
        // message viewed in January.
        if (!msgTimeYear.equals(nowTimeYear)) {//不是同一年
            time = msgTimeYear + "-" + msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
        } else {
            if (msgTimeMonth == nowTimeMonth) {//同年同月
                // Same day: HH:mm only.
                if (msgTimeDay == nowTimeDay) {//同年同月同日
                    time = msgTimeHour + ":" + msgTimeMinute;
                } else {//同年同月不同日
                    // Same month: a day difference of 1 gives 昨天, 2 gives 前天, 3 to 7 gives the
                    // weekday, and anything larger gives the M-d form. For example, a message on
                    // the 10th viewed on the 15th has a span of 5 and gets a weekday label.
                    int span = nowTimeDay - msgTimeDay;//日期差
                    if (1 == span) {
                        time = "昨天" + " " + msgTimeHour + ":" + msgTimeMinute;
                    } else if (2 == span) {
                        time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                    } else if ((span > 2) && (span < 8)) {
                        // Date.getDay counts 0 as Sunday through 6 as Saturday, which matches the
                        // cases below.
                        int dayOfWeek = messageDate.getDay();
                        switch (dayOfWeek) {
                            case 1:
                                time = "周一" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 2:
                                time = "周二" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 3:
                                time = "周三" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 4:
                                time = "周四" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 5:
                                time = "周五" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 6:
                                time = "周六" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                            case 0:
                                time = "周日" + " " + msgTimeHour + ":" + msgTimeMinute;
                                break;
                        }
                    } else {
                        time = msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
                    }
                }
            } else if (nowTimeMonth - msgTimeMonth != 1) {//同年不相邻月
                time = msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
            } else {//同年不同月
                // Adjacent months: only the last one or two days of the message's month get 昨天 or
                // 前天, based on that month's length (31, 30, or 28 for February). For a 30-day
                // month with now on the 1st, a message on the 30th gives 昨天 and one on the 29th
                // gives 前天.
                switch (msgTimeMonth) {
                    case 1://同年前后各两天
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        if ((nowTimeDay == 1) && (msgTimeDay == 30)) {
                            time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else if ((nowTimeDay == 1) && (msgTimeDay == 31)) {
                            time = "昨天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else if ((nowTimeDay == 2) && (msgTimeDay == 31)) {
                            time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else {
                            time = msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
                        }
                        break;
                    case 2:
                        // February's branch treats the 28th as the month's last day.
                        if (((nowTimeDay == 1) && (msgTimeDay == 27))
                                || ((nowTimeDay == 2) && (msgTimeDay == 28))) {
                            time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else if ((nowTimeDay == 1) && (msgTimeDay == 28)) {
                            time = "昨天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else {
                            time = msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
                        }
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        if ((nowTimeDay == 1) && (msgTimeDay == 29)) {
                            time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else if ((nowTimeDay == 1) && (msgTimeDay == 30)) {
                            time = "昨天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else if ((nowTimeDay == 2) && (msgTimeDay == 30)) {
                            time = "前天" + " " + msgTimeHour + ":" + msgTimeMinute;
                        } else {
                            time = msgTimeMonth + "-" + msgTimeDay + " " + msgTimeHour + ":" + msgTimeMinute;
                        }
                        break;
                }
            }
        }
        return time;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps content type and direction to the four codes; any other content type gets the base
        // default, 0, which equals TYPE_SEND_TEXT.
        Message message = messages.get(position);
        switch (message.getContentType()) {
            case text:
                return message.getDirect() == MessageDirect.send ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
            case image:
                return message.getDirect() == MessageDirect.send ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the views of both sides of a row; binding shows one side and hides the other. A lookup
     * for an id that the inflated layout lacks yields null.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, leftText, rightText;
        public ImageView leftContentImage, leftAvatar, leftFailIcon;
        public ImageView rightContentImage, rightAvatar, rightFailIcon;
        public LinearLayout leftLayout, rightLayout;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            leftContentImage = itemView.findViewById(R.id.iv_left_content);
            leftAvatar = itemView.findViewById(R.id.iv_left);
            leftText = itemView.findViewById(R.id.tv_left);
            leftFailIcon = itemView.findViewById(R.id.iv_left_fail);
            leftLayout = itemView.findViewById(R.id.ll_left);

            rightContentImage = itemView.findViewById(R.id.iv_right_content);
            rightAvatar = itemView.findViewById(R.id.iv_right);
            rightText = itemView.findViewById(R.id.tv_right);
            rightFailIcon = itemView.findViewById(R.id.iv_right_fail);
            rightLayout = itemView.findViewById(R.id.ll_right);
        }
    }
}

/*
 * Binds each PK room record to a list row showing the product, its price, up to three participant
 * avatars, a status caption and one action button, and turns taps on the button and the row into
 * navigation. convert derives a type from the room's status string, then styles the button and
 * texts from that type and the user's participation, win, guess and award flags. The button's
 * click handler later reads the button's own text to decide what to open, so the labels set in
 * convert drive what a tap does. Rooms whose group has succeeded get a per-second countdown, and
 * every started timer is kept in the timers list so the owner can stop them through cancelTimer or
 * closeTimer.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKFailActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKSuccessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启PK房间列表Adapter
 */
public class PkRoomListAdapter extends BaseQuickAdapter<PKRoomListBean, BaseViewHolder> {

    /**
     * Gets one entry per bind: a null placeholder for created, finished or finalized rooms, and
     * the running timer for a succeeded room. It grows with every such convert call and is only
     * emptied by closeTimer.
     */
    private List<AuctionCountDownTimer> timers = new ArrayList<>();

    public PkRoomListAdapter(List<PKRoomListBean> data) {
        super(R.layout.item_pkroomlist, data);

    }

    /**
     * Cancels every non-null timer recorded so far but keeps the list, so a later call cancels the
     * same timers again and the list goes on growing with new binds.
     */
    public void cancelTimer() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer timer = timers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Cancels every recorded timer, then replaces the list with a new empty one, so only timers
     * started after this call are tracked.
     */
    public void closeTimer() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer timer = timers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
        timers = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PKRoomListBean item) {
        // The price is groupPrice passed through MoneyUtils.changeF2Y and prefixed with the
        // currency string resource; the quantity always reads x1.
        helper.setText(R.id.tv_name, item.productName)
                .setText(R.id.tv_price, mContext.getResources().getString(R.string.rmb) + MoneyUtils.changeF2Y(item.groupPrice))
                .setText(R.id.tv_count, "x1");

        ImageView ivPic = (ImageView) helper.convertView.findViewById(R.id.iv_pic);
        TextView tvText = (TextView) helper.convertView.findViewById(R.id.tv_text);
        ImageView ivHead1 = (ImageView) helper.convertView.findViewById(R.id.iv_head1);
        ImageView ivHead2 = (ImageView) helper.convertView.findViewById(R.id.iv_head2);
        ImageView ivHead3 = (ImageView) helper.convertView.findViewById(R.id.iv_head3);
        ImageView ivVS1 = (ImageView) helper.convertView.findViewById(R.id.iv_vs1);
        ImageView ivVS2 = (ImageView) helper.convertView.findViewById(R.id.iv_vs2);
        TextView tvOther = (TextView) helper.convertView.findViewById(R.id.tv_other);
        TextView tvAction = (TextView) helper.convertView.findViewById(R.id.tv_action);

        // The row picture is loaded from item.url as given, with rounded corners of 8 and a
        // placeholder, while shareProduct prefixes the picture host to the same url.
        ImageDisplayUtils.displayPartCorner(item.url, ivPic, 8, R.mipmap.default_pic_round, false);

        // Rows are recycled, so every view that a branch below may hide is made visible again
        // first; without this a view last bound to an expired room would pass its hidden state on
        // to the next room shown in it.
        ivHead1.setVisibility(View.VISIBLE);
        ivHead2.setVisibility(View.VISIBLE);
        ivHead3.setVisibility(View.VISIBLE);
        ivVS1.setVisibility(View.VISIBLE);
        ivVS2.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.VISIBLE);
        tvOther.setVisibility(View.VISIBLE);
        // Called with tvOther and R.id.tv_other, the same tag key under which startCountDown
        // stores its timer on that view, before a new countdown may be started below.
        AuctionCountDownTimer.cancelTagged(tvOther, R.id.tv_other);

        // Avatars fill from the left: with 2 users, heads 1 and 2 load their pictures and head 3
        // shows the empty-seat image. No users (a null list counts as 0) or more than three hides
        // all three heads and both VS marks.
        int userSize = item.userList == null ? 0 : item.userList.size();
        switch (userSize) {
            case 1:
                ImageDisplayUtils.displayRound(mContext, ivHead1, item.userList.get(0).url);
                ivHead2.setImageResource(R.mipmap.ic_threefreeone_f);
                ivHead3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 2:
                ImageDisplayUtils.displayRound(mContext, ivHead1, item.userList.get(0).url);
                ImageDisplayUtils.displayRound(mContext, ivHead2, item.userList.get(1).url);
                ivHead3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 3:
                ImageDisplayUtils.displayRound(mContext, ivHead1, item.userList.get(0).url);
                ImageDisplayUtils.displayRound(mContext, ivHead2, item.userList.get(1).url);
                ImageDisplayUtils.displayRound(mContext, ivHead3, item.userList.get(2).url);
                break;
            default:
                ivHead1.setVisibility(View.INVISIBLE);
                ivHead2.setVisibility(View.INVISIBLE);
                ivHead3.setVisibility(View.INVISIBLE);
                ivVS1.setVisibility(View.INVISIBLE);
                ivVS2.setVisibility(View.INVISIBLE);
                break;

        }
        // Maps the server status to 0 created, 1 group succeeded, 2 finished and 3 finalized; any
        // other value leaves -1, so no branch below runs and the row keeps only the reset state.
        // The status must be non-null, since a switch on a null String throws
        // NullPointerException.
        int type = -1;
        switch (item.status) {
            case "THREE_FREE_ONE_CREATED":
                type = 0;
                break;
            case "THREE_FREE_ONE_GROUP_SUCCEED":
                type = 1;
                break;
            case "THREE_FREE_ONE_FINISHED":
                type = 2;
                break;
            case "THREE_FREE_ONE_FINALIZE":
                type = 3;
                break;
        }

        switch (type) {
            case 0:
                // A null is recorded instead of a timer, so this status also adds one entry to
                // timers per bind.
                timers.add(null);
                tvAction.setText(R.string.invite_friend);
                tvAction.setTextColor(Color.parseColor("#FFFFFF"));
                tvAction.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);

                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.my_pk);
                break;
            case 1:
                // PK成功
                tvText.setVisibility(View.VISIBLE);
                tvOther.setTextColor(Color.parseColor("#333333"));
                // The remaining time is endTime minus the clock at bind time, in milliseconds; for
                // example an endTime 90,000 ms ahead starts a 90-second countdown.
                startCountDown(tvOther, item.endTime - System.currentTimeMillis());
                // A user who has not guessed yet gets the go-PK button under the my-PK caption;
                // one who has gets the has-bet button under my-bet. Both use the red-outline style
                // and open the game page with different roles in the click handler.
                if (!item.user.guessing) {
                    tvAction.setText(R.string.go_pk);
                    tvAction.setTextColor(Color.parseColor("#E40F0F"));
                    tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                    tvText.setText(R.string.my_pk);
                } else {
                    tvAction.setText(R.string.has_bet);
                    tvAction.setTextColor(Color.parseColor("#E40F0F"));
                    tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                    tvText.setText(R.string.my_bet);
                }
                break;
            case 2:
                timers.add(null);
                tvText.setVisibility(View.VISIBLE);
                tvOther.setTextColor(Color.parseColor("#E40F0F"));
                // winPlayer decides whether the user took part; inside it, winner and guessing
                // pick the outcome caption, and receiveAward picks between the view-result and
                // claim-award buttons. A claimed award gets the outline style, an unclaimed one
                // the filled red style.
                if (item.user.winPlayer) {
                    //参与了
                    tvAction.setVisibility(View.VISIBLE);
                    if (item.user.winner) {
                        //赢了
                        if (item.user.guessing) {
                            // 猜了
                            tvOther.setText("押注成功");
                            tvText.setText(R.string.my_bet);

                            if (item.user.receiveAward) {
                                tvAction.setText(R.string.look_result);
                                tvAction.setTextColor(Color.parseColor("#E40F0F"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                            } else {
                                tvAction.setText(R.string.get_award);
                                tvAction.setTextColor(Color.parseColor("#FFFFFF"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);
                            }
                        } else {
                            // 没猜
                            tvOther.setText("免单成功");
                            tvText.setText(R.string.my_pk);

                            if (item.user.receiveAward) {
                                tvAction.setText(R.string.look_result);
                                tvAction.setTextColor(Color.parseColor("#E40F0F"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                            } else {
                                tvAction.setText(R.string.get_award);
                                tvAction.setTextColor(Color.parseColor("#FFFFFF"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);
                            }
                        }
                    } else {
                        //输了
                        if (item.user.guessing) {
                            //猜了
                            tvText.setText(R.string.my_bet);
                            tvAction.setText(R.string.look_result);
                            tvAction.setTextColor(Color.parseColor("#E40F0F"));
                            tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                            tvOther.setText("押注失败");

                        } else {
                            // 没猜
                            tvText.setText(R.string.my_pk);
                            if (item.user.receiveAward) {
                                tvAction.setText(R.string.look_result);
                                tvAction.setTextColor(Color.parseColor("#E40F0F"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);
                                tvOther.setText("免单失败");
                            } else {
                                tvAction.setText(R.string.get_award);
                                tvAction.setTextColor(Color.parseColor("#FFFFFF"));
                                tvAction.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);
                                tvOther.setText("免单失败");
                            }

                        }
                    }
                } else {
                    //没参于
                    tvText.setText("已失效");
                    // Users who did not take part get no action button, so its click handler
                    // cannot fire for this row.
                    tvAction.setVisibility(View.GONE);
                    tvOther.setText("活动失效");
                }

                break;
            case 3:
                timers.add(null);
                tvAction.setText(R.string.look_result);
                tvAction.setTextColor(Color.parseColor("#E40F0F"));
                tvAction.setBackgroundResource(R.drawable.shape_round_ff_e40f0f_20dp);

                tvText.setVisibility(View.VISIBLE);
                tvText.setText("已终止");
                // Finalized rooms hide the counter text and offer only the result page.
                tvOther.setVisibility(View.INVISIBLE);
                break;
        }
        // The action is chosen from the button's current text rather than from the status, so it
        // fires only when that text equals one of these literals; any other text leaves action -1
        // and the tap does nothing. The labels set above through string resources must therefore
        // resolve to exactly these strings.
        tvAction.setOnClickListener(v -> {
            String actionStr = tvAction.getText().toString();
            LogUtils.d("按钮状态" + actionStr);
            int action = -1;
            switch (actionStr) {
                case "邀请好友":
                    // 分享
                    action = 0;
                    break;
                case "领取奖励":
                    // 领取奖励
                    action = 1;
                    break;
                case "观看结果":
                    // 观看结果
                    action = 2;
                    break;
                case "已押注":
                    // 已押注
                    action = 3;
                    break;
                case "去PK":
                    // 去PK
                    action = 4;
                    break;
            }

            switch (action) {
                case 0:
                    shareProduct(item);
                    break;
                case 1:
                    // A winner who guessed opens PKFailActivity with 1, a winner who did not guess
                    // opens PKSuccessActivity, and anyone else opens PKFailActivity with 0; each
                    // path passes the room id and the user's operationId.
                    if (item.user.winner) {
                        //赢了
                        if (item.user.guessing) {
                            // 猜了
                            PKFailActivity.startActivity(mContext, item.roomId, 1, item.user.operationId);
                        } else {
                            // 没猜
                            PKSuccessActivity.startActivity(mContext, item.roomId, item.user.operationId);
                        }
                    } else {
                        //未中奖
                        PKFailActivity.startActivity(mContext, item.roomId, 0, item.user.operationId);
                    }
                    break;
                case 2:
                    // mContext is cast to Activity here and below, so the adapter must be built
                    // with an Activity context or a ClassCastException follows. The result URL is
                    // the configured prefix plus roomId, then the playerId parameter.
                    WebWithTileActivity.startWebActivity((Activity) mContext, AppConfig.PK_RESULT_SHARE_URL + item.roomId + "&playerId=" + item.user.operationId, "");
                    break;
                case 3:
                    // Has-bet and go-PK both open the game page with the room and the stored login
                    // token; they differ only in the role parameter, 2 against 0.
                    WebWithTileActivity.startWebActivity((Activity) mContext, AppConfig.GOLD_EGG_URL + "role=2&roomId="
                            + item.roomId + "&token=" + AppPrefs.getToken(mContext), "");
                    break;
                case 4:
                    WebWithTileActivity.startWebActivity((Activity) mContext, AppConfig.GOLD_EGG_URL + "role=0&roomId="
                            + item.roomId + "&token=" + AppPrefs.getToken(mContext), "");
                    break;
            }
        });

        // A tap anywhere else on the row opens the product detail page for the room's spuId.
        helper.convertView.setOnClickListener(v -> {
            NewCommodityDetailsActivity.startActivity((Activity) mContext, item.spuId, null);
        });


    }


    /**
     * Starts a one-second countdown that redraws textView as HH:MM:SS, tags the view with the
     * timer under R.id.tv_other so a later bind of the same view can reach it, and records the
     * timer in timers.
     */
    private void startCountDown(final TextView textView, long countTime) {
        AuctionCountDownTimer timer = new AuctionCountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are truncated to whole seconds before the split, so 3,725,999 ms
                // becomes 3725 s.
                CountDownTime time = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                textView.setText(String.format("%s:%s:%s", CommonUtils.addZeroToTime(time.hour), CommonUtils.addZeroToTime(time.minute), CommonUtils.addZeroToTime(time.second)));
            }

            @Override
            public void onFinish() {
                // The finished state is written as an explicit all-zero reading.
                textView.setText("00:00:00");
            }
        };
        timer.start();
        textView.setTag(R.id.tv_other, timer);
        timers.add(timer);
    }

    /**
     * Downloads the product image from the picture host plus url, and only once the bitmap is
     * ready shares a page path carrying spuId with the bitmap bytes as its image; if the image
     * never loads, onResourceReady is not called and nothing is shared.
     */
    private void shareProduct(final PKRoomListBean goodsBean) {
        ImageUtils.getBitmap(mContext, AppConfig.getPicUrl() + goodsBean.url, new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ShareUtils.shareWebpage(goodsBean.productName, "pages_home/productDetail/productDetail?isShare=true&spuId="+
                        goodsBean.spuId, ImageUtils.Bitmap2Bytes(resource));
            }
        });
    }
}

/*
 * Binds one row per group-buy PK room entry and picks one of four layouts from that entry: a
 * no-data prompt, a finished room, a room still gathering members, or a succeeded room with live
 * scores and a countdown. convert chooses the binder. The created and succeeded binders fill the
 * shared portrait slots through bindPortraits or bindUserScores, and the succeeded binder also
 * starts a countdown for the row. Each countdown is kept in timers and tagged on its row view, so
 * a rebind can pass the row's earlier timer to cancelTagged and cancelTimer can stop all of them
 * together.
 */
package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.config.CommonDao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailPkRoomAdapter extends BaseQuickAdapter<CommodityThreeOneBean.ListBean, BaseViewHolder> {

    /**
     * Every countdown created by startCountdown, so cancelTimer can reach them; an entry is
     * removed only when a row rebinds and cancelTagged returns it.
     */
    private List<AuctionCountDownTimer> timers = new ArrayList<>();
    /**
     * View lists rebuilt by each bindUserScores call; index 0, 1 and 2 of each list belong to the
     * first, second and third player slot of the row.
     */
    List<CircleImageView> avatars;
    List<LinearLayout> scoreLayouts;
    List<TextView> scoreTexts;
    List<ImageView> fireIcons;
    public DetailPkRoomAdapter(List<CommodityThreeOneBean.ListBean> data) {
        super(R.layout.item_pk_room, data);
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a row's
     * views only for the same position and a bound state or timer tag is not carried over to a
     * different item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    protected void convert(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
            // Child clicks on both buttons are reported through the adapter's item-child click
            // listener; which button is visible depends on the state bound below.
            holder.addOnClickListener(R.id.tv_group_work).
                    addOnClickListener(R.id.tv_group_work_complete);
            // A placeholder entry is checked before status, so its status is never read.
            if (user.isNodata()) {
                bindNoData(holder, user);
            }else {

                // getStatus must not be null, since a String switch on null throws
                // NullPointerException; any other status binds nothing and leaves the row as it
                // was last bound.
                switch (user.getStatus()) {
                    case "THREE_FREE_ONE_FINISHED":
                        bindFinishedState(holder, user);
                        break;
                    case "THREE_FREE_ONE_GROUP_SUCCEED":
                        bindSucceedState(holder, user);
                        break;
                    case "THREE_FREE_ONE_CREATED":
                        bindCreatedState(holder, user);
                        break;
                }
            }

    }
    /**
     * Placeholder row: hides all three score slots and offers a button to start a group.
     */
    private void bindNoData(BaseViewHolder holder, CommodityThreeOneBean.ListBean user){
        holder.setVisible(R.id.ll_group_go_group_work,false);
        holder.setVisible(R.id.ll_group_work,true);
        holder.setVisible(R.id.ll_score1,false);
        holder.setVisible(R.id.ll_score2,false);
        holder.setVisible(R.id.ll_score3,false);
        holder.setText(R.id.tv_title, "去拼团，参与游戏PK可免单");
        holder.setText(R.id.tv_group_work,"发起拼团");
    }
    private void bindFinishedState(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
        holder.setVisible(R.id.ll_group_go_group_work, false);
        holder.setVisible(R.id.ll_group_work,true);
        holder.setText(R.id.tv_title, "游戏PK结束");
        // Only a winner who has not yet received the award gets the claim-reward label; a loser, a
        // winner already paid, or a missing user all get the replay label.
        if (user.getUser()!=null){
            if (user.getUser().isWinner()){
                if (user.getUser().isReceiveAward()){
                    holder.setText(R.id.tv_group_work,"观看回放");
                }else {
                    holder.setText(R.id.tv_group_work,"领取奖励");
                }
            }else {
                holder.setText(R.id.tv_group_work,"观看回放");
            }
        }else {
            holder.setText(R.id.tv_group_work,"观看回放");
        }
    }

    /**
     * Room still gathering: portraits show who has joined, and a user already in the group is
     * asked to invite rather than join.
     */
    private void bindCreatedState(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
        holder.setVisible(R.id.ll_group_go_group_work, false);
        holder.setVisible(R.id.ll_group_work,true);
        bindPortraits(holder, user);
        holder.setText(R.id.tv_title, "去拼团，参与游戏PK可免单");
        if (user.getUser()!=null){
            if (user.getUser().isInGroup()){
                holder.setText(R.id.tv_group_work,"去邀请");
            }else {
                holder.setText(R.id.tv_group_work,"去拼团");
            }
        }else {
            holder.setText(R.id.tv_group_work,"去拼团");
        }
    }

    private void bindSucceedState(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
        holder.setVisible(R.id.ll_group_go_group_work, true);
        holder.setVisible(R.id.ll_group_work,false);
        bindUserScores(holder, user);
            // Milliseconds left until the room's end time; negative once that time has passed, and
            // handed unchanged to the countdown.
            long endTime = user.getEndTime() - System.currentTimeMillis();
            LogUtils.d("时间测试当前" + System.currentTimeMillis());
            LogUtils.d("时间测试" + endTime);
            startCountdown(holder,endTime);
        // Guessing is checked before group membership, so a user flagged as both is sent to bet.
        // With no user, the betting label is shown on the yellow background that the PK button
        // uses.
        if (user.getUser()!=null){
            if (user.getUser().isGuessing()){
                holder.setText(R.id.tv_group_work_complete,"去押注");
                holder.setBackgroundRes(R.id.tv_group_work_complete, R.drawable.corner_text_orange);
                holder.setText(R.id.tv_title, "游戏PK开始了，快去押注得红包吧");
            }else if (user.getUser().isInGroup()){
                holder.setText(R.id.tv_group_work_complete,"去PK");
                holder.setBackgroundRes(R.id.tv_group_work_complete, R.drawable.corner_text_yellow);
                holder.setText(R.id.tv_title, "立即游戏PK，赢免单机会");
            }else {
                holder.setText(R.id.tv_group_work_complete,"去押注");
                holder.setBackgroundRes(R.id.tv_group_work_complete, R.drawable.corner_text_orange);
                holder.setText(R.id.tv_title, "游戏PK开始了，快去押注得红包吧");
            }
        }else {
            holder.setText(R.id.tv_title, "游戏PK开始了，快去押注得红包吧");
            holder.setText(R.id.tv_group_work_complete,"去押注");
            holder.setBackgroundRes(R.id.tv_group_work_complete, R.drawable.corner_text_yellow);
        }
    }

    /**
     * Replaces any countdown tagged on this row view under R.id.tv_time with a new one that ticks
     * every 1000 ms.
     */
    private void startCountdown(BaseViewHolder holder,long endTime) {
            // Whatever cancelTagged returns for the row's earlier tag is dropped from timers
            // before the new timer is added.
            timers.remove(AuctionCountDownTimer.cancelTagged(holder.convertView, R.id.tv_time));
            AuctionCountDownTimer timer = new AuctionCountDownTimer(endTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Whole seconds left (for example 3725400 ms gives 3725) are split by
                    // getTimeLongByDomain; the fourth, fifth and sixth values are zero-padded by
                    // addZeroToTime and joined with colons.
                    CountDownTime countDownTime = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                    holder.setText(R.id.tv_time, CommonUtils.addZeroToTime(countDownTime.fourthValue) + ":" + CommonUtils.addZeroToTime(countDownTime.fifthValue) + ":" + CommonUtils.addZeroToTime(countDownTime.sixthValue));

                }

                @Override
                public void onFinish() {
                }
            };

            timer.start();
            timers.add(timer);
            // Tagging the timer on the row view lets the next bind of this row find it through
            // cancelTagged.
            holder.convertView.setTag(R.id.tv_time, timer);
    }
    /**
     * Shows the portraits of members who have joined before any scores exist, and hides the score
     * slots; getUserList must not be null.
     */
    private void bindPortraits(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
        holder.setVisible(R.id.ll_score1,false);
        holder.setVisible(R.id.ll_score2,false);
        holder.setVisible(R.id.ll_score3,false);
        // An empty list leaves all three portraits as they were. One entry loads slot 1 and gives
        // slots 2 and 3 the default portrait; a list of two or more loads entries 0 and 1 and
        // gives slot 3 the default.
        if (!user.getUserList().isEmpty()) {
            if (user.getUserList().size()==1){
                ImageView iv_portrait1 = holder.convertView.findViewById(R.id.iv_portrait1);
                ImageDisplayUtils.display(mContext, iv_portrait1, user.getUserList().get(0).getUrl());
                holder.setBackgroundRes(R.id.iv_portrait2,R.mipmap.three_one_default_portrait);
                holder.setBackgroundRes(R.id.iv_portrait3,R.mipmap.three_one_default_portrait);
            }else {
                ImageView iv_portrait1 = holder.convertView.findViewById(R.id.iv_portrait1);
                ImageDisplayUtils.display(mContext, iv_portrait1, user.getUserList().get(0).getUrl());
                ImageView iv_portrait2 = holder.convertView.findViewById(R.id.iv_portrait2);
                ImageDisplayUtils.display(mContext, iv_portrait2, user.getUserList().get(1).getUrl());
                holder.setBackgroundRes(R.id.iv_portrait3,R.mipmap.three_one_default_portrait);
            }

        }
    }

    private void bindUserScores(BaseViewHolder holder, CommodityThreeOneBean.ListBean user) {
         // Fresh lists on each call, so their indexes always point at this holder's views.
         avatars = new ArrayList<>();
         scoreLayouts = new ArrayList<>();
         scoreTexts = new ArrayList<>();
         fireIcons = new ArrayList<>();

        avatars.add(holder.convertView.findViewById(R.id.iv_portrait1));
        avatars.add(holder.convertView.findViewById(R.id.iv_portrait2));
        avatars.add(holder.convertView.findViewById(R.id.iv_portrait3));

        scoreLayouts.add(holder.convertView.findViewById(R.id.ll_score1));
        scoreLayouts.add(holder.convertView.findViewById(R.id.ll_score2));
        scoreLayouts.add(holder.convertView.findViewById(R.id.ll_score3));

        scoreTexts.add(holder.convertView.findViewById(R.id.tv_score1));
        scoreTexts.add(holder.convertView.findViewById(R.id.tv_score2));
        scoreTexts.add(holder.convertView.findViewById(R.id.tv_score3));

        fireIcons.add(holder.convertView.findViewById(R.id.iv_fire1));
        fireIcons.add(holder.convertView.findViewById(R.id.iv_fire2));
        fireIcons.add(holder.convertView.findViewById(R.id.iv_fire3));

        // The logged-in user. When the row has a user, getUserBaseVoList must hold at least one
        // entry, because its first id is compared with each player.
        UserInfoBean userInfo = CommonDao.getInstance().getUserInfo();
        // userList may hold at most three entries, since each index selects one of the three
        // slots; slots past the list size keep their earlier visibility.
        for (int i = 0; i < user.getUserList().size(); i++) {
            ImageDisplayUtils.display(mContext, avatars.get(i), user.getUserList().get(i).getUrl());
            scoreLayouts.get(i).setVisibility(View.VISIBLE);
                if(user.getUser()!=null){
                    String userId = String.valueOf(userInfo.getUserBaseVoList().get(0).getUserId());
                    LogUtils.d("用户ID"+userId);
                    LogUtils.d("用户ID的"+user.getUser().getUserId());
                    // The viewer's own slot, a guessing viewer, and a viewer outside the group all
                    // see the score with the fire icon. Only a group member looking at another
                    // player sees the smash count instead: brokenTimes 3 gives 已砸3次 with no fire
                    // icon.
                    if (userId.equals(user.getUserList().get(i).getUserId())){
                        fireIcons.get(i).setVisibility(View.VISIBLE);
                        scoreTexts.get(i).setText(String.valueOf(user.getUserList().get(i).getScore()));
                    } else if (user.getUser().isGuessing()){
                        fireIcons.get(i).setVisibility(View.VISIBLE);
                        scoreTexts.get(i).setText(String.valueOf(user.getUserList().get(i).getScore()));
                    }else if (user.getUser().isInGroup()){
                        fireIcons.get(i).setVisibility(View.GONE);
                        scoreTexts.get(i).setText("已砸"+user.getUserList().get(i).getBrokenTimes()+"次");
                    }else {
                        fireIcons.get(i).setVisibility(View.VISIBLE);
                        scoreTexts.get(i).setText(String.valueOf(user.getUserList().get(i).getScore()));
                    }
                }else {
                    fireIcons.get(i).setVisibility(View.VISIBLE);
                    scoreTexts.get(i).setText(String.valueOf(user.getUserList().get(i).getScore()));
                }

            }
    }


    /**
     * Cancels each non-null timer held in timers, including those whose rows are no longer
     * visible; the list itself is left as it is.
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
}

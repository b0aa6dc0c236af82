/*
 * Shows the result of a PK room, either as a fail layout (flag 0) or a bet-success layout (flag
 * 1), and lets the user share the result or open it as a web page. startActivity puts the room id,
 * flag and payWay into the Intent, and shouldLoadData reads them back. An empty room id stops the
 * screen with a toast. initViews sets the mode's images and texts, then calls initListener, which
 * asks PkResultPresenter for the result by roomId. The answer arrives in getPkResultSuccess, which
 * fills the coupon card, the invite red-envelope card and three score rows, again branching on
 * resultMode.
 */
package com.drarotro.mall.ui.activitynew.message.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.PkResultBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PriceTextUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.presenter.PkResultPresenter;
import com.drarotro.mall.view.PkResultView;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.widget.LoadingProgress;

import java.net.URLEncoder;
import java.util.List;

/**
 * Description: PK结果
 */
public class PKFailActivity extends BaseActivity<PkResultPresenter> implements PkResultView {

    /**
     * Read from the extra_id extra; sent as the request's roomId and put into the share and look
     * URL.
     */
    private String roomId;
    /**
     * Read from extra_flag with a default of 0, so an Intent without the flag shows the fail
     * layout; it also decides whether the score rows show result totals or per-player scores.
     */
    private int resultMode;//0 失败，1 成功
    /**
     * Used only as the playerId query value of the share and look URL.
     */
    private String payWay;

    @BindView(R.id.view_title)
    View view_title;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;


    /**
     * The extra keys written here must match those read in shouldLoadData.
     */
    public static void startActivity(Context context, String id, int flag, String payWay) {
        Intent intent = new Intent(context, PKFailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_payway", payWay);
        context.startActivity(intent);
    }

    /**
     * Depends on shouldLoadData having set resultMode and roomId. The header is set first and the
     * result request is sent last, through initListener; getPkResultSuccess later sets the row
     * labels for the same mode.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
        // A flag other than 0 or 1 matches neither branch and leaves the layout's own images and
        // texts.
        if (resultMode == 0) {//失败
            view_title.setBackgroundResource(R.mipmap.ic_pk_fail_title);
            view_bg.setBackgroundResource(R.mipmap.ic_pk_fail_bg);
            tv_title.setText("很遗憾，PK失败啦~");
            tv_tips.setText("再接再厉，买的越多免单机会越多哦！");
            tv_reward_from.setText(getString(R.string.invite_lucky_gift));
        } else if (resultMode == 1) {//成功
            view_title.setBackgroundResource(R.mipmap.ic_bet_succ_title);
            view_bg.setBackgroundResource(R.mipmap.ic_bet_succ_bg);
            tv_title.setText("恭喜您，押注成功啦~");
            tv_tips.setText("再接再厉，买的越多免单机会越多哦！");
            tv_reward_from.setText(getString(R.string.bet_random_win_red_envelope));
        }
        //请求PK结果
        initListener();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pk_fail);
    }

    /**
     * Copies the extras into fields and creates the dialog used by showOrHideLoading. A null or
     * empty room id shows the request-data-error toast, finishes the activity and returns false.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("extra_id");
        resultMode = intent.getIntExtra("extra_flag", 0);
        payWay = intent.getStringExtra("extra_payway");
        loadingProgress = new LoadingProgress(this);
        if (TextUtils.isEmpty(roomId)) {
            showToast(getResources().getString(R.string.request_data_error));
            finish();
            return false;
        }
        return true;
    }

    /**
     * Clearing the shared params map first drops keys left by earlier requests, so only roomId is
     * sent.
     */
    @Override
    protected void initListener() {
        params.clear();
        params.put("roomId", roomId);
        presenter.getActionList(params);
    }

    /**
     * Groups the claimed-coupon card; it is shown only when the result carries coupon info.
     */
    @BindView(R.id.Ly_join)
    Layer LyJoin;
    /**
     * Groups the invite red-envelope card; it is shown only for a positive redPackage.
     */
    @BindView(R.id.Ly_invite)
    Layer LyInvite;
    //-----------------领取后的红包------------------
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_full)
    TextView tv_full;
    @BindView(R.id.tv_awar_name)
    TextView tv_awar_name;
    @BindView(R.id.tv_awar_time)
    TextView tv_awar_time;
    ///---------------邀请到的红包---------------
    @BindView(R.id.tv_invite_money)
    TextView tv_invite_money;
    @BindView(R.id.tv_invite_name)
    TextView tv_invite_name;

    /**
     * Row 1 of three (egg, score, friend), filled from playerScores index 0; rows 2 and 3 use
     * indexes 1 and 2.
     */
    @BindView(R.id.iv_egg)
    ImageView iv_egg;
    @BindView(R.id.tv1_left)
    TextView tv1_left;
    @BindView(R.id.tv_egg)
    TextView tv_egg;
    @BindView(R.id.tv1_right)
    TextView tv1_right;
    //---如果为成功时候需要显示：
    @BindView(R.id.iv_succ1)
    ImageView iv_succ1;
    @BindView(R.id.iv_egg_first)
    ImageView iv_egg_first;
    @BindView(R.id.iv_score)
    ImageView iv_score;
    @BindView(R.id.tv2_left)
    TextView tv2_left;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv2_right)
    TextView tv2_right;
    /**
     * Shown only in success mode, together with view_trans3, iv_succ1 and iv_egg_first.
     */
    @BindView(R.id.view_trans2)
    View view_trans2;
    @BindView(R.id.iv_friend)
    ImageView iv_friend;
    @BindView(R.id.tv3_left)
    TextView tv3_left;
    @BindView(R.id.tv_friend)
    TextView tv_friend;
    @BindView(R.id.tv3_right)
    TextView tv3_right;
    /**
     * Its text comes from initViews according to the mode, not from the result.
     */
    @BindView(R.id.tv_reward_from)
    TextView tv_reward_from;
    @BindView(R.id.view_trans3)
    View view_trans3;

    /**
     * Fills the cards and rows from one PK result. Money fields are treated as hundredths and
     * scaled by 0.01 before formatting.
     */
    @Override
    public void getPkResultSuccess(PkResultBean obj) {
        PkResultBean.CouponInfoBean bean = obj.getCouponInfo();
        if (bean != null) {
            LyJoin.setVisibility(View.VISIBLE);
            // couponMoney is scaled by 0.01 (1250 becomes 12.5) before format2decimal and the
            // price_num string format.
            tv_money.setText(PriceTextUtils.getHandlePriceText(getString(R.string.price_num, MoneyUtils.format2decimal(bean.getCouponMoney() * 0.01)), 20, 0, 1));
            // A threshold of 0 reads as no minimum spend; any other value goes through changeF2Y
            // into the "spend X to use" text.
            tv_full.setText(bean.getThreshold() == 0 ? "无门槛" : "满" + MoneyUtils.changeF2Y(bean.getThreshold()) + "可用");
            tv_awar_name.setText(bean.getDescription());
            // The validity range joins the start and end times, each formatted by
            // getTimeYMDByPoint.
            tv_awar_time.setText(String.format("%s～%s内可用", MoneyUtils.getTimeYMDByPoint(bean.getStartTime()), MoneyUtils.getTimeYMDByPoint(bean.getEndTime())));
        } else {
            LyJoin.setVisibility(View.GONE);
        }
        // Zero or a negative amount hides the invite card.
        if (obj.getRedPackage() > 0) {
            LyInvite.setVisibility(View.VISIBLE);
            tv_invite_money.setText(PriceTextUtils.getHandlePriceText(getString(R.string.price_num, MoneyUtils.format2decimal(obj.getRedPackage() * 0.01)), 20, 0, 1));
        } else {
            LyInvite.setVisibility(View.GONE);
        }
        List<PkResultBean.PlayerScoresBean> playerScores = obj.getPlayerScores();
        // A row is filled only when the list has an entry at its index, so a two-entry list leaves
        // row 3 with its layout values. In fail mode the entry's own data is not read: the row
        // shows a result-wide total (brokenTimes here) with a fixed icon. Success mode shows that
        // player's score and round avatar.
        if (!playerScores.isEmpty()) {
            PkResultBean.PlayerScoresBean playerScoresBean = playerScores.get(0);
            if (resultMode == 0) {//失败
                tv_egg.setText(String.valueOf(obj.getBrokenTimes()));
                iv_egg.setImageResource(R.mipmap.ic_pk_succ_egg);
            } else {
                tv_egg.setText(String.valueOf(playerScoresBean.getScore()));
                ImageDisplayUtils.displayRound(context, iv_egg, playerScoresBean.getAvatarUrl());
            }
        }
        // Row 2: fail mode shows the result's score total, success mode the second player's score.
        if (playerScores.size() > 1) {
            PkResultBean.PlayerScoresBean playerScoresBean = playerScores.get(1);
            if (resultMode == 0) {//失败
                tv_score.setText(String.valueOf(obj.getScore()));
                iv_score.setImageResource(R.mipmap.ic_pk_succ_score);
            } else {
                tv_score.setText(String.valueOf(playerScoresBean.getScore()));
                ImageDisplayUtils.displayRound(context, iv_score, playerScoresBean.getAvatarUrl());
            }
        }
        // Row 3: fail mode shows the help count, success mode the third player's score.
        if (playerScores.size() > 2) {
            PkResultBean.PlayerScoresBean playerScoresBean = playerScores.get(2);
            if (resultMode == 0) {//失败
                tv_friend.setText(String.valueOf(obj.getHelpCount()));
                iv_friend.setImageResource(R.mipmap.ic_pk_succ_friend);
            } else {
                tv_friend.setText(String.valueOf(playerScoresBean.getScore()));
                ImageDisplayUtils.displayRound(context, iv_friend, playerScoresBean.getAvatarUrl());
            }
        }

        // Labels are set by mode whatever the number of player entries. Success mode blanks the
        // left labels, puts the score unit on every row and shows the overlays and images that
        // fail mode hides.
        if (resultMode == 0) {//失败
            tv1_left.setText(getString(R.string.total_number_player));
            tv1_right.setText(getString(R.string.total_number_player_unit));
            tv2_left.setText(getString(R.string.total_number_player_get));
            tv2_right.setText(getString(R.string.total_number_score_unit));
            tv3_left.setText(getString(R.string.total_number_invite));
            tv3_right.setText(getString(R.string.total_number_invite_number));

            view_trans2.setVisibility(View.GONE);
            view_trans3.setVisibility(View.GONE);
            iv_succ1.setVisibility(View.GONE);
            iv_egg_first.setVisibility(View.GONE);
        } else {
            tv1_left.setText("");
            tv1_right.setText(getString(R.string.total_number_score_unit));
            tv2_left.setText("");
            tv2_right.setText(getString(R.string.total_number_score_unit));
            tv3_left.setText("");
            tv3_right.setText(getString(R.string.total_number_score_unit));

            view_trans2.setVisibility(View.VISIBLE);
            view_trans3.setVisibility(View.VISIBLE);
            iv_succ1.setVisibility(View.VISIBLE);
            iv_egg_first.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showOrHideLoading(boolean is) {
        // Hands the dialog built in shouldLoadData to the base class's toggleLoading.
        toggleLoading(is, loadingProgress);
    }

    @Override
    protected PkResultPresenter createPresenter() {
        return new PkResultPresenter(this, this);
    }

    /**
     * Null until shouldLoadData runs.
     */
    private LoadingProgress loadingProgress;

    /**
     * One handler for five click targets; both award icons open the coupon list.
     */
    @OnClick({R.id.tv_share, R.id.tv_look, R.id.iv_back, R.id.iv_award_red, R.id.iv_award_pink})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_award_pink:
            case R.id.iv_award_red:
                MyCouponActivity.startActivity(context);
                break;
            case R.id.tv_share:
                // Sharing needs a logged-in user; when needLogin returns true the click ends here.
                if (AppPrefs.needLogin((Activity) context, null))
                    return;
                UserInfoBean userInfoBean = CommonDao.getInstance().getUserInfo();
                if (null != userInfoBean) {
                    List<UserInfoBean.UserBaseVoListBean> userBaseVoList = userInfoBean.getUserBaseVoList();
                    // The share runs only when the cached user info has at least one base entry,
                    // whose nickname fills the share text; otherwise the click does nothing.
                    if (null != userBaseVoList && !userBaseVoList.isEmpty()) {
                        // The whole URL is URL-encoded so that it stays one value of the
                        // mini-program page's path parameter.
                        url = AppConfig.PK_RESULT_SHARE_URL + roomId + "&playerId=" + payWay;
                        ShareUtils.shareWebpage(getString(R.string.invite_webapp_content_result, userBaseVoList.get(0).getNickname()), "pages/tabbar/richtext/richtext?path=" + URLEncoder.encode(url), ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.share_img_check)));
                    }
                }
                break;
            case R.id.tv_look:
                // The same URL as the share, opened unencoded in the in-app web page with an empty
                // title.
                url = AppConfig.PK_RESULT_SHARE_URL + roomId + "&playerId=" + payWay;
                WebWithTileActivity.startWebActivity(this, url, "");

                break;
        }
    }

}

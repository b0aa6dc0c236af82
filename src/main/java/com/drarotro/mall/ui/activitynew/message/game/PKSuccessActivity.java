/*
 * Shows the product won in a PK room: picture, name, struck-through order price and three result
 * totals, with share and web-page actions. startActivity passes the room id and payWay.
 * shouldLoadData stores them and builds the loading dialog. initViews sends the roomId request to
 * PkResultPresenter2 directly. The result comes back through getPkResultSuccess, and onViewClicked
 * handles back, share and look.
 */
package com.drarotro.mall.ui.activitynew.message.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.drarotro.mall.presenter.PkResultPresenter2;
import com.drarotro.mall.view.PkStatusView;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.widget.LoadingProgress;

import java.net.URLEncoder;
import java.util.List;

/**
 * Description: PK成功
 */
public class PKSuccessActivity extends BaseActivity<PkResultPresenter2> implements PkStatusView {


    /**
     * Sent as the request's roomId and put into the share and look URL.
     */
    private String roomId;

    /**
     * Appended as the playerId query value of the URL.
     */
    private String payWay;

    /**
     * Takes no mode flag; the extra keys match those read in shouldLoadData.
     */
    public static void startActivity(Context context, String id, String payWay) {
        Intent intent = new Intent(context, PKSuccessActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_payway", payWay);
        context.startActivity(intent);
    }

    /**
     * The request is sent here, and initListener stays empty. It relies on roomId having been read
     * by shouldLoadData.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
        params.clear();
        params.put("roomId", roomId);
        presenter.getActionList(params);

    }

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_egg)
    TextView tv_egg;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_friend)
    TextView tv_friend;

    @Override
    public void getPkResultSuccess(PkResultBean bean) {
        ImageDisplayUtils.displayPartCorner(bean.getSkuLogo(), iv_pic, 20);
        tv_name.setText(bean.getSkuName());
        // orderPrice is scaled by 0.01 (3990 gives 39.9) before formatting; the next line draws a
        // line through the price text.
        tv_price.setText(PriceTextUtils.getHandlePriceText(getString(R.string.price_num, MoneyUtils.format2decimal(bean.getOrderPrice() * 0.01)), 18, 0, 1));
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // All three counts come from the result as a whole, not from per-player scores.
        tv_egg.setText(String.valueOf(bean.getBrokenTimes()));
        tv_score.setText(String.valueOf(bean.getScore()));
        tv_friend.setText(String.valueOf(bean.getHelpCount()));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pksucc);
    }

    /**
     * Returns true whatever the extras hold; without extra_id, roomId stays null in the request
     * and in the URL.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("extra_id");
        payWay = intent.getStringExtra("extra_payway");
        loadingProgress = new LoadingProgress(this);
        return true;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showOrHideLoading(boolean is) {
        toggleLoading(is, loadingProgress);
    }

    @Override
    protected PkResultPresenter2 createPresenter() {
        return new PkResultPresenter2(this, this);
    }

    /**
     * Null until shouldLoadData runs.
     */
    private LoadingProgress loadingProgress;

    /**
     * Back is bound to ll_back here. Share and look build the same URL as the fail screen.
     */
    @OnClick({R.id.tv_share, R.id.tv_look, R.id.ll_back})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_share:
                // Sharing needs a logged-in user; when needLogin returns true the click ends here.
                if (AppPrefs.needLogin((Activity) context, null))
                    return;
                UserInfoBean userInfoBean = CommonDao.getInstance().getUserInfo();
                if (null != userInfoBean) {
                    List<UserInfoBean.UserBaseVoListBean> userBaseVoList = userInfoBean.getUserBaseVoList();
                    // The first base entry's nickname fills the share text; with no entries the
                    // click does nothing.
                    if (null != userBaseVoList && !userBaseVoList.isEmpty()) {
                        url = AppConfig.PK_RESULT_SHARE_URL + roomId + "&playerId=" + payWay;
                        // The URL is encoded so that it stays one value of the page's path
                        // parameter.
                        ShareUtils.shareWebpage(getString(R.string.invite_webapp_content_result, userBaseVoList.get(0).getNickname()), "pages/tabbar/richtext/richtext?path=" + URLEncoder.encode(url), ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.share_img_check)));
                    }
                }
                break;
            case R.id.tv_look:
                url = AppConfig.PK_RESULT_SHARE_URL + roomId + "&playerId=" + payWay;
                // Opens the unencoded URL in the in-app web page with an empty title.
                WebWithTileActivity.startWebActivity(this, url, "");
                break;
        }
    }
}

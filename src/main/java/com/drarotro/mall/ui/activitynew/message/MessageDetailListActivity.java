/*
 * Shows one category of message notices as a paged list and routes taps on each item's buttons to
 * other screens. startActivity puts the category, title and a count value into the intent.
 * shouldLoadData reads them back and builds both adapters over one shared messages list, or closes
 * the screen if the category is empty. initViews binds whichever adapter the category calls for,
 * wires the click listeners and requests the first page. refresh and loadMore send category, page
 * number and page size to the presenter with type 1 or 2. onSuccess then replaces or appends rows,
 * advances the page and posts a count-change event.
 */
package com.drarotro.mall.ui.activitynew.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LogisticsInformationActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.activity.OrderDetailActivity;
import com.drarotro.mall.activity.RedPackDetailsActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.activity.SsytemMsgActivity;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.MessageDetailPresenter;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKFailActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKSuccessActivity;
import com.drarotro.mall.ui.adapter.MessageDetailAdapter;
import com.drarotro.mall.ui.adapter.SystemMessageDetailAdapter;
import com.drarotro.mall.view.MessageListView;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailListActivity extends BaseListActivity<MessageDetailPresenter> implements MessageListView {


    @BindView(R.id.tv_title)
    TextView tvTitle;


    private SystemMessageDetailAdapter systemAdapter;
    private MessageDetailAdapter messageAdapter;
    /**
     * Next page to request: refresh resets it to 1 and every successful response increments it, so
     * loadMore always asks for the page after the last one received.
     */
    private int pageNo = 1;
    private final static int PAGE_SIZE = 10;
    private String category;
    private String title;
    /**
     * Taken from the intent and sent back unchanged inside every COUNT_CHANGE event posted by
     * onSuccess.
     */
    private int eventAdd;
    /**
     * Single backing list shared by both adapters; onSuccess mutates it in place and
     * updateAdapterData hands the same reference back to the active adapter.
     */
    private List<MessageListBean> messages;

    /**
     * Reads the extras and creates both adapters before any category check, so they exist even on
     * the early-exit path; returns false and finishes the screen when the category is missing.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        category = intent.getStringExtra("extra_flag");
        title = intent.getStringExtra("extra_string");
        eventAdd = intent.getIntExtra("event_add", 0);
        messages = new ArrayList<>();
        systemAdapter = new SystemMessageDetailAdapter(messages);
        messageAdapter = new MessageDetailAdapter(messages);

        // isEmpty is true for both null and "", which matters because later code calls
        // category.equals and would throw on null.
        if (TextUtils.isEmpty(category)) {
            showToast(getResources().getString(R.string.request_data_error));
            finish();
            return false;
        }
        return true;

    }

    private void setListeners() {
        // Only the message adapter gets child-button clicks; the tapped view is cast to TextView
        // and its visible label, not its id, picks the action, so a label change in the layout or
        // adapter silently disables that action.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Indexing messages directly works because the adapter was built over, and is
                // refreshed with, this same list.
                MessageListBean data = messages.get(position);
                TextView tv_left = (TextView) view;
                int id = view.getId();
                if (id == R.id.tv_left) {
                    handleLeftAction(tv_left.getText().toString(), data);
                } else if (id == R.id.tv_right) {
                    // tv_left refers to whichever button was tapped, so the right-hand handler
                    // also receives that button's own text.
                    handleRightAction(tv_left.getText().toString(), data);
                }
            }
        });

        // Rows of the system adapter are whole-item clicks: SYSTEM opens a detail page with title,
        // formatted time and content, and any other category using this adapter (RED_ENVELOPES per
        // initViews) opens the red-packet detail by id and type.
        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MessageListBean data = systemAdapter.getData().get(position);
                if (category.equals("SYSTEM")) {
                    SsytemMsgActivity.startActivity(MessageDetailListActivity.this, data.title, CommonUtils.getMsgDetailTimeFormat(data.createTime), data.content);
                } else {
                    RedPackDetailsActivity.startActivity(MessageDetailListActivity.this, data.redPackageId, data.redPackageType);
                }
            }
        });
    }

    /**
     * flag becomes the category and must be non-empty, otherwise the screen closes immediately
     * with an error toast.
     */
    public static void startActivity(Context context, String flag, String title, int eventAdd) {
        Intent intent = new Intent(context, MessageDetailListActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_string", title);
        intent.putExtra("event_add", eventAdd);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_messagedetaillist);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(title);

        // SYSTEM and RED_ENVELOPES use the system adapter and every other category uses the
        // message adapter; updateAdapterData repeats this test and the two must stay in sync.
        if (category.equals("SYSTEM") || category.equals("RED_ENVELOPES")) {
            showEmptyView(systemAdapter);
            recyclerView.setAdapter(systemAdapter);
        } else {
            showEmptyView(messageAdapter);
            recyclerView.setAdapter(messageAdapter);
        }
        setListeners();
        // Runs last so the first page is requested only after the adapter and listeners are in
        // place.
        initData();
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected MessageDetailPresenter createPresenter() {
        return new MessageDetailPresenter(this, this);
    }


    protected void updateAdapterData() {
        if (category.equals("SYSTEM") || category.equals("RED_ENVELOPES")) {
            systemAdapter.setNewData(messages);
        } else {
            messageAdapter.setNewData(messages);
        }
    }

    /**
     * Uses pageNo as already advanced by the previous onSuccess, and type 2 tells onSuccess to
     * append rather than replace.
     */
    @Override
    protected void loadMore() {
        params.clear();
        params.put("category", category);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        presenter.getMessageDetail(params, 2);
    }

    @Override
    protected void refresh() {
        // Resetting to page 1 and passing type 1 makes onSuccess clear the list before adding the
        // first page.
        pageNo = 1;
        params.clear();
        params.put("category", category);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        presenter.getMessageDetail(params, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageAdapter != null) {
            // Stops the message adapter's timer when the screen goes away.
            messageAdapter.cancelTimer();
        }
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    /**
     * Example: refresh returns 10 rows, so pageNo goes from 1 to 2, the list is cleared and
     * refilled with 10, and paging stays on; a following loadMore returns 4, so pageNo becomes 3,
     * the list grows to 14 and hasMoreData(false) ends paging. A null list also ends paging and
     * adds nothing.
     */
    @Override
    public void onSuccess(List<MessageListBean> messageList, int type) {
        //通知消息数量变化
        EventBusUtils.post(new EventBusModel("COUNT_CHANGE", eventAdd));
        pageNo++;
        if (type != 2) {
            messages.clear();
        }
        if (messageList == null || messageList.size() < PAGE_SIZE) {
            hasMoreData(false);
        }
        if (messageList != null) {
            messages.addAll(messageList);
        }
        updateAdapterData();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Matches on the tapped button's label text; labels not listed here, or cases with no
     * statements, leave the tap with no effect.
     */
    private void handleLeftAction(String action, final MessageListBean data) {

        switch (action) {
            case "加一口":
                Intent intent = new Intent(this, CommodityDetailsActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("extra_id", data.skuId);
                intent.putExtra("session_id", data.sessionId);
                intent.putExtra("extra_room_id", data.roomId);
                startActivity(intent);
                break;
            case "放弃捡漏":
                showToast("暂未开通");
                break;
            case "立即评价":
            case "立即支付":
                OrderDetailActivity.startActivity(this, data.orderId, false);
                break;
            case "邀请拼团":
                // The logo is fetched asynchronously and the share call runs only inside
                // onResourceReady, so nothing is shared until the bitmap has loaded.
                ImageUtils.getBitmap(this, AppConfig.getPicUrl() + data.logoUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareUtils.shareWebpage(data.name, "pages_home/productDetail/productDetail?isShare=true&spuId=" + data.spuId, ImageUtils.Bitmap2Bytes(resource));
                    }
                });
                break;
            case "领取红包":
                break;
            case "开始PK":
                // The page URL carries role=0, the room id and the current user's token as query
                // values.
                WebWithTileActivity.startWebActivity(this, AppConfig.GOLD_EGG_URL + "role=0" + "&roomId=" + data.roomId + "&token=" + AppPrefs.getToken(this), "");
                break;
            case "PK结果":
                WebWithTileActivity.startWebActivity(this, AppConfig.PK_RESULT_SHARE_URL + data.roomId + "&playerId=" + data.operationId, "");
                break;
            // 领取奖励，判断跳转哪个页面
            case "领取奖励":
                // Status STAKE_SUCCESS opens the fail screen with mode 1; every other status opens
                // the success screen.
                if ("STAKE_SUCCESS".equals(data.status)) {
                    PKFailActivity.startActivity(this, data.roomId, 1, data.operationId);
                } else {
                    PKSuccessActivity.startActivity(this, data.roomId, data.operationId);
                }

                break;
        }
    }

    /**
     * Same label-driven dispatch as handleLeftAction, for the right-hand button; unmatched labels
     * do nothing.
     */
    private void handleRightAction(String action, MessageListBean data) {

        switch (action) {
            case "去支付":
            case "立即支付":
                OrderDetailActivity.startActivity(this, data.orderId, false);
                break;
            case "查看商品":
            case "去看看":
                NewCommodityDetailsActivity.startActivity(this, data.spuId, null);
                break;
            case "查看":
                if (data.category.equals("TRANSACTION_INFO")) { //交易信息
                    // Server status strings are mapped to codes, with -1 for anything unlisted,
                    // and the second switch chooses the screen: 0–1 open the refund page, 2–8 open
                    // order detail with true, and any other value opens order detail with false.
                    // Example: REFUND_APPLICATION maps to 2 and so opens order detail with true.
                    int status = -1;
                    switch (data.status) {
                        case "RETURN_REQUEST":
                            status = 0;
                            break;
                        case "SUCCESSFUL_RETURN_ARBITRATION":
                            status = 1;
                            break;
                        case "REFUND_ARBITRATION_SUCCESSFUL":
                            status = 6;
                            break;
                        case "REFUND_APPLICATION":
                            status = 2;
                            break;
                        case "REFUND_APPLICATION_REJECTION":
                            status = 3;
                            break;
                        case "REJECTION_OF_RETURN_APPLICATION":
                            status = 4;
                            break;
                        case "RETURN_RECEIPT":
                            status = 5;
                            break;
                        case "REFUND_ARBITRATION_FAILED":
                            status = 7;
                            break;
                        case "RETURN_ARBITRATION_FAILED":
                            status = 8;
                            break;
                    }
                    switch (status) {
                        case 0:
                        case 1:
                            RefundActivity.startActivity(this, data.orderId, true, true);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            OrderDetailActivity.startActivity(this, data.orderId, true);
                            break;
                        default:
                            OrderDetailActivity.startActivity(this, data.orderId, false);
                            break;
                    }
                } else {
                    // For other categories the button opens the commodity page with the same sku,
                    // session and room extras used by the left-hand button's first action.
                    Intent i = new Intent(this, CommodityDetailsActivity.class);
                    i.putExtra("type", 0);
                    i.putExtra("extra_id", data.skuId);
                    i.putExtra("session_id", data.sessionId);
                    i.putExtra("extra_room_id", data.roomId);
                    startActivity(i);
                }
                break;
            case "查看物流":
                // Logs the order id before opening the logistics page for that order.
                LogUtils.d("订单号" + data.orderId);
                LogisticsInformationActivity.startActivity(this, data.orderId);
                break;
            case "其他PK":
                ThreeFreeOneActivity.startActivity(this, data.activityId);
                break;
            case "PK结果":
                WebWithTileActivity.startWebActivity(this, AppConfig.PK_RESULT_SHARE_URL + data.roomId + "&playerId=" + data.operationId, "");
                break;

        }
    }
}

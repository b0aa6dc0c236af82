/*
 * Shows a page-by-page list of auction rooms for one tab, identified by label and extraId, which
 * onCreate reads from the fragment arguments. Loading goes through loadList to the presenter,
 * which answers in getActionListSuccess with the same type: 0 for the first load, 1 for refresh
 * and 2 for load more. The rooms list is shared with the adapter and is cleared unless the type is
 * 2. Tab 0 loads in initView. Other tabs load when first visible or when a neighbouring tab posts
 * event_refresh. EventBus messages patch single rows for booking state, visit counts and live
 * price or status.
 */
package com.drarotro.mall.ui.activitynew.activ.auction;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.AutionStateBean;
import com.drarotro.mall.bussness.bean.param.AuctionListParam;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;
import com.drarotro.mall.presenter.AuctionPresenter;
import com.drarotro.mall.view.AuctionRoomView;
import com.drarotro.mall.ui.adapter.AuctionListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖 列表
 */
public class AuctionListFragment extends BaseListFragment<AuctionPresenter> implements AuctionRoomView {

    /**
     * Tab position from the extra_lable argument. 0 means the tab loads when its view is created,
     * and neighbours are matched by label plus or minus one.
     */
    private int label;
    /**
     * Sent as the third argument of every AuctionListParam.
     */
    private long extraId;

    /**
     * The same list instance is handed to the adapter, so it is changed in place rather than
     * replaced.
     */
    private List<AuctionRoomBean> rooms;
    private AuctionListAdapter adapter;

    /**
     * Stays true until a first load starts or is scheduled, and keeps visibility and neighbour events from starting
     * a second first load.
     */
    private boolean firstLoad = true;

    /**
     * Next page to request. It starts at 1, grows after each successful load and goes back to 1 on
     * refresh.
     */
    private int pageNo = 1;

    /**
     * When true, the next successful load posts event_refresh once. A load started by a
     * neighbour's event sets it false first, so the tabs do not keep waking each other.
     */
    private boolean needRefresh = true;

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setAdapter(adapter);
        disableRefresh(); // 关闭 刷新
        if(label == 0){ // label 为 0 时 自动 加载数据
            initListener();
        }
    }

    @Override
    protected void initListener() {
        // Cleared before the request, so a visibility or neighbour event arriving meanwhile does
        // not start another first load.
        firstLoad = false;
        // Type 0 takes the replacing path in getActionListSuccess and uses whatever pageNo
        // currently holds.
        loadList(0);
    }

    @Override
    protected void initData() {
        adapter.setNewData(rooms);
    }

    @Override
    public void getActionListSuccess(List<AuctionRoomBean> items, int type) {
        // Only load more (type 2) appends; first load and refresh replace the list.
        if(type != 2) {
            rooms.clear();
        }
        // Counted before the items are checked, so even an empty or null page advances pageNo.
        // Example: page 1 returns 10 rooms, pageNo becomes 2 and paging stays on; page 2 returns
        // 4, the list holds 14, pageNo becomes 3 and hasMoreData(false) stops further loads.
        pageNo ++;
        if(items == null || items.size() < 10){
            hasMoreData(false);
        }
        if(items != null) {
            rooms.addAll(items);
        }
        if(needRefresh) {
            needRefresh = false;
            EventBus.getDefault().post(new EventMessage<>(AuctionListFragment.class, "event_refresh", label)); // 通知上一个或 下一个界面刷新
        }
        initData();
    }

    @Override
    public void getBookSuccess(String s, int position, AuctionRoomBean auctionRoomBean) {
        // Marks the room booked locally and redraws only that row, at the position captured when
        // the booking dialog was opened.
        auctionRoomBean.reserved = true;
        rooms.set(position, auctionRoomBean);
        adapter.setNewData(auctionRoomBean, position);
    }

    @Override
    protected void loadMore() {
        loadList(2);
    }

    @Override
    protected void refresh() {
        // Reset before loadList so the refresh asks for the first page.
        pageNo = 1;
        loadList(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must hold a bundle here; both keys fall back to 0.
        label = bundle.getInt("extra_lable", 0);
        extraId = bundle.getLong("extra_id", 0);
        rooms = new ArrayList<>();
        // childClickListener is a field initialiser, so it already exists when the adapter is
        // built here.
        adapter = new AuctionListAdapter(rooms, childClickListener);
        // Uses the adapter field, not the lambda parameter of the same name, to open the tapped
        // room's detail.
        adapter.setOnItemClickListener((adapter, view, position) -> AuctionListFragment.this.adapter.toDetail(AuctionListFragment.this.adapter.getItem(position)));
    }

    @Override
    public void onDestroy() {
        if(adapter != null)
            adapter.setClose(true);
        super.onDestroy();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Posted on every visibility, not just the first, so neighbours that have not loaded yet
        // get the chance to prefetch.
        EventBus.getDefault().post(new EventMessage<>(AuctionListFragment.class, "event_refresh", label)); // 通知上一个或 下一个界面刷新
        if(firstLoad && label != 0){ // 首次可见 且 label 不为 0 时 加载数据
            firstLoad = false;
            initListener();
        }
    }

    @Override
    public void refreshFinish() {
        // finishLoading is skipped when refreshLayout is null.
        if(refreshLayout != null)
            finishLoading();
    }

    @Override
    protected AuctionPresenter createPresenter() {
        return new AuctionPresenter(getActivity(), this);
    }

    @Override
    protected void onMessageReceived(EventMessage message) {
        super.onMessageReceived(message);
        String method = message.method;
        if("event_change".equals(method)){ // 改变 拍品预约状态
            // payload is the room id and payload2 an int state. 1 means reserved, and any other
            // value clears the flag.
            String roomId = (String) message.payload;
            int state = (int) message.payload2;
            int size = (this.rooms == null ? 0 : this.rooms.size());
            for(int i = 0; i< size; i++) {
                AuctionRoomBean bean = this.rooms.get(i);
                // Only the first matching room is updated; the loop then breaks.
                if(bean.roomId.equals(roomId)){
                    if(state == 1)
                        bean.reserved = true;
                    else
                        bean.reserved = false;
                    this.rooms.set(i, bean);
                    adapter.setNewData(bean, i);
                    break;
                }
            }
        }else if("event_add".equals(method)){ // 增加 进入次数
            String roomId = message.text;
            int size = (this.rooms == null ? 0 : this.rooms.size());
            for(int i = 0; i< size; i++) {
                AuctionRoomBean bean = this.rooms.get(i);
                if(bean.roomId.equals(roomId)){
                    // selftAdd marks that this list already counted a visit, so repeated events
                    // raise visitedTimes by at most one per room.
                    if(bean.selftAdd == 0){ // 第一次进来 数量加一
                        bean.selftAdd = 1;
                        bean.visitedTimes ++;
                        this.rooms.set(i, bean);
                        adapter.setNewData(bean, i);
                    }
                    break;
                }
            }
        }else if("extra_activity".equals(method)){ // 更新拍品信息 状态
            AutionStateBean stateBean = (AutionStateBean) message.payload;
            int size = (this.rooms == null ? 0 : this.rooms.size());
            for(int i = 0; i< size; i++) {
                AuctionRoomBean bean = this.rooms.get(i);
                if(bean.roomId.equals(stateBean.roomId)){
                    if(bean.selftAdd == 0){
                        bean.selftAdd = 1; // 第一次接收到 数量 加一
                        bean.visitedTimes ++;
                    }
                    bean.offerTimes = stateBean.offerTimes;
                    bean.currentPrice = stateBean.currentPrice;
                    // statue 1 sets the starting state. Any value above 1 ends the auction and
                    // zeroes endTime. 0 or below leaves status unchanged, while price and offer
                    // count still update.
                    int status = stateBean.statue;
                    if(status == 1)
                        bean.status = "AUCTION_STATE_STARTING";
                    else if(status > 1) {
                        bean.endTime = 0;
                        bean.status = "AUCTION_STATE_END"; // 改变成 结束
                    }
                    this.rooms.set(i, bean);
                    adapter.setNewData(bean, i);
                    break;
                }
            }
        } else if ("event_refresh".equals(method)) { // 通知上一个或 下一个界面刷新
            // Only a tab that has not loaded yet reacts.
            if(!firstLoad)
                return;
            int fromLabel = (int) message.payload;
            // Example: tab 2 becomes visible and posts 2, so tabs 1 and 3 schedule a load while
            // tab 0 and tab 2 itself ignore it.
            if(label == fromLabel - 1 || label == fromLabel + 1){// 如果是  前一个或后一个的界面， 延时 100 毫秒 刷新
                needRefresh = false; // 延迟一下刷新，并且不再发送刷新的event
                firstLoad = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListener();
                    }
                },100);
            }
        }
    }

    /**
     * 用 label 标记 根视图
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        super.createView(inflater);
        rootView.setTag(label);
        return rootView;
    }

    private void loadList(int type) {
        // Page size 10 matches the under-10 test that ends paging in getActionListSuccess.
        AuctionListParam param = new AuctionListParam(pageNo, 10,extraId);
        // The type is passed through unchanged and comes back in getActionListSuccess.
        presenter.getActionList(param, type, true);
    }

    private void bookAuction(int position, AuctionRoomBean roomBean, long priceLimit) {
        // params is shared with other requests, so it is cleared first to drop keys left over from
        // them.
        params.clear();
        params.put("roomId",roomBean.roomId);
        params.put("targetPrice",priceLimit);

        // position and roomBean travel with the request so getBookSuccess can update the right
        // row.
        presenter.getBook(params, position, roomBean);
    }

    /**
     * A child click on a row opens the booking dialog. The price the dialog returns is booked
     * against the row's position, not the dialog's own position argument.
     */
    private OnChildTypeClickListener childClickListener = new OnChildTypeClickListener() {
        @Override
        public void onChildTypeClick(int result, int position, int type, Object object) {
            AuctionRoomBean roomBean = (AuctionRoomBean) object;
            DialogUtils.getAuctionBookDialog(context,roomBean, new OnChildTypeClickListener() {
                @Override
                public void onChildTypeClick(int result, int dialogPosition, int type, Object object1) {
                    // The dialog hands back the chosen price limit as a boxed long in object1.
                    long priceLimit = (long) object1;
                    bookAuction(position, roomBean, priceLimit);
                }
            });
        }
    };
}

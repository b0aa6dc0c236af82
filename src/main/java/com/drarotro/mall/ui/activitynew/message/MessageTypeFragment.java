/*
 * Shows the list of message types for a logged-in user, re-requesting it on every resume and
 * prompting a message recount whenever a new list arrives. initView turns off paging, builds the
 * adapter over typeList and calls initListener, which simply refreshes. refresh goes through
 * getIMList, which asks the presenter only when logged in. The presenter answers through
 * getListSuccecc or getListFail, and both end in initData, which hands typeList back to the
 * adapter.
 */
package com.drarotro.mall.ui.activitynew.message;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListFragment;
import com.drarotro.mall.bussness.bean.ChatInfoBean;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.MessageTypePresenter;
import com.drarotro.mall.ui.adapter.MessageTypeAdapter;
import com.drarotro.mall.view.ImListView;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeFragment extends BaseListFragment<MessageTypePresenter> implements ImListView {

    private MessageTypeAdapter typeAdapter;

    private List<ChatInfoBean> chatInfos = new ArrayList<>();

    private void initAdapter() {
        typeAdapter = new MessageTypeAdapter(typeList);
        setEmptyView(typeAdapter);
        recyclerView.setAdapter(typeAdapter);
    }


    public static MessageTypeFragment newInstance() {
        return new MessageTypeFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_msgtype, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Paging is off, which is why loadMore is left empty.
        disableLoadMore();
        initAdapter();
        initListener();
    }


    @Override
    protected void initListener() {
        refresh();
    }

    @Override
    protected void initData() {
        // Passes the same typeList reference the adapter was built with, so whatever the callbacks
        // left in it is displayed.
        typeAdapter.setNewData(typeList);

    }


    @Override
    protected void refresh() {
        getIMList();

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected MessageTypePresenter createPresenter() {
        return new MessageTypePresenter(getActivity(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests the type list again every time the fragment resumes, not only on first
        // creation.
        refresh();
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    /**
     * Backing list for the adapter, cleared and refilled in place rather than replaced.
     */
    private List<MessageTypeBean> typeList = new ArrayList<>();

    @Override
    @SuppressLint("CheckResult")
    public void getIMList() {
        // When logged out, no request is sent and the list keeps its previous contents.
        if (AppPrefs.getLoginState(context)) {
            params.clear();
            presenter.getMessagetTypeList(params);
        }
    }


    @Override
    public void getListFail() {
        // On failure the current typeList is shown again unchanged.
        initData();
    }

    @Override
    public void getListSuccecc(List<MessageTypeBean> list) {
        //通知重新统计消息数量
        EventBusUtils.post(new EventBusModel("COUNT_REFRESH", null));
        // Clearing before adding makes each successful response replace the list instead of
        // extending it.
        typeList.clear();
        typeList.addAll(list);
        initData();
    }
}

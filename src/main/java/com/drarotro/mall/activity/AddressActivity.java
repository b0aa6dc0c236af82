/*
 * Lists the user's saved addresses, with actions to set a default, delete, or add one. When
 * started with intentFlag 1, tapping a row returns that address to the caller. initViews creates
 * the adapter over an empty list, wires the click handlers, and triggers the first load through
 * initListener, refresh and the presenter. getAddressListSuccess then swaps the result in. An
 * "event_refresh" message reloads the list. In pick mode, a delete or a default change sets
 * needRefresh, so leaving the screen asks order confirmation to reload.
 */
package com.drarotro.mall.activity;

import android.content.Intent;
import android.view.View;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseListActivity;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.login.ChooseAddressHelper;
import com.drarotro.mall.presenter.AddressListPresenter;
import com.drarotro.mall.ui.adapter.AddressRecycleAdapter;
import com.drarotro.mall.view.AddressManageView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseListActivity<AddressListPresenter> implements AddressManageView {

    private View backView;
    public AddressRecycleAdapter adapter;
    private View addAddressView;
    private LoadingProgress loadingProgress;
    private List<AddressListBean> addressList;

    private int intentFlag = 0;
    /**
     * Set only in pick mode, after a delete or a default change; read in onBackPressed.
     */
    private boolean needRefresh = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_address);
    }

    @Override
    protected boolean shouldLoadData() {
        loadingProgress = new LoadingProgress(this);
        intentFlag = getIntent().getIntExtra("intentFlag",0);
        //intentFlag，1代表是选择地址，其他的则为维护地址
        return true;
    }

    @Override
    public void deleteAddessSuccess(String msg, int position) {
        // Removes the entry locally by the position handed back through the presenter, instead of
        // reloading the whole list.
        addressList.remove(position);
        adapter.notifyDataSetChanged();
        adapter.setNewData(addressList);
        if (intentFlag == 1){needRefresh = true;}
        showToast("删除成功");
    }

    @Override
    protected void initListener() {
        // Starts a load. This also serves as the reload path for onMessageReceived.
        refresh();
    }

    @Override
    protected void initData() {
        adapter.setNewData(addressList);
    }

    @Override
    public void getAddressListSuccess(List<AddressListBean> addresses) {
        // The whole list arrives in one response, so paging is switched off here; loadMore is
        // empty and initViews also disables it.
        this.addressList = addresses ;
        hasMoreData(false);
        initData();
    }

    @Override
    protected AddressListPresenter createPresenter() {
        return new AddressListPresenter(this, this);
    }

    @Override
    protected void onMessageReceived(EventMessage eventMessage) {
        super.onMessageReceived(eventMessage);
        //设置列表刷新
        if ("event_refresh".equals(eventMessage.method)) {
            initListener();
        }
    }

    public void AdapterOnclick() {
        // Routes clicks inside a row by view id: the default button sets that address as default,
        // and the cancel button asks to confirm deletion.
        adapter.setOnClickMyTextView((view, position, id) -> {
            if (view.getId() == R.id.tv_default) {
                setDefaultAddress(id);
            } else if (view.getId() == R.id.tv_cancel) {
                showDeleteDialog(position, id);
            }
        });
        //item开启点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (intentFlag == 1) {
                // The postal code holds one to three comma-separated region codes, in the format
                // written by AddAddressActivity.transformationCode. Each lower-level label lookup
                // needs the names of the levels above it. For example, "P,C" yields the province
                // label followed by the city label. Any other part count leaves mtext as "".
                String[] codeSplit = this.adapter.getItem(position).getPostalCode().split(",");
                String mtext = "";
                ChooseAddressHelper chooseAddressHelper = new ChooseAddressHelper(context);
                if (codeSplit.length == 1) {
                    String proviceName = chooseAddressHelper.getProvinceLable(codeSplit[0]);
                    mtext = proviceName;
                }else if (codeSplit.length == 2) {
                    String proviceName = chooseAddressHelper.getProvinceLable(codeSplit[0]);
                    mtext = proviceName+chooseAddressHelper.getSecondLable(proviceName,codeSplit[1]);
                }else if (codeSplit.length == 3) {
                    String proviceName = chooseAddressHelper.getProvinceLable(codeSplit[0]);
                    String cityName = chooseAddressHelper.getSecondLable(proviceName,codeSplit[1]);
                    mtext = proviceName+cityName+chooseAddressHelper.getThirdLable(proviceName,cityName,codeSplit[2]);
                }
                Intent intent = new Intent();
                // Returns the address id as a string under "code", with result code 2, and then
                // closes.
                intent.putExtra("code", this.adapter.getItem(position).getId()+"");
                intent.putExtra("text", mtext);
                intent.putExtra("phone", this.adapter.getItem(position).getPhone());
                intent.putExtra("userName", this.adapter.getItem(position).getUserName());
                setResult(2,intent);
                finish();
            }
        });
    }

    /**
     * 删除地址，调用网络请求
     */
    private void deleteAddress(int po,long id) {
        presenter.deleteAdress(id,po);
    }
    private void setDefaultAddress(long id) {
        presenter.setDefaultAdress(id);
    }

    /**
     * 发起网络请求，获取地址列表
     */
    private void requestAddressList() {
        presenter.getAddressList() ;
    }
    /**
     * 删除收货地址，弹窗提示
     */
    private void showDeleteDialog(final int po,long id) {
        // Deletion only goes to the presenter after the confirm button is pressed; cancel does
        // nothing.
        DialogUtils.getSimpleTwoBtnDialog(this, "确认删除该地址吗？",
                "取消", "确定 ",
                v -> {
                    //取消删除
                },
                v -> {
                    //确认删除
                    deleteAddress(po,id);
                });
    }

    @Override
    protected void loadMore() {
    }

    @Override
    public void refreshFinish() {
        finishLoading();
    }

    @Override
    protected void refresh() {
        requestAddressList();
    }

    @Override
    public void setDefaultSuccess(String msg) {
        //刷新
        if (intentFlag == 1){needRefresh = true;}
        // Reloads the list so the default marker moves to the new address.
        requestAddressList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The on-screen back button also calls this method, so both exits post the
        // order-confirmation refresh when needRefresh is set.
        if (needRefresh) {
            EventBus.getDefault().post(new EventMessage<>(ConfirmOrderActivity.class, "event_refresh", "event_refresh"));
        }
    }

    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    @Override
    protected void initViews() {
        super.initViews();
        addressList = new ArrayList<>() ;
        adapter = new AddressRecycleAdapter(this, addressList);
        AdapterOnclick();
        recyclerView.setAdapter(adapter);
        showEmptyView(adapter);

        backView = findViewById(R.id.group_back);
        addAddressView = findViewById(R.id.rl_address_plus) ;
        disableLoadMore();
        // Opens the editor with no extras, so it runs in add mode with empty fields.
        addAddressView.setOnClickListener(v -> startActivity(new Intent(this,AddAddressActivity.class)));
        backView.setOnClickListener(v-> onBackPressed());
        initListener();
    }

}

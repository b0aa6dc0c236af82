/*
 * Shared base for the app's fragments. onCreate takes the host activity as context, creates the
 * presenter and registers with the event bus; onCreateView builds the view through createView and
 * binds it with ButterKnife; onActivityCreated calls initView once a root view exists. lazyInit
 * runs on the first onResume while the fragment is not hidden, and again after the view has been
 * destroyed and rebuilt. Event-bus messages addressed to this class go to onMessageReceived. The
 * class also offers a LoadingProgressDialog, empty and error pages for BaseQuickAdapter lists, and
 * page start and end reports to MobclickAgent.
 */
package com.drarotro.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.dialog.LoadingProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BaseView> extends Fragment {

    public View errorView;
    public View emptyView;
    /**
     * Single subscription slot; onDetach disposes it if it is still active.
     */
    protected Disposable disposable;
    protected T presenter;
    protected Context context;
    protected String className;
    protected TreeMap<String, Object> params;
    protected View rootView;
    //false-隐藏 true-显示
    protected boolean isVisible;
    /**
     * Guards lazyInit so it runs once per view; onDestroyView resets it, so a rebuilt view gets
     * lazyInit again on the next onResume.
     */
    private boolean lazyInited = false;
    protected LoadingProgressDialog loadingDialog;


    Unbinder unbinder;

    protected abstract View createView(LayoutInflater inflater);

    /**
     * for the presenter layer to override
     */
    protected T createPresenter() {
        return null;
    }

    protected abstract void initView();

    protected boolean shouldLoadData() {
        return true;
    }

    protected abstract void initListener();

    protected abstract void initData();

    public void lazyInit() {
    }

    /**
     * Default handling only logs the message under the class name.
     */
    protected void onMessageReceived(EventMessage message) {
        LogUtils.i(className, message.toString());
    }


    /**
     * 处理发给本页面的消息
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void eventMessage(EventMessage message) {
        // Only messages whose relClassName equals this fragment's class name are handled.
        if (className.equals(message.relClassName)) {
            onMessageReceived(message);
        }
    }

    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel message) {


    }


    /**
     * Shows the toast only when the host is a BaseActivity; in any other host nothing happens.
     */
    protected void showToast2(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(message);
        }
    }


    /**
     * No message, so the default text "请稍后" is shown, and the dialog can be cancelled.
     */
    protected void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs only after createView has produced a root view.
        if (rootView != null) {
            shouldLoadData();
            initView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        presenter = createPresenter();
        className = getClass().getName();
        // className is set first because sticky events can be delivered during registration, and
        // eventMessage reads it.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(getClass().getSimpleName(), "onCreateView");
        // A fresh parameter map is made each time the view is created.
        params = new TreeMap<>();
        rootView = createView(inflater);
        // Binding targets rootView, so bound fields are available only after createView returns.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after super.onDestroy: the parameter map is dropped, the bus registration
        // is removed and the loading dialog is dismissed.
        super.onDestroy();
        if (params != null) {
            params.clear();
            params = null;
        }
        EventBusUtils.unregister(this);
        dismissLoadingDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInited = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The subscription is disposed and the view binding released at detach, the last callback
        // the fragment gets from its host.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onFragmentVisible() {
        LogUtils.i(getClass().getSimpleName(), "onFragmentVisible");
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        MobclickAgent.onPageEnd(getClass().getName());
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());

        // For example, a fragment that is not hidden runs lazyInit on its first onResume and sets
        // the flag, so later resumes skip it; a hidden fragment waits for a resume while not
        // hidden.
        if (!lazyInited && !isHidden()) {
            lazyInit();
            lazyInited = true;
        }

        // Recreates the map if it was cleared, so subclasses can use params after resuming.
        if (params == null) {
            params = new TreeMap<>();
        }


    }


    public void setEmptyView(BaseQuickAdapter adapter) {
        setEmptyView(adapter, R.mipmap.nodata, getString(R.string.has_nodata));
    }

    public void setErrorView(BaseQuickAdapter adapter) {
        setErrorView(adapter, R.mipmap.nodata, getString(R.string.request_data_error));
    }

    protected void showLoadingDialog(boolean cancel) {
        showLoadingDialog(null, cancel);
    }

    public void setEmptyView(BaseQuickAdapter adapter, int imageId, String content) {
        if (emptyView == null) {
            emptyView = View.inflate(context, R.layout.empty_list_page, null);
        }
        ImageView imageView = emptyView.findViewById(R.id.iv_nodata);
        imageView.setImageResource(imageId);
        TextView textView = emptyView.findViewById(R.id.tv_nodata);
        textView.setText(content);
        adapter.setEmptyView(emptyView);
    }

    public void setErrorView(BaseQuickAdapter adapter, int imageId, String content) {
        if (errorView == null) {
            errorView = View.inflate(context, R.layout.error_list_page, null);
        }
        ImageView imageView = errorView.findViewById(R.id.iv_nodata);
        imageView.setImageResource(imageId);
        TextView textView = errorView.findViewById(R.id.tv_nodata);
        textView.setText(content);
        adapter.setEmptyView(errorView);
    }

    protected void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }


    /**
     * The dialog is built once and reused. An empty message falls back to "请稍后", and the text is
     * set only when the dialog is not showing, so a second call keeps the first text. The
     * cancelable flag is updated on every call.
     */
    protected void showLoadingDialog(String msg, boolean cancelAble) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(context);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "请稍后";
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
        loadingDialog.setCancelable(cancelAble);
    }

    protected void showLoading(LoadingProgress loading) {
        if (loading != null && !loading.isShowing()) {
            loading.showLoading();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoading(LoadingProgress loading) {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * true shows the given loader and false dismisses it; null is ignored both ways.
     */
    protected void toggleLoading(boolean isShow, LoadingProgress loading) {
        if (isShow) {
            showLoading(loading);
        } else {
            dismissLoading(loading);
        }
    }
}

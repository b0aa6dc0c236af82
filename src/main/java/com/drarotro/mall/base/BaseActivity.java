/*
 * Shared base for the app's activities. onCreate sets the status bar, pushes the activity onto
 * ActivityStack, creates the presenter and registers with the event bus, then calls initLayout,
 * binds views with ButterKnife and runs initViews only when shouldLoadData returns true; onDestroy
 * undoes these steps. Requests go through requestData, which shows a LoadingDialog, stops early
 * when offline and subscribes to a Flowable of BaseDomain. Each subscription's Disposable is kept
 * in disposables so that disposeAll can cancel it. Replies go to onSuccess on success; error code
 * sys_0007 refreshes the token and retries, sys_0004 and sys_0008 log the user out, and any other
 * code reaches handleFailure or onError.
 */
package com.drarotro.mall.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.ThrowableHandler;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.storage.FileUtils;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.widget.LoadingProgress;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the presenter's view type; presenter stays null unless a subclass overrides
 * createPresenter.
 */
public abstract class BaseActivity<T extends BaseView> extends AppCompatActivity {

    /**
     * Set in onCreate and nulled in onDestroy; request callbacks check it to tell whether the
     * activity is still alive.
     */
    private BaseActivity selfActivity;
    /**
     * Every subscription made by requestData and requestWithTokenRefresh is appended here, and
     * disposeAll disposes them. It is created in onCreate, so requests must not start before then.
     */
    protected List<Disposable> disposables;
    /**
     * Scratch map for request parameters, kept sorted by key as a TreeMap; cleared and nulled in
     * onDestroy.
     */
    protected TreeMap<String, Object> params;
    /**
     * One dialog reused across requests; a new one is built only when none is showing.
     */
    protected LoadingDialog progressDialog;
    protected Intent intent;
    public View errorView;
    public View emptyView;
    protected T presenter;
    /**
     * Full name of the concrete class; eventMessage compares it with EventMessage.relClassName to
     * address messages to one screen.
     */
    protected String className;
    public Context context;
    Unbinder unbinder;


    /**
     * if data should be loaded,return true else false.
     */
    protected abstract boolean shouldLoadData();

    /**
     * create layout of activity
     */
    protected abstract void initLayout();

    /**
     * init views of activity
     */
    protected abstract void initViews();

    /**
     * init listeners of activity
     */
    protected abstract void initListener();

    /**
     * init data of activity
     */
    protected abstract void initData();

    /**
     * Empty hook for subclasses. Because it is sticky, the bus also delivers the last sticky
     * EventBusModel when the activity registers.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel message) {

    }

    /**
     * 处理消息
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void eventMessage(EventMessage message) {
        // Messages whose relClassName names another class are ignored, so one posted message
        // reaches only the matching screen.
        if (className.equals(message.relClassName)) {
            // The method "event_finish" closes this screen; every other method goes to
            // onMessageReceived.
            if ("event_finish".equals(message.method)) {
                finish();
            } else {
                onMessageReceived(message);
            }
        }
    }

    /**
     * Hook for messages addressed to this class; the default does nothing.
     */
    protected void onMessageReceived(EventMessage message) {

    }

    /**
     * Does nothing for null or for a loader that is already showing, so repeated calls do not
     * restart it.
     */
    protected void showLoading(LoadingProgress loading) {
        if (loading != null && !loading.isShowing()) {
            loading.showLoading();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the system font scale is, say, 1.3, it is reset to 1 and the resources are updated,
        // so text renders at default size whatever the user setting. This runs on every
        // getResources call.
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    /**
     * for the presenter layer to override
     */
    protected T createPresenter() {
        return null;
    }

    /**
     * Synchronized like the requestData methods, so adding and disposing do not interleave. Null
     * and already-disposed entries are skipped.
     */
    protected synchronized void disposeAll() {
        int size = disposables.size();
        for (int i = 0; i < size; i++) {
            Disposable disposable = disposables.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this,true, R.color.white);
        // ActivityStack tracks live activities; onDestroy removes this one again.
        ActivityStack.addActivity(this);
        className = getClass().getName();
        // May be null with the default createPresenter, which is why onDestroy checks it before
        // detachView.
        presenter = createPresenter();
        selfActivity = this;
        context = this;
        params = new TreeMap<>();
        disposables = new ArrayList<>();
        // Registration comes after className is set, because sticky events can be delivered during
        // register and eventMessage reads className.
        EventBusUtils.register(this);

        initLayout();
        // Binding must follow initLayout; ButterKnife looks up views in the content view that
        // initLayout sets.
        unbinder = ButterKnife.bind(this);

        intent = getIntent();
        // Subclasses that return false, such as BaseListActivity, do not get initViews called
        // here.
        if (shouldLoadData()) {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before fields they use, such as params and selfActivity, are
        // cleared.
        disposeAll();
        super.onDestroy();
        if (params != null) {
            params.clear();
            params = null;
        }
        progressDis();
        EventBusUtils.unregister(this);
        intent = null;
        // Any callback still delivered sees null here and only dismisses the dialog.
        selfActivity = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityStack.removeActivity(this);
    }

    /**
     * 进度条消失
     */
    public synchronized void progressDis() {
        // Posted to the UI thread so request callbacks on any thread can call it; the dialog may
        // only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * 进度可见
     */
    public void progressShow() {
        // Non-cancelable dialog with no message.
        showProgressDialog(false, null);
    }

    /**
     * 进度可见
     */
    public void progressShow(String string) {
        showProgressDialog(false, string);
    }

    /**
     * 空数据缺省页
     */
    public void showEmptyView(BaseQuickAdapter adapter) {
        showEmptyView(adapter, R.mipmap.nodata, getString(R.string.has_nodata));
    }

    /**
     * The empty page is inflated once and reused; its image and text are reset each call before it
     * goes to the adapter.
     */
    public void showEmptyView(BaseQuickAdapter adapter, int imageId, String content) {
        if (emptyView == null) {
            emptyView = View.inflate(context, R.layout.empty_list_page, null);
        }
        ImageView imageView = emptyView.findViewById(R.id.iv_nodata);
        imageView.setImageResource(imageId);
        TextView textView = emptyView.findViewById(R.id.tv_nodata);
        textView.setText(content);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 错误页面
     *
     * @param adapter
     */
    public void showErrorView(BaseQuickAdapter adapter) {
        showErrorView(adapter, R.mipmap.nodata, getString(R.string.request_data_error));
    }

    /**
     * Uses the same view ids as the empty page and goes into the adapter's empty-view slot, so it
     * replaces any empty view shown there.
     */
    public void showErrorView(BaseQuickAdapter adapter, int imageId, String content) {
        if (errorView == null) {
            errorView = View.inflate(context, R.layout.error_list_page, null);
        }
        ImageView imageView = errorView.findViewById(R.id.iv_nodata);
        imageView.setImageResource(imageId);
        TextView textView = errorView.findViewById(R.id.tv_nodata);
        textView.setText(content);
        adapter.setEmptyView(errorView);
    }


    public void showToast(String message) {
        ToastUtils.showToastShort(context, message);
    }


    /**
     * All overloads fall through to the seven-argument version. This one uses cancelable false, no
     * onError, a toast on failure, and needRefreshToken false through the six-argument overload.
     */
    protected synchronized <T> void requestData(boolean progress, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess) {
        requestData(progress, false, observable, onSuccess, null, true);
    }

    protected synchronized <T> void requestData(boolean progress, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError) {
        requestData(progress, false, observable, onSuccess, onError, true);
    }

    protected synchronized <T> void requestData(boolean progress, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError, boolean needShowError) {
        requestData(progress, false, observable, onSuccess, onError, needShowError);
    }

    /**
     * The only short overload that passes needRefreshToken on; cancelable is false.
     */
    protected synchronized <T> void requestData(boolean progress, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError, boolean needShowError, boolean needRefreshToken) {
        requestData(progress, false, observable, onSuccess, onError, needShowError, needRefreshToken);
    }

    protected synchronized <T> void requestData(boolean progress, boolean cancelable, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError, boolean needShowError) {
        requestData(progress, cancelable, observable, onSuccess, onError, needShowError, false);
    }

    /**
     * Core request path: optional dialog, network check, subscription, then routing of the
     * BaseDomain reply by success and errCode.
     */
    protected synchronized <T> void requestData(boolean progress, boolean cancelable, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError, boolean needShowError, boolean needRefreshToken) {
        // The dialog appears only when asked for and while the activity is alive.
        if (progress && selfActivity != null) {
            showProgressDialog(cancelable);
        }

        // When offline, a BaseDomain is built with errCode "-10003" and the netErro text in both
        // data and errMsg, then handled as a failure; the Flowable is never subscribed.
        if (!AppPrefs.isNetworkConnected(context)) {
            BaseDomain baseDomain = new BaseDomain();
            baseDomain.errCode = "-10003";
            baseDomain.data = getResources().getString(R.string.netErro);
            baseDomain.errMsg = getResources().getString(R.string.netErro);
            handleFailure(baseDomain, onError, needShowError);
            return;
        }
        Disposable disposable = observable
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(new Consumer<BaseDomain<T>>() {
                    @Override
                    public void accept(@NonNull BaseDomain<T> entity) throws Exception {
                        // The activity was destroyed while the request ran; only the dialog is
                        // dismissed, and no callback is called.
                        if (selfActivity == null) {
                            progressDis();
                            return;
                        }
                        if (entity == null) {
                            showToast("获取数据失败");
                            progressDis();
                            return;
                        }

                        // On success onSuccess receives the unwrapped data, and the dialog is
                        // dismissed after it returns.
                        if (entity.success) {
                            onSuccess.accept(entity.data);
                            progressDis();
                        } else {
                            if (!needRefreshToken) {
                                // Maps the error code to an action: sys_0007 to 0 for a token
                                // refresh, sys_0004 to 1 and sys_0008 to 2 for logout, and any
                                // other code stays -1 and ends in handleFailure.
                                int handel = -1;
                                switch (entity.errCode) {
                                    case "sys_0007":
                                        handel = 0;
                                        break;
                                    case "sys_0004":
                                        handel = 1;
                                        break;
                                    case "sys_0008":
                                        handel = 2;
                                        break;
                                }
                                switch (handel) {
                                    // The stale token is cleared and the user is marked logged
                                    // out. A new token is then requested with the stored refresh
                                    // token, and the original request is replayed through
                                    // requestWithTokenRefresh.
                                    case 0:
                                        // token 失效,刷新token
                                        // 设置token无效
                                        ApiClientProvider.setTokenNull();
                                        FileUtils.writeFileSdcard("\nsys_0007");
                                        AppPrefs.setLoginState(CommonUtils.getContext(),false);
                                        TreeMap<String, Object> params = new TreeMap<>();
                                        params.put("refreshToken", AppPrefs.getRefreshToken(CommonUtils.getContext()));
                                        requestWithTokenRefresh(progress, cancelable, observable, onSuccess, onError, needShowError, ApiClientProvider.getNoTokenDisposable().getNewToken(params), needRefreshToken);
                                        break;
                                    // Both codes end the session and open LoginActivity; neither
                                    // onError nor a toast is used.
                                    case 1:
                                    case 2:
                                        FileUtils.writeFileSdcard("\n" + entity.errCode);
                                        progressDis();
                                        // 设置无效
                                        ApiClientProvider.setTokenNull();
                                        AppPrefs.setLoginState(CommonUtils.getContext(),false);
                                        ActivityUtils.startActivity(LoginActivity.class);
                                        break;
                                    default:
                                        handleFailure(entity, onError, needShowError);
                                        break;
                                }
                            } else {
                                // With needRefreshToken true, only sys_0007 is handled specially;
                                // any other error goes straight to onError with no toast.
                                if ("sys_0007".equals(entity.errCode)) {// token 失效,刷新token
                                    // 设置token无效
                                    ApiClientProvider.setTokenNull();
                                    FileUtils.writeFileSdcard("\nsys_0007");
                                    AppPrefs.setLoginState(CommonUtils.getContext(),false);
                                    TreeMap<String, Object> params = new TreeMap<>();
                                    params.put("refreshToken", AppPrefs.getRefreshToken(CommonUtils.getContext()));
                                    requestWithTokenRefresh(progress, cancelable, observable, onSuccess, onError, needShowError, ApiClientProvider.getNoTokenDisposable().getNewToken(params), needRefreshToken);
                                } else {
                                    progressDis();
                                    onError.accept(entity);
                                }
                            }
                        }
                    }
                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Transport or parse errors dismiss the dialog and leave reporting
                                // to ThrowableHandler with the caller's onError.
                                progressDis();
                                ThrowableHandler.doThrowable(context, throwable, onError);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Fetches a new token, stores it and the logged-in state, then calls requestData again with
     * the same Flowable and flags. The Flowable is wrapped so a repeated sys_0007 becomes
     * sys_0004. With needRefreshToken false, a second sys_0007 therefore maps to 1 and opens
     * LoginActivity; with true, it goes to onError. Either way, a request refreshes the token at
     * most once.
     */
    protected synchronized <T> void requestWithTokenRefresh(boolean progress, boolean cancelable, Flowable<BaseDomain<T>> observable, Consumer<T> onSuccess, Consumer<BaseDomain> onError, boolean needShowError, Flowable<BaseDomain<String>> newTokenObserable, boolean needRefreshToken) {
        progressShow();

        Disposable disposable = newTokenObserable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDomain<String>>() {
                    @Override
                    public void accept(BaseDomain<String> tokentEntity) throws Exception {
                        // A failed refresh is reported with the refresh reply's own errCode and
                        // errMsg, and the original request is not retried.
                        if (!tokentEntity.success) {
                            handleFailure(tokentEntity, onError, needShowError);
                            return;
                        }

                        FileUtils.writeFileSdcard("\nrefreshtoken ok");

                        // 设置token
                        AppPrefs.setSingleToken(context, tokentEntity.data);
                        AppPrefs.setLoginState(context,true);
                        progressDis();
                        // 刷新后仍返回token失效,按登录失效处理
                        requestData(progress, cancelable, observable.map(entity -> {
                            if ("sys_0007".equals(entity.errCode)) {
                                entity.errCode = "sys_0004";
                            }
                            return entity;
                        }), onSuccess, onError, needShowError, needRefreshToken);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        progressDis();
                        ThrowableHandler.doThrowable(context, throwable, onError);
                    }
                });
        // Kept with the other subscriptions so disposeAll also cancels a refresh that is still
        // running.
        disposables.add(disposable);
    }


    /**
     * 显示加载进度
     *
     */
    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog(cancelable, null);
    }

    /**
     * 显示加载进度
     *
     */
    protected synchronized void showProgressDialog(final boolean cancelable, final String msg) {
        runOnUiThread(() -> {
            // Runs on the UI thread and builds a new LoadingDialog only when none exists or the
            // last one is hidden, so overlapping requests share one visible dialog.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new LoadingDialog(context, R.style.DialogTheme);
                progressDialog.show();
            }
        });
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

    /**
     * 处理服务器框架错误
     */
    protected void handleFailure(BaseDomain entity, Consumer<BaseDomain> onError, boolean needShowError) {
        // The dialog is dismissed first. onError runs inside try/catch, so an exception there is
        // printed and the toast still appears when needShowError is true. onError may be null.
        progressDis();
        if (onError != null) {
            try {
                onError.accept(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (needShowError) {
            ToastUtils.showToastShort(context, entity.errMsg);
        }
    }


}

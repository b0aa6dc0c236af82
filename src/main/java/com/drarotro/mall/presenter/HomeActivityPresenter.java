/*
 * Loads home-screen data for a ThreeFreeOneView through two independent requests built the same
 * way. In each, an anonymous ResponseObserver is subscribed to an ApiClientProvider Flowable after
 * the RxSchedulers transformer, then passed to addDisposable. getKingkongs looks through the
 * returned entries for the first one whose type is "THREE_FREE_ONE" and reports its activityId, or
 * reports failure if none matches. getThreeFreeOneList forwards a page of results together with
 * the page number the caller supplied. Both call view.refreshFinish on success and on error, and
 * errors only show the server message as a short toast.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;
import com.drarotro.mall.bussness.bean.home.KingKongBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.ThreeFreeOneView;

import java.util.List;
import java.util.TreeMap;

public class HomeActivityPresenter extends BasePresenter<ThreeFreeOneView> {
    public HomeActivityPresenter(Activity activity, ThreeFreeOneView view) {
        super(activity, view);
    }

    /**
     * 获取首页快捷入口数据
     */
    public void getKingkongs() {
        ResponseObserver<List<KingKongBean>> longObserver =
                new ResponseObserver<List<KingKongBean>>(activity) {
                    @Override
                    public void _onSuccess(List<KingKongBean> kingKongBeans) {
                        // refreshFinish runs before the list is inspected, so the refresh
                        // indicator stops whether or not a matching entry is found.
                        view.refreshFinish();
                        if (kingKongBeans != null && kingKongBeans.size() != 0) {
                            // Only the first entry with type THREE_FREE_ONE counts, and the equals
                            // call is made on the literal so a null type is skipped. Example:
                            // types [X, THREE_FREE_ONE, THREE_FREE_ONE] report the second entry's
                            // activityId once, and the return stops getActivityIdFail from also
                            // running.
                            for (KingKongBean b : kingKongBeans) {
                                if ("THREE_FREE_ONE".equals(b.type)) {
                                    view.getActivityIdSucc(b.activityId);
                                    return;
                                }
                            }
                        }
                        // Reached for a null or empty list, or when no entry has the wanted type.
                        view.getActivityIdFail();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        view.refreshFinish();
                        ToastUtils.showToastShort(activity, error);
                    }
                };
        ApiClientProvider.getNoTokenDisposable().getKingKongs()
                .compose(RxSchedulers.<List<KingKongBean>>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    /**
     * currentPage is not sent with the request; map goes to the API unchanged, and currentPage is
     * only echoed back to the view so it can tell which page the results belong to.
     */
    public void getThreeFreeOneList(TreeMap<String, Object> map, int currentPage) {
        ResponseObserver<List<ThreeFreeOneBean>> longObserver =
                new ResponseObserver<List<ThreeFreeOneBean>>(activity) {
                    @Override
                    public void _onSuccess(List<ThreeFreeOneBean> threeFreeOneBeans) {
                        // Unlike getKingkongs, the results are handed over before refreshFinish,
                        // and a null or empty list is passed through without a check.
                        view.getThreeFreeOneListSuccess(threeFreeOneBeans, currentPage);
                        view.refreshFinish();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        view.refreshFinish();
                        ToastUtils.showToastShort(activity, error);
                    }
                };
        ApiClientProvider.getNoTokenDisposable().getThreeFreeOneList(map)
                .compose(RxSchedulers.<List<ThreeFreeOneBean>>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }
}

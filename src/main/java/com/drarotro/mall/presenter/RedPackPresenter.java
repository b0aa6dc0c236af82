/*
 * Loads a page of red packs and flattens the server's grouped response into one list of
 * MuiltyRedPackDetailBean rows for RedPackListView, placing header rows before their items. The
 * view's refresh state ends on both success and error, and no loading indicator is used.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.MuiltyRedPackDetailBean;
import com.drarotro.mall.bussness.bean.RedPackDetailBean;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.RedPackListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedPackPresenter extends BasePresenter<RedPackListView> {

    public RedPackPresenter(Activity activity, RedPackListView view){
        super(activity, view);
    }

    /**
     * page, pageSize and categoryId go into a PageParamBean for the request. dataStatus is only
     * passed back through getDetailList, and selectedRedPackDatas decides which header rows are
     * emitted.
     */
    public void getRedPackListDate(int page, int pageSize, String categoryId, int dataStatus,
                                   List<MuiltyRedPackDetailBean> selectedRedPackDatas){
        ResponseObserver subscriber = new ResponseObserver<List<Map<String,List<RedPackDetailBean>>>>(activity) {
            @Override
            public void _onSuccess(List<Map<String, List<RedPackDetailBean>>> data) {
                List<MuiltyRedPackDetailBean> list = new ArrayList<>();
                for(Map<String,List<RedPackDetailBean>> map : data){
                    // Each key of each map becomes a header row followed by its detail rows, in
                    // the map's own key iteration order. For example, data [{K: [a, b]}] with an
                    // empty selected list gives [header K, a, b].
                    for(String key : map.keySet()){
                        MuiltyRedPackDetailBean head = new MuiltyRedPackDetailBean(key);
                        // A header is added only when the list is non-null and does not already
                        // contain an equal header bean. So a null list or a header that is already
                        // selected leaves just [a, b] in the example above.
                        if(selectedRedPackDatas != null && !selectedRedPackDatas.contains(head)){
                            list.add(head);
                        }
                        for(RedPackDetailBean packDetailBean : map.get(key)){
                            MuiltyRedPackDetailBean bean = new MuiltyRedPackDetailBean(packDetailBean);
                            list.add(bean);
                        }
                    }
                }
                view.getDetailList(list,dataStatus);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                getRedPackListDate(page, pageSize, categoryId, dataStatus, selectedRedPackDatas);
            }

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };
        HttpsRetrofitManager.getHttpsApiObj().getRedPackList(new PageParamBean(page, pageSize, categoryId))
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}

/*
 * Product parameter list built from a JSON string argument. onCreate parses the string with
 * fastjson into a list of ParamsBean, and createView inflates the layout and keeps its root.
 * initView looks up the views in that root and either shows the list in a vertical RecyclerView or
 * reveals the no-parameter text.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.bean.ParamsBean;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.ui.adapter.ParamsAdapter;

import java.util.List;

/**
 * 商品参数
 */

public class CommodityParameterFragment extends BaseFragment {
    private String paramsJson;
    private View rootView2;

    public static CommodityParameterFragment getInstance(String str) {
        CommodityParameterFragment fragment = new CommodityParameterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_string", str);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater) {
        // The root is kept in a field because initView looks up its views from it rather than
        // through view binding.
        rootView2 = View.inflate(context, R.layout.fragment_commodity_parameter, null);
        return rootView2;
    }

    private RecyclerView rvParams;
    private TextView tvNoParameter;

    @Override
    protected void initView() {
        rvParams = rootView2.findViewById(R.id.rv_params);
        tvNoParameter = rootView2.findViewById(R.id.tv_no_parameter);
        // The adapter is built even when params3 is null, but it is attached only for a non-empty
        // list.
        ParamsAdapter paramsAdapter = new ParamsAdapter(params3);
        if (params3 != null && params3.size() > 0) {
            rvParams.setAdapter(paramsAdapter);
            rvParams.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            tvNoParameter.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private List<ParamsBean> params3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramsJson = getArguments().getString("extra_string");
        // A null or empty string leaves params3 null, which initView treats the same as an empty
        // list.
        if (paramsJson != null && !paramsJson.equals("")) {
            params3 = JSON.parseArray(paramsJson, ParamsBean.class);
            LogUtils.d("参数测试" + params3.size());
        } else {
            params3 = null;
        }

    }


}

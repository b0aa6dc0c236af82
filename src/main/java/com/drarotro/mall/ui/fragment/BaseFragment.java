/*
 * Base class for the mall's fragments that fixes the order in which subclasses build their views
 * and load data. onCreate saves the host activity as context, onCreateView delegates to initView,
 * and onActivityCreated later calls initData, so subclasses can use context in initView and use
 * the views built there in initData.
 */
package com.drarotro.mall.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment{

    /**
     * Set in onCreate, so it is null until then.
     */
    public Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    /**
     * Empty by default; subclasses override it to fill views created in initView.
     */
    public void initData() {
    }

    public abstract View initView();
}

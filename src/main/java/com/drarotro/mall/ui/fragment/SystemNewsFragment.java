/*
 * Shows the static system news layout without loading any data, relying on the base class's empty
 * initData.
 */
package com.drarotro.mall.ui.fragment;

import android.view.View;

import com.drarotro.mall.R;

public class SystemNewsFragment extends BaseFragment {

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_systemnews,null);
        return view;
    }
}

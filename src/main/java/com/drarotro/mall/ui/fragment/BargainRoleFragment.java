/*
 * Inflates the bargain-role layout and sets up its RecyclerView to lay items out in a
 * single-column grid.
 */
package com.drarotro.mall.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;

public class BargainRoleFragment extends BaseFragment{
    private RecyclerView roleList;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_bargain_role,null);
        roleList = (RecyclerView) view.findViewById(R.id.rv_back);

        // A span count of 1 puts one item in each row, like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        roleList.setLayoutManager(layoutManager);

        return view;
    }
}

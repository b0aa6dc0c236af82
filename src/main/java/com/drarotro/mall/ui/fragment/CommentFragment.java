/*
 * Shows a vertical list of sample comments whose image groups hold one, four and nine copies of
 * the same test picture. initView inflates the layout and keeps the RecyclerView, and initData,
 * which the base class calls afterwards, builds the lists and hands them to CommentRecycleAdapter.
 */
package com.drarotro.mall.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.ui.adapter.CommentRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment {
    private RecyclerView commentList;

    @Override
    public void initData() {
        super.initData();
        // Sample comments with one, four and nine images
        List<Integer> list1 = new ArrayList<>();
        List<Integer> list4 = new ArrayList<>();
        List<Integer> list9 = new ArrayList<>();
        // The outer list has one entry per comment, and each inner list holds the drawable
        // resource ids of that comment's images.
        List<List<Integer>> comment = new ArrayList<>();

        // Every image slot reuses this one resource id.
        Integer test=R.mipmap.commodity_test;
        list1.add(test);

        list4.add(test);
        list4.add(test);
        list4.add(test);
        list4.add(test);

        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);
        list9.add(test);

        comment.add(list1);
        comment.add(list4);
        comment.add(list9);

        // Relies on commentList having been assigned in initView, which runs before initData.
        CommentRecycleAdapter adapter = new CommentRecycleAdapter(context,comment);
        commentList.setAdapter(adapter);
        // Vertical and not reversed, so the comments appear top to bottom in the order they were
        // added: 1, 4, then 9 images.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_comment,null);
        // Kept in a field so initData can attach the adapter later.
        commentList = (RecyclerView) view.findViewById(R.id.rv_comment);

        return view;
    }
}

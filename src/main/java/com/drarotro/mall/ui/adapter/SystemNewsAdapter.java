/*
 * Shows system news messages in a RecyclerView, one text row per item, with the text taken from
 * each news item's getNews result. Holders are inflated from item_systemnews and keep only the
 * content TextView. Binding sets that text and nothing else, so a recycled row carries over no
 * other state.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ResultBean;

import java.util.List;

public class SystemNewsAdapter extends RecyclerView.Adapter<SystemNewsAdapter.myHolder> {
    private List<ResultBean.NewsItem> newsList;
    private Context context;
    private LayoutInflater inflater;
    public SystemNewsAdapter(Context context, List<ResultBean.NewsItem> newsList){
        this.context = context;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        holder.content.setText(newsList.get(position).getNews());

    }

    @NonNull
    @Override
    public SystemNewsAdapter.myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_systemnews, parent,false);
        return new SystemNewsAdapter.myHolder(view);
    }
    public class myHolder extends RecyclerView.ViewHolder{
        TextView content;
        public myHolder(@NonNull View itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.tv_news_content);
        }
    }
}

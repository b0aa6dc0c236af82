/*
 * Base ListView adapter that keeps a list of items of type T and one row layout id. getView
 * obtains a CommonViewHolder for the row from CommonViewHolder.getViewHolder, hands it with the
 * item to the subclass's convert, and returns the holder's root view. Subclasses fill mData
 * through setData.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private int mLayoutId;

    protected List<T> mData;

    protected Context mContext;

    public CommonAdapter(Context mContext, int mLayoutId) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list shows no rows until setData runs.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? (T) Integer.valueOf(0) : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void convert(CommonViewHolder helper, T bean);

    public abstract void setData(List<T> data);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId, position);
        convert(viewHolder, getItem(position));
        // The adapter-wide listener is attached after convert, so when one is registered it
        // replaces any click listener that convert set on the row's root view.
        if (onAdapterItemClickListener != null) {
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdapterItemClickListener.onItemClickListener(CommonAdapter.this, view, position);
                }
            });
        }
        return viewHolder.getConvertView();

    }

    private OnItemClickListener onAdapterItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(CommonAdapter adapter, View view, int position);
    }
}

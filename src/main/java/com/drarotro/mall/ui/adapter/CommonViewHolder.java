package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {
    private String TAG = CommonViewHolder.class.getSimpleName();
    private SparseArray<View> views;
    private int position;
    private View itemView;

    /**
     * 构造方法
     *
     * @param context
     * @param parent
     * @param layoutId
     * @param position
     */
    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);

    }

    /**
     * 获取CommonViewHolder对象
     *
     * @param context
     * @param convertView itemView
     * @param parent
     * @param layoutId    条目布局
     * @param position
     * @return CommonViewHolder对象
     */
    public static CommonViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, final int layoutId, final int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder tag = (CommonViewHolder) convertView.getTag();
        //没有缓存时重新创建
        if (tag == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        tag.position = position;

        return tag;
    }

    /**
     * 根据id查找到view
     *
     * @param resId viewId
     * @param <T>   view
     * @return view
     */
    public <T extends View> T findView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    /**
     * getConvertView
     *
     * @return getConvertView
     */
    public View getConvertView() {
        return itemView;
    }

    /**
     * 得到数据集position
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /**
     * setImageResource
     *
     * @param resId   viewId
     * @param imgResId 需要显示图片ResId
     * @return CommonViewHolder
     */
    public CommonViewHolder setImageResource(int resId, int imgResId) {
        ((ImageView) findView(resId)).setImageResource(imgResId);
        return this;
    }

    /**
     * setText
     *
     * @param resId viewId
     * @param s     字符串
     * @return CommonViewHolder
     */
    public CommonViewHolder setText(int resId, String s) {
        ((TextView) findView(resId)).setText(s);
        return this;
    }

    /**
     * startAnimation
     *
     * @param resId     viewId
     * @param animation 动画效果
     * @return CommonViewHolder
     */
    public CommonViewHolder startAnimation(int resId, Animation animation) {
        ((ImageView) findView(resId)).setAnimation(animation);
        return this;
    }

    /**
     * setText
     *
     * @param resId           viewId
     * @param spannableString 字符串
     * @return CommonViewHolder
     */
    public CommonViewHolder setText(int resId, SpannableString spannableString) {
        ((TextView) findView(resId)).setText(spannableString);
        return this;
    }

    public CommonViewHolder setText(int resId, Spanned spanned) {
        ((TextView) findView(resId)).setText(spanned);
        return this;
    }

    public CommonViewHolder setText(int resId, CharSequence charSequence) {
        ((TextView) findView(resId)).setText(charSequence);
        return this;
    }
}

/*
 * Binds one row per product spec: a name label plus a single-choice chip group of that spec's
 * properties, in which each chip's view id is the property id. The shared chooseMap maps a spec id
 * to its chosen property id, and it decides which chip is checked on each bind. User changes go to
 * PropertiesCheckListener with the spec and the new property id, or null when the choice is
 * cleared. Chips are built once per holder and spec, then reused on later binds.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttrAdapter extends RecyclerView.Adapter<AttrAdapter.AttrViewHolder> {

    /**
     * 已经选择的
     */
    private final Map<Integer, Integer> map;
    private List<NewCommodityDetailBean.SpecsBean> mData;

    private final Context context;

    public AttrAdapter(List<NewCommodityDetailBean.SpecsBean> data, Map<Integer, Integer> chooseMap, Context context) {
        this.map = chooseMap;
        this.context = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return  mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public AttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttrViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attr, parent, false));
    }

    public interface PropertiesCheckListener {
        void onCheckChange(NewCommodityDetailBean.SpecsBean bean, Integer checkedId);
    }

    private PropertiesCheckListener checkListener;
    public void setOnPropertiesCheckListener(PropertiesCheckListener listener){
        this.checkListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttrViewHolder holder, int position) {
        NewCommodityDetailBean.SpecsBean specsBean = mData.get(position);
        holder.nameView.setText(specsBean.getName());
        // The listener is detached first so that the clearCheck and check calls below are not
        // reported as user choices.
        holder.attrGroup.setOnCheckedChangeListener(null);
        // The spec is compared by reference. Chips are rebuilt only when this holder has none yet
        // or last showed a different spec object; otherwise the existing chips are kept.
        if(holder.attrGroup.getTag() == null || holder.nameView.getTag() != specsBean) { //同一个实例同一规格只添加一次子层
            holder.nameView.setTag(specsBean);
            holder.attrGroup.removeAllViews();
            List<Chip> chips = new ArrayList<>();
            for(NewCommodityDetailBean.SpecsBean.PropertiesBean bean: specsBean.getProperties()) {
                Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.view_attr, null);
                // The chip id is the property id, so group.check(id) and the checkedId in the
                // callback both mean a property id.
                chip.setId(bean.getId());
                chip.setTag(bean);
                chip.setText(bean.getName());
                holder.attrGroup.addView(chip);
                // Out-of-stock properties still appear but cannot be checked.
                chip.setCheckable(bean.isHasStock());
                chips.add(chip);
            }
            holder.attrGroup.setTag(chips);
        } else {
            // Reused chips only refresh their checkable state from the PropertiesBean stored in
            // each chip's tag.
            List<Chip> chips = (List<Chip>) holder.attrGroup.getTag();
            for (Chip chip : chips) {
                chip.setCheckable(((NewCommodityDetailBean.SpecsBean.PropertiesBean)chip.getTag()).isHasStock());
            }
        }
        // With the listener detached, the previous row's check is cleared, then the saved choice
        // for this spec, if there is one, is restored.
        holder.attrGroup.clearCheck();
        if (map.containsKey(specsBean.getId())) { //已经选择的属性
            Integer integer = map.get(specsBean.getId());
            if (integer != null) {
                holder.attrGroup.check(integer);
            }
        }
        holder.attrGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                if (checkListener != null) {
                    Chip chip = group.findViewById(checkedId);
                    // ChipGroup reports View.NO_ID (-1) when the choice is cleared, and any id not
                    // above zero is passed on as null.
                    checkListener.onCheckChange(specsBean, checkedId > 0 ? checkedId : null);
                }
            }
        });
    }

    static class AttrViewHolder extends RecyclerView.ViewHolder {

        ChipGroup attrGroup;
        TextView nameView;

        public AttrViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            attrGroup = itemView.findViewById(R.id.cg_attrs);
        }
    }

}

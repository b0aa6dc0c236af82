/*
 * Binds each saved address to a row. It shows the name, the phone as returned by
 * CommonUtils.getUnClearPhone, and a region label built from the comma-separated codes in
 * postalCode followed by the street address. A red or white check mark marks the default address.
 * Taps on tv_cancel and tv_default go to the listener set by setOnClickMyTextView with the row
 * position and address id. A tap on tv_change opens AddAddressActivity prefilled with this
 * address, its id and flag true.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.AddAddressActivity;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.login.ChooseAddressHelper;

import java.util.List;

public class AddressRecycleAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> {
    private Context context;
    private List<AddressListBean> data;
    private OnTextViewClickListener listener;

    public AddressRecycleAdapter(Context context, List<AddressListBean> data) {
        super(R.layout.item_adderss, data);
        this.context = context;
        this.data = data;
    }

    public void setOnClickMyTextView(OnTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressListBean item) {
        helper.setText(R.id.tv_addressname, item.getUserName());
        String postalCode = item.getPostalCode();
        helper.setText(R.id.tv_phone, CommonUtils.getUnClearPhone(item.getPhone()));
        final long id = item.getId();
        String lable = "";
        // Up to three codes are resolved level by level, each lookup using the labels found above
        // it. For "a,b" the label is the province label of a followed by the second-level label of
        // b under that province. Four or more codes leave the label empty. postalCode must be
        // non-null for this split.
        String[] split = postalCode.split(",");
        ChooseAddressHelper addressHelper = new ChooseAddressHelper(context);
        if (split.length == 1) {
            lable = addressHelper.getProvinceLable(split[0]);
        } else if (split.length == 2) {
            String prince = addressHelper.getProvinceLable(split[0]);
            String second = addressHelper.getSecondLable(prince, split[1]);
            lable = prince + second;
        } else if (split.length == 3) {
            String prince = addressHelper.getProvinceLable(split[0]);
            String second = addressHelper.getSecondLable(prince, split[1]);
            String third = addressHelper.getThirdLable(prince, second, split[2]);
            lable = prince + second + third;
        }
        // The click lambda below can only capture an effectively final value, and lable is
        // reassigned above, so a final copy is taken.
        final String finalLable = lable;
        helper.setText(R.id.tv_address_address, lable + item.getAddress());
        TextView tvDefault = helper.getView(R.id.tv_default);
        Drawable check;
        if (item.isDefaultAddress()) {
            check = context.getResources().getDrawable(R.mipmap.choose_pay_red);
        } else {
            check = context.getResources().getDrawable(R.mipmap.choose_pay_white);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so they are first set to its
        // minimum size.
        check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
        tvDefault.setCompoundDrawables(check, null, null, null);
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // rows move. The listener must be set before any tap, since it is called without a null
        // check.
        helper.getView(R.id.tv_cancel).setOnClickListener(v -> listener.myTextViewClick(v, helper.getAdapterPosition(), id));
        helper.getView(R.id.tv_default).setOnClickListener(v -> listener.myTextViewClick(v, helper.getAdapterPosition(), id));
        helper.getView(R.id.tv_change).setOnClickListener(v -> {
            Intent intent = new Intent(context, AddAddressActivity.class);
            intent.putExtra("userName", item.getUserName());
            intent.putExtra("phone", item.getPhone());
            intent.putExtra("area", finalLable);
            intent.putExtra("address", item.getAddress());
            intent.putExtra("default", item.isDefaultAddress());
            intent.putExtra("postalCode", item.getPostalCode());
            intent.putExtra("flag", true);
            intent.putExtra("id", id);
            context.startActivity(intent);
        });

    }

    public interface OnTextViewClickListener {
        void myTextViewClick(View v, int position, long id);
    }
}

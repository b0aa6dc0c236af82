/*
 * Home-page category entries: each row shows the entry's name and icon from a KingKongBean, and a
 * click on the row opens the screen for that entry's type. convert first maps the type string to a
 * small code, then a second switch starts the matching activity. The invite and zero-price screens
 * are gated behind a login check.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.FreeShippingListActivity;
import com.drarotro.mall.activity.InviteFriendsActivity;
import com.drarotro.mall.bussness.bean.home.KingKongBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activity.ZeroBuyActivity;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;

import java.util.List;

public class KingKongAdapter extends CommonAdapter<KingKongBean> {
    /**
     * The id argument is not used; the row layout is always item_home_cate.
     */
    public KingKongAdapter(Context context, int id) {
        super(context, R.layout.item_home_cate);
    }

    @Override
    public void setData(List<KingKongBean> data) {
        mData = data;
        notifyDataSetChanged();
    }



    @Override
    public void convert(CommonViewHolder helper, KingKongBean bean) {
        helper.setText(R.id.tv_cate, bean.name);
        ImageView iv_cate = (ImageView) helper.findView(R.id.iv_cate);
        iv_cate.setVisibility(View.GONE);
        iv_cate.setVisibility(View.VISIBLE);

        ImageDisplayUtils.display(mContext, iv_cate, bean.icon);

        // This listener is set per row in convert; CommonAdapter.getView overrides it when an
        // adapter-wide listener is registered.
        helper.getConvertView().setOnClickListener(view -> {

            int type;
            // Unknown type strings map to -1, which matches no case below, so the click does
            // nothing. For example, "ZERO_DOLLARS_TO_BUY" maps to 3 and opens ZeroBuyActivity once
            // the user is logged in. A null type throws, as switching on a null String does.
            switch (bean.type) {
                case "RED_ENVELOPE":
                    type = 2;
                    break;
                case "NINE_PIECES_OF_NINE":  //9.9
                    type = 4;
                    break;
                case "DAILY_AUCTION":  //每日拍卖
                    type = 1;
                    break;
                case "THREE_FREE_ONE":
                    type = 0;
                    break;
                case "ZERO_DOLLARS_TO_BUY":
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }

            switch (type) {
                case 0:
                    ThreeFreeOneActivity.startActivity(mContext, bean.activityId);
                    break;
                case 1:  //每日拍卖
                    AuctionListActivity.startActivity(mContext, null, null);

                    break;
                case 2: //邀请有礼
                    // mContext must be an Activity for this cast. The invite screen opens only
                    // when needLogin returns false; otherwise the event model keyed
                    // KEY_JUMP_2_NEW_FRIENDS is passed to the login check.
                    if (!AppPrefs.needLogin((Activity) mContext, new EventBusModel("KEY_JUMP_2_NEW_FRIENDS", null))) {
                        InviteFriendsActivity.startActivity(mContext);
                    }
                    break;
                case 3: //0元购
                    if (!AppPrefs.needLogin((Activity) mContext, null)) {
                        ZeroBuyActivity.startActivity(mContext, bean.activityId, bean.type, bean.name);
                    }

                    break;
                case 4: //9块9
                    FreeShippingListActivity.startActivity(mContext, bean.activityId, bean.type, bean.name);

                    break;
            }
        });

    }

}

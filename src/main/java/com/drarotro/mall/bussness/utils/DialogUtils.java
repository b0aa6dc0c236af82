/*
 * Builds and shows the app's custom popup dialogs and the grid adapters some of them use. Every
 * factory that builds a dialog itself inflates a layout, wires its clickable views, calls show(),
 * then installs the inflated view as the content and adjusts the window's size, gravity and
 * background; the dialog is returned already visible. Most handlers pass the user's choice to the
 * caller's listener and then dismiss. The payment dialog keeps the chosen method in a static
 * field, so it is shared by every pay dialog. The filter dialog flips the select flags of the
 * caller's own beans in place, and the category adapters report clicks through an
 * OnChildTypeClickListener with a type code of 1 or 2.
 */
package com.drarotro.mall.bussness.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.listener.FiveParamListener;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;
import com.drarotro.mall.ui.adapter.CommonAdapter;
import com.drarotro.mall.ui.adapter.CommonViewHolder;
import com.drarotro.mall.widget.MoneyEditText;
import com.drarotro.mall.widget.classification.GridViewForScrollView;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so no instance is ever needed; the nested adapters are also usable from
 * outside except the private auction-time one.
 */
public class DialogUtils {
    /**
     * Text color for cells whose select flag is 0 in the brand, label and sub-category adapters;
     * redColor below is used when the flag is any other value.
     */
    private static int grayColor = Color.parseColor("#707070");
    private static int redColor = Color.parseColor("#ff0000");
    // 0 = iv_vx option, 1 = iv_zfb option
    private static int selectedPayType = 0;

    /**
     * Delegates with canClose set to true, so a touch outside the dialog cancels it.
     */
    public static Dialog getSimpleTwoBtnDialog(Context context, String content, String left, String right, OnClickListener leftListener, OnClickListener rightListener) {
        return getSimpleTwoBtnDialog(context, content, left, right, leftListener, rightListener, true);
    }

    /**
     * Content is applied only when non-empty, otherwise tv_content keeps the layout's own text;
     * left and right are set unconditionally. Either listener may be null. Each button runs its
     * listener first and dismisses afterwards, so the listener still sees the dialog open.
     */
    public static Dialog getSimpleTwoBtnDialog(Context context, String content, String left, String right, OnClickListener leftListener, OnClickListener rightListener, boolean canClose) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_twobtn, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // show() comes before setContentView because an AlertDialog installs its own content when
        // it is first shown; setting the view afterwards replaces that with the inflated layout.
        // The window calls below are made after show() for the same reason.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canClose);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible around the wrap-content box.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Delegates with canClose set to true.
     */
    public static Dialog getTwoBtnDialog(Context context, String title, String content, String left, String right, OnClickListener leftListener, OnClickListener rightListener) {
        return getTwoBtnDialog(context, title, content, left, right, leftListener, rightListener, true);
    }

    /**
     * Same as getSimpleTwoBtnDialog plus a title; title and content are each applied only when
     * non-empty, otherwise the layout's own text stays in place.
     */
    public static Dialog getTwoBtnDialog(Context context, String title, String content, String left, String right, OnClickListener leftListener, OnClickListener rightListener, boolean canClose) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_twobtn, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(canClose);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * The content argument is treated as a URL and loaded into the layout's WebView. The dialog is
     * a full-width sheet at the bottom of the screen, and the close icon is its only button.
     */
    public static Dialog getWebDialog(Context context, final String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_webview, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        webView.loadUrl(content);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(dm);
        // Height cap of 400 dp, converted to pixels by CommonUtils.dip2px. A screen shorter than
        // the cap gets a wrap-content window; otherwise the window is fixed at the cap. For
        // example, if the cap comes to 1200 px, a 1920 px tall screen gets a 1200 px sheet and an
        // 800 px screen gets a wrap-content one.
        int heightAll = CommonUtils.dip2px(400);
        if (dm.heightPixels < heightAll) {
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightAll);

        }
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Full-screen transparent window showing a title and text; the close icon or a touch outside
     * dismisses it.
     */
    public static Dialog getIntroduceDialog(Context context, String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_introduce, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Unlike the title, the content is set even when null or empty, which clears any text the
        // layout had.
        tv_content.setText(content);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    public static Dialog getPayDialog(Context context, String title, long totalPrice, final ChoiceListener choiceListener) {
        // The field is static, so it is reset to 0 (the iv_vx option) on every call; without this,
        // a previous pay dialog's choice would carry over.
        selectedPayType = 0;
        final Dialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        final ImageView iv_vx = (ImageView) view.findViewById(R.id.iv_vx);
        final ImageView iv_zfb = (ImageView) view.findViewById(R.id.iv_zfb);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_title.setText(title);
        // totalPrice is scaled by 0.01 before formatting, so 1999 is passed to
        // MoneyUtils.format2decimal as 19.99.
        tv_money.setText(MoneyUtils.format2decimal(0.01 * totalPrice));
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The two option icons work as a radio pair. Each click records its index in
        // selectedPayType and swaps the red and white images so that only the chosen icon is red.
        iv_vx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayType = 0;
                iv_vx.setImageResource(R.mipmap.choose_pay_red);
                iv_zfb.setImageResource(R.mipmap.choose_pay_white);
            }
        });
        iv_zfb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPayType = 1;
                iv_zfb.setImageResource(R.mipmap.choose_pay_red);
                iv_vx.setImageResource(R.mipmap.choose_pay_white);
            }
        });
        // Reports the current selectedPayType (0 or 1) and then dismisses; closing by the icon or
        // by a touch outside reports nothing.
        tv_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClick(selectedPayType);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Bottom sheet with two share targets: ll_chat reports 1 and ll_circle reports 2 to the
     * optional choiceListener, and both dismiss afterwards. Cancel only dismisses, and touches
     * outside are ignored.
     */
    public static Dialog getShareDialog(Context context, final ChoiceListener choiceListener) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
        LinearLayout ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClick(1);
                }
                dialog.dismiss();
            }
        });
        ll_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onClick(2);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // When getWindow() returns null, the dialog stays shown without the sizing, background and
        // gravity changes.
        if (dialogWindow != null) {
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /**
     * The version is shown with a V prefixed. The update button and the close icon each call their
     * optional listener and then dismiss; a touch outside does not close the dialog.
     */
    public static Dialog getUpDateDialog(Context context, String version, String content, final OnClickListener updateListener, final OnClickListener closeListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_version.setText("V"+version);
        tv_content.setText(content);
        tv_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateListener != null) {
                    updateListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Uses a plain Dialog, not an AlertDialog. The hint shows the accepted range from
     * auctionRoomBean.startPrice to limitPrice, with both passed through MoneyUtils.changeF2Y for
     * display.
     */
    public static Dialog getAuctionBookDialog(final Context context, final AuctionRoomBean auctionRoomBean, final OnChildTypeClickListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_autionbook, null);
        final MoneyEditText ed_money = (MoneyEditText) view.findViewById(R.id.ed_money);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        ed_money.setHint("输入您能接受的最高价格("+MoneyUtils.changeF2Y(auctionRoomBean.startPrice)+" - "+MoneyUtils.changeF2Y(auctionRoomBean.limitPrice)+")");
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm validates the input before reporting it. Empty input shows a toast and
                // keeps the dialog open. Otherwise MoneyUtils.changeY2F converts the text into the
                // units of startPrice and limitPrice, and the price must lie within that inclusive
                // range. If it does not, a toast names the range and the field is cleared. Only a
                // valid price reaches the listener.
                String money = ed_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToastShort(context, "请输入预约价格");
                    return;
                }
                long price = MoneyUtils.changeY2F(money);
                if (price < auctionRoomBean.startPrice || price > auctionRoomBean.limitPrice) {
                    ToastUtils.showToastShort(context, "预约金额应在"+MoneyUtils.changeF2Y(auctionRoomBean.startPrice)+" - "+MoneyUtils.changeF2Y(auctionRoomBean.limitPrice)+"之间！");
                    ed_money.setText(null);
                    return;
                }
                if (listener != null) {
                    // The type and both positions are passed as 0; the price travels as the fourth
                    // argument.
                    listener.onChildTypeClick(0,0,0, price);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Static explanation screen with no text set here, so the layout supplies all of it; the close
     * icon or a touch outside dismisses it.
     */
    public static Dialog getBalanceIntroduceDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_balance_introduce, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * select is the grid position drawn as chosen, and auctionTimeList supplies one cell per time.
     * The listener must be non-null, because a grid click calls it without a check.
     */
    public static Dialog getAutionTimeDialog(final Context context, final int select, List<Long> auctionTimeList, final OnItemClickListener listener){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auctiontime, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        GridView gridView = (GridView)view.findViewById(R.id.gridView);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The selection is set before the data; both calls redraw, so their order does not change
        // the final result.
        AuctionTimeAdapter adapter = new AuctionTimeAdapter(context);
        adapter.setSelect(select);
        adapter.setData(auctionTimeList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is forwarded. parent, view and id arrive as null, null and 0,
                // so the listener can rely on the position alone.
                listener.onItemClick(null, null, position, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(dm);
        // Same sizing rule as getWebDialog, but with a 300 dp cap.
        int heightAll = CommonUtils.dip2px(300);
        if (dm.heightPixels < heightAll) {
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialogWindow.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightAll);

        }
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Right-side filter panel over brands, extra brands, labels and a price range. Taps change the
     * select flags of the caller's own beans in place, so the caller's lists reflect them even
     * when the dialog is closed without confirming. minPrice and maxPrice are on the same scale as
     * the values reported on confirm, with 0 meaning no bound. A more value of 0 starts with the
     * extra-brand grid collapsed; any other value starts it shown.
     */
    @SuppressLint("ResourceType")
    public static Dialog getShoppingChooseDialog(Context context, final List<CategoryBrandBean> brands, final List<CategoryBrandBean> moreBrands, final List<LableBean> labels, long minPrice, long maxPrice, int more, final FiveParamListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shoppingchoose, null);
        LinearLayout ll_p = (LinearLayout) view.findViewById(R.id.ll_p);
        LinearLayout ll_c = (LinearLayout) view.findViewById(R.id.ll_c);
        LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        LinearLayout ll_brand = (LinearLayout) view.findViewById(R.id.ll_brand);
        final GridView gv_brand = (GridViewForScrollView) view.findViewById(R.id.gv_brand);
        final GridViewForScrollView gv_brand_more = (GridViewForScrollView) view.findViewById(R.id.gv_brand_more);
        GridView gv_lable = (GridViewForScrollView) view.findViewById(R.id.gv_lable);
        final MoneyEditText ed_min = (MoneyEditText) view.findViewById(R.id.ed_min);
        final MoneyEditText ed_max = (MoneyEditText) view.findViewById(R.id.ed_max);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        // The arrow follows the starting state: down when gv_brand_more is hidden, up when it is
        // shown.
        if (more == 0) {
            gv_brand_more.setVisibility(View.GONE);
            iv_more.setBackgroundResource(R.mipmap.arrow_down);
        } else {
            iv_more.setBackgroundResource(R.mipmap.arrow_up);
        }
        // A bound of 0 leaves its field empty; any other bound is scaled by 0.01, so 1250 is
        // passed to MoneyUtils.format2Float as 12.5.
        if (minPrice != 0) {
            ed_min.setText(MoneyUtils.format2Float(minPrice * 0.01));
        }
        if (maxPrice != 0) {
            ed_max.setText(MoneyUtils.format2Float(maxPrice * 0.01));
        }
        CategoryBrandAdapter adapter = new CategoryBrandAdapter(context);
        CategoryBrandAdapter adapter_more = new CategoryBrandAdapter(context);
        // With an empty brands list, the whole brand section, including the extra grid, is hidden
        // whatever more says, and neither brand adapter gets data.
        if (brands.size() > 0) {
            gv_brand.setVisibility(View.VISIBLE);
            gv_brand_more.setVisibility(more == 0 ? View.GONE : View.VISIBLE);
            ll_brand.setVisibility(View.VISIBLE);
            adapter.setData(brands);
            gv_brand.setAdapter(adapter);
            adapter_more.setData(moreBrands);
            gv_brand_more.setAdapter(adapter_more);
        } else {
            gv_brand.setVisibility(View.GONE);
            gv_brand_more.setVisibility(View.GONE);
            ll_brand.setVisibility(View.GONE);
        }
        // Labels are shown whether or not the list is empty; the label grid has no visibility
        // handling here.
        ShoppingLabelAdapter adapter1 = new ShoppingLabelAdapter(context);
        adapter1.setData(labels);
        gv_lable.setAdapter(adapter1);
        // Toggles the extra-brand grid and its arrow together. The grid's visibility at confirm
        // time becomes the more flag reported to the listener.
        ll_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_brand_more.getVisibility() == View.VISIBLE) {
                    gv_brand_more.setVisibility(View.GONE);
                    iv_more.setBackgroundResource(R.mipmap.arrow_down);
                } else {
                    gv_brand_more.setVisibility(View.VISIBLE);
                    iv_more.setBackgroundResource(R.mipmap.arrow_up);
                }
            }
        });
        // A tap sets a select of 0 to 1 and any other value to 0 on the caller's bean. setData is
        // then called with the same list, because its notifyDataSetChanged is what redraws the
        // cell in its new style.
        gv_brand.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryBrandBean bean = brands.get(position);
                if (bean.select == 0) {
                    bean.select = 1;
                } else {
                    bean.select = 0;
                }
                brands.set(position, bean);
                adapter.setData(brands);
            }
        });
        // Same toggle for the extra brands, which have their own list and adapter.
        gv_brand_more.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryBrandBean bean = moreBrands.get(position);
                if (bean.select == 0) {
                    bean.select = 1;
                } else {
                    bean.select = 0;
                }
                moreBrands.set(position, bean);
                adapter_more.setData(moreBrands);
            }
        });
        // Same toggle for labels; only labels left at 1 are reported on confirm.
        gv_lable.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LableBean bean = labels.get(position);
                if (bean.select == 0) {
                    bean.select = 1;
                } else {
                    bean.select = 0;
                }
                labels.set(position, bean);
                adapter1.setData(labels);
            }
        });
        // Reset empties both price fields and sets every bean whose select is 1 back to 0 in all
        // three lists, redrawing each grid. It neither dismisses nor reports anything, and it
        // leaves the extra grid's visibility unchanged.
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_max.setText(null);
                ed_min.setText(null);
                for (int i = 0, length = brands.size(); i < length; i++) {
                    CategoryBrandBean bean = brands.get(i);
                    if (bean.select == 1) {
                        bean.select = 0;
                        brands.set(i, bean);
                    }
                }
                adapter.setData(brands);
                for (int i = 0, length = labels.size(); i < length; i++) {
                    LableBean bean = labels.get(i);
                    if (bean.select == 1) {
                        bean.select = 0;
                        labels.set(i, bean);
                    }
                }
                adapter1.setData(labels);
                for (int i = 0, length = moreBrands.size(); i < length; i++) {
                    CategoryBrandBean bean = moreBrands.get(i);
                    if (bean.select == 1) {
                        bean.select = 0;
                        moreBrands.set(i, bean);
                    }
                }
                adapter_more.setData(moreBrands);
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every brand bean from both lists is reported, selected or not, so the listener
                // has to read each bean's select flag. For labels, only the ids of beans with
                // select 1 are collected.
                List<CategoryBrandBean> newBeans = new ArrayList<>();
                newBeans.addAll(brands);
                if (moreBrands.size() != 0) {
                    newBeans.addAll(moreBrands);
                }
                List<Integer> labelIds = new ArrayList<>();
                for (LableBean bean : labels) {
                    if (bean.select == 1) {
                        labelIds.add(Integer.valueOf(bean.id));
                    }
                }
                // A blank field counts as 0, meaning no bound. Otherwise the text is parsed as a
                // float, multiplied by 100 and truncated to a long: "12.5" gives 1250, the same
                // scale used for minPrice and maxPrice on entry.
                String minString = ed_min.getText().toString();
                float minF = TextUtils.isEmpty(minString) ? 0 : Float.parseFloat(minString);
                long min = Float.valueOf(minF * 100).longValue();
                String maxString = ed_max.getText().toString();
                float maxF = TextUtils.isEmpty(maxString) ? 0 : Float.parseFloat(maxString);
                long max = Float.valueOf(maxF * 100).longValue();
                // 1 if the extra-brand grid is showing at confirm time and 0 otherwise, matching
                // the more parameter so the caller can reopen the dialog in the same state.
                int moreI = gv_brand_more.getVisibility() == View.VISIBLE ? 1 : 0;
                // This callback is not null-checked, so a listener must be supplied.
                listener.onFiveListener(newBeans, labelIds, min, max, moreI);
                dialog.dismiss();
            }
        });
        // consumes clicks on the content panel so they don't reach the dismissing outer area
        ll_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // ll_p is the outer area around the panel; tapping it dismisses without reporting.
        ll_p.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, is anchored to the right and uses actionsheet_dialog_in as
        // its window animation.
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.anim.actionsheet_dialog_in);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Draws one brand name cell: a select of 0 gets the gray outline and text, and any other value
     * gets the red style.
     */
    public static class CategoryBrandAdapter extends CommonAdapter<CategoryBrandBean> {
        public CategoryBrandAdapter(Context context) {
            super(context, R.layout.item_shopping_brand);
        }

        @Override
        public void setData(List<CategoryBrandBean> mData) {
            // Keeps the caller's list reference rather than a copy, so edits the dialog makes to
            // those beans show up on the next redraw.
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, CategoryBrandBean item) {
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(item.name);
            if (item.select == 0) {
                tv_name.setBackgroundResource(R.drawable.shape_round_70_ff_5dp);
                tv_name.setTextColor(grayColor);
            } else {
                tv_name.setBackgroundResource(R.drawable.shape_round_ff0000_ffe2e2_5dp);
                tv_name.setTextColor(redColor);
            }
        }
    }


    /**
     * Grid of auction times. Here select is a position, not a flag, so at most one cell is
     * highlighted, and none if select matches no position.
     */
    private static class AuctionTimeAdapter extends CommonAdapter<Long> {
        private int select;
        public AuctionTimeAdapter(Context context) {
            super(context, R.layout.item_auctiontime);
        }

        @Override
        public void setData(List<Long> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        /**
         * Redraws all cells so that the previous highlight is cleared.
         */
        public void setSelect(int select) {
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, Long item) {
            TextView tv_name = (TextView) holder.findView(R.id.text);
            // Each Long is formatted by MoneyUtils.getTimeHM. A cell is highlighted when the
            // position its holder reports equals select.
            tv_name.setText(MoneyUtils.getTimeHM(item));
            if (select == holder.getPosition()) {
                tv_name.setTextColor(Color.parseColor("#FF6B11"));
                tv_name.setBackgroundResource(R.drawable.shape_round_ff6b11_14dp);
            } else {
                tv_name.setTextColor(Color.parseColor("#333333"));
                tv_name.setBackgroundResource(R.drawable.bg_white_6dp);
            }
        }
    }

    /**
     * Same drawing rules as CategoryBrandAdapter, for LableBean items using the same cell layout.
     */
    public static class ShoppingLabelAdapter extends CommonAdapter<LableBean> {
        public ShoppingLabelAdapter(Context context) {
            super(context, R.layout.item_shopping_brand);
        }

        @Override
        public void setData(List<LableBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, LableBean item) {
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(item.name);
            if (item.select == 0) {
                tv_name.setBackgroundResource(R.drawable.shape_round_70_ff_5dp);
                tv_name.setTextColor(grayColor);
            } else {
                tv_name.setBackgroundResource(R.drawable.shape_round_ff0000_ffe2e2_5dp);
                tv_name.setTextColor(redColor);
            }
        }
    }

    /**
     * Category list in which each row has a title bar and a nested grid of sub-categories. The
     * row's select flag decides whether the grid is expanded (any non-zero value) or collapsed (0)
     * and which arrow shows. The adapter only draws that state; a title click reports type 1, the
     * row position, -1 as the child position, and the row bean.
     */
    public static class ShoppingCategoryAdapter extends CommonAdapter<CategoryListBean> {
        OnChildTypeClickListener listener;
        public ShoppingCategoryAdapter(Context context) {
            super(context, R.layout.item_shopping_list);
        }

        @Override
        public void setData(List<CategoryListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        /**
         * Title and sub-category clicks call this listener without a null check, so it has to be
         * set before rows can be clicked.
         */
        public void setOnChildTypeClickListener(OnChildTypeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void convert(CommonViewHolder holder, final CategoryListBean item) {
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(item.name);
            final ImageView iv_more = (ImageView) holder.findView(R.id.iv_more);
            final LinearLayout ll_tittle = (LinearLayout) holder.findView(R.id.ll_tittle);
            ll_tittle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChildTypeClick(1, holder.getPosition(), -1, item);
                }
            });
            final GridView gridView = (GridViewForScrollView) holder.findView(R.id.gv_cate);
            if (item.select == 0) {
                iv_more.setBackgroundResource(R.mipmap.more_gray_down);
                gridView.setVisibility(View.GONE);
            } else {
                iv_more.setBackgroundResource(R.mipmap.more_gray_up);
                gridView.setVisibility(View.VISIBLE);
            }

            // A new SubCategoryAdapter is created on every bind, carrying this row's position so
            // that child clicks can name their parent row.
            SubCategoryAdapter adapter = new SubCategoryAdapter(mContext, listener, holder.getPosition());
            adapter.setData(item.subCategories);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Sub-category cell, drawn like a brand cell according to its select flag. A click reports
     * type 2 with the parent row position, the child position and the clicked bean.
     */
    public static class SubCategoryAdapter extends CommonAdapter<CategoryListBean> {
        OnChildTypeClickListener listener;
        int parentPosition;
        public SubCategoryAdapter(Context context, OnChildTypeClickListener listener, int parentPosition) {
            super(context, R.layout.item_shopping_brand);
            this.listener = listener;
            this.parentPosition = parentPosition;
        }

        @Override
        public void setData(List<CategoryListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public void convert(CommonViewHolder holder, final CategoryListBean item) {
            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
            tv_name.setText(item.name);
            if (item.select == 0) {
                tv_name.setBackgroundResource(R.drawable.shape_round_70_ff_5dp);
                tv_name.setTextColor(grayColor);
            } else {
                tv_name.setBackgroundResource(R.drawable.shape_round_ff0000_ffe2e2_5dp);
                tv_name.setTextColor(redColor);
            }
            // The click handler goes on the whole cell view and is set again on every bind, so a
            // reused view always reports its current item and position.
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChildTypeClick(2, parentPosition, holder.getPosition(), item);
                }
            });
        }
    }
}

/*
 * A bottom dialog where the shopper picks one property per spec of a commodity, plus a quantity,
 * then buys the matching SKU. The constructor sets the content view, binds views and calls
 * setupAdapter. setupAdapter seeds selectedProperties (spec id to property id) from the default
 * SKU and builds AttrAdapter. Each pick arrives through onCheckChange and triggers
 * refreshSelection. refreshSelection marks which properties can still form an existing SKU and
 * resets the quantity to 1. Once every spec has a pick, it finds the SKU key holding them all and
 * shows that SKU's image, price and stock. The buy button hands the SKU, quantity, mode and source
 * to OnBuyListener.
 */
package com.drarotro.mall.bussness.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.PlusImageActivity;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.ui.adapter.AttrAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 商品规格选择弹窗
 */
public class ShopAttrDialog extends AppCompatDialog implements View.OnClickListener, AttrAdapter.PropertiesCheckListener {

    RoundImageView productImage;
    TextView priceText;
    TextView tagText;
    TextView wrongDescribeText;
    TextView propertyText;
    TextView reduceButton;
    TextView plusButton;
    RecyclerView attrList;
    TextView inventoryText;
    TextView countText;
    TextView buyButton;
    ImageView closeImage;
    /**
     * Mirrors setCanceledOnTouchOutside. The window is stretched to full screen, so outside taps
     * land on the container view, and onClick checks this flag for them.
     */
    private boolean dismissOnTouchOutside;
    private Context context;
    private final NewCommodityDetailBean commodity;//商品详情
    private boolean singlePurchase;//是否单独购买
    private AttrAdapter attrAdapter;//规格列表adapter
    /**
     * Starts as the default SKU and changes only when refreshSelection finds a full match. After a
     * partial pick it keeps its last value while the buy button stays disabled.
     */
    private NewCommodityDetailBean.SkuMapBean selectedSku;//当前选中的sku
    private String source;
    /**
     * Reset to 1 on every refreshSelection.
     */
    private int quantity = 1;//购买数量
    /**
     * Keyed by spec id, so each spec holds at most one picked property. A null value counts as no
     * pick.
     */
    private Map<Integer, Integer> selectedProperties;
    private OnBuyListener onBuyListener;
    /**
     * Passed to PlusImageActivity when the product image is tapped. It stays empty until a full
     * SKU match fills it with that SKU's image string.
     */
    private List<String> imageUrls;
    /**
     * Subtracted from the activity price in the same units, and the shown price never drops below
     * ¥0.
     */
    private long discount = 0;
    /**
     * Compared with "THREE_FREE_ONE" to choose whether the discount applies to a full match.
     */
    private String groupType;


    public ShopAttrDialog(Context context, NewCommodityDetailBean commodity, boolean singlePurchase, String source,long discount,String groupType) {
        super(context, R.style.bottomDialog);
        // The no-title feature must be requested before setContentView adds content, otherwise
        // Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.commodity = commodity;
        selectedProperties = new HashMap<>();
        this.singlePurchase = singlePurchase;
        this.source = source;
        this.discount = discount;
        this.context = context;
        this.groupType=groupType;
        if(singlePurchase){
            LogUtils.d("单独购买");
        }else{
            LogUtils.d("不是单独购买");
        }
        setContentView(R.layout.dialog_choose_attr);
        // The order matters: the content view must exist before bindViews calls findViewById, and
        // setupAdapter reads the bound fields.
        configureDialog();
        bindViews();
        setupAdapter();
    }

    /**
     * Only stores the new mode and source. Nothing is redrawn until the next refreshSelection,
     * quantity change or buy click uses them.
     */
    public void setData(boolean singlePurchase, String source) {
        this.source = source;
        this.singlePurchase = singlePurchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen layout lets the container view catch taps outside the dialog's content.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //铺满屏幕
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.dismissOnTouchOutside = canceledOnTouchOutside;
    }


    private void configureDialog() {
        //可取消
        setCancelable(true);
        //点击外部可取消
        setCanceledOnTouchOutside(true);
    }

    private void setupAdapter() {
        // Requires the commodity to have a default SKU. The final refreshSelection recomputes
        // price, stock and button from the picks parsed below.
        selectedSku = commodity.getDefaultSku();//默认选中商品的默认SKU
        if (!singlePurchase) {
            wrongDescribeText.setVisibility(View.GONE);
            // In group mode a "THREE_FREE_ONE" SKU is checked against its activity stock; other
            // SKUs are checked against regular stock.
            if ("THREE_FREE_ONE".equals(selectedSku.getActivityType())) {
                tagText.setVisibility(View.VISIBLE);
                buyButton.setText("立即3免1");
                if (quantity <= selectedSku.getActivityStock()) {
                    buyButton.setEnabled(true);
                } else {
                    buyButton.setEnabled(false);
                    buyButton.setBackgroundColor(0xFFD3D3D3);
                }
            } else {
                tagText.setVisibility(View.GONE);
                buyButton.setText("立即拼团");
                if (quantity <= selectedSku.getStock()) {
                    buyButton.setEnabled(true);
                } else {
                    buyButton.setEnabled(false);
                    buyButton.setBackgroundColor(0xFFD3D3D3);
                }
            }
        } else {
            tagText.setVisibility(View.GONE);
            wrongDescribeText.setVisibility(View.GONE);
            if (quantity <= selectedSku.getStock()) {
                buyButton.setEnabled(true);
            } else {
                buyButton.setEnabled(false);
                buyButton.setBackgroundColor(0xFFD3D3D3);
            }
        }

        selectedProperties = new HashMap<>();
        String properties = selectedSku.getProperties();
        if (properties != null && !TextUtils.isEmpty(properties)) {
            // properties holds comma-separated property ids, e.g. "12,30". Each id goes to the
            // first spec that owns it, so with 12 under colour and 30 under size the map becomes
            // {colour→12, size→30}. A non-numeric id throws NumberFormatException.
            String[] propertyArr = properties.split(",");
            for (String p : propertyArr) {
                // The labelled break leaves both inner loops once the owning spec is found, so an
                // id listed under two specs lands only on the first.
                specLoop:
                for (NewCommodityDetailBean.SpecsBean specsBean : commodity.getSpecs()) {
                    for (NewCommodityDetailBean.SpecsBean.PropertiesBean propertiesBean : specsBean.getProperties()) {
                        if (Integer.parseInt(p) == propertiesBean.getId()) {
                            selectedProperties.put(specsBean.getId(), propertiesBean.getId());
                            //找到所属规格后不再查找其他规格
                            break specLoop;
                        }
                    }
                }
            }
        }

        // The dialog registers as the check listener, then refreshSelection sets the stock flags
        // the adapter renders.
        attrAdapter = new AttrAdapter(commodity.getSpecs(), selectedProperties, getContext());
        attrList.setAdapter(attrAdapter);
        attrAdapter.setOnPropertiesCheckListener(this);
        refreshSelection();
    }

    /**
     * 绑定控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        productImage = findViewById(R.id.iv_product);
        priceText = findViewById(R.id.tv_price);
        tagText = findViewById(R.id.tv_tag);
        wrongDescribeText = findViewById(R.id.tv_spec_wrong_describe);
        propertyText = findViewById(R.id.tv_no);
        attrList = findViewById(R.id.rv_attr);
        inventoryText = findViewById(R.id.tv_inventory);
        countText = findViewById(R.id.et_count);
        buyButton = findViewById(R.id.tv_buy);
        reduceButton = findViewById(R.id.tv_reduce);
        plusButton = findViewById(R.id.tv_plus);
        closeImage = findViewById(R.id.iv_close);

        attrList.setLayoutManager(new LinearLayoutManager(getContext()));
        buyButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        //点击空白区域关闭弹窗
        findViewById(R.id.container).setOnClickListener(this);

        imageUrls = new ArrayList<>();
        productImage.setOnClickListener(this);
    }


    /**
     * 根据已选规格刷新各属性的库存状态、价格和购买按钮
     */
    private void refreshSelection() {
        quantity = 1;
        countText.setText(String.valueOf(quantity));
        // Collects the non-null picks. Their count is compared later with the number of specs to
        // tell whether the selection is complete.
        List<Integer> propertyValues = new ArrayList<>();
        for (Integer key : selectedProperties.keySet()) {
            if (selectedProperties.get(key) != null) {
                propertyValues.add(selectedProperties.get(key));
            }
        }

        for (NewCommodityDetailBean.SpecsBean specsBean : commodity.getSpecs()) {
            // Each spec's own pick is removed first, so its alternatives are tested only against
            // the other specs' picks. Example: with picks {red, S}, testing colour checks [S, red]
            // and [S, blue]; blue is marked available only if some SKU key holds both ids.
            List<Integer> newPropertyValues = new ArrayList<>(propertyValues);
            for (NewCommodityDetailBean.SpecsBean.PropertiesBean pvm : specsBean.getProperties()) {
                // The Integer cast selects List.remove(Object); with an int the call would remove
                // by index instead.
                newPropertyValues.remove((Integer) pvm.getId());
            }
            //逐个判断该规格下各属性值是否有库存
            for (NewCommodityDetailBean.SpecsBean.PropertiesBean pvm : specsBean.getProperties()) {
                newPropertyValues.add(pvm.getId());
                // Available here means some SKU key holds all these ids; the SKU's stock count is
                // not consulted.
                pvm.setHasStock(hasStockFor(newPropertyValues));
                newPropertyValues.remove((Integer) pvm.getId());
            }
        }
        attrAdapter.notifyDataSetChanged();
        // Disabled by default; only the full-match branches below enable it again.
        buyButton.setEnabled(false);
        if (propertyValues.size() == commodity.getSpecs().size()) {
            // Red is set first and stays unless a stock check below switches to grey.
            buyButton.setBackgroundColor(0xFFE40F0F);
            String sku = null;
            //查找包含全部已选属性的sku，找不到则为null
            for (String skuStr : commodity.getSkuMap().keySet()) {
                boolean hasValue = true;
                String[] skuSplit = skuStr.split(",");
                for (Integer value : propertyValues) {
                    boolean needBreak = false;
                    for (String s : skuSplit) {
                        // parseInt returns an int, so value is unboxed and compared numerically,
                        // not by reference.
                        if (value == Integer.parseInt(s)) {
                            needBreak = true;
                            break;
                        }
                    }
                    if (!needBreak) {
                        hasValue = false;
                        break;
                    }
                }
                if (hasValue) {
                    sku = skuStr;
                }
            }
            if (sku != null) {
                selectedSku = commodity.getSkuMap().get(sku);
                if (selectedSku != null) {
                    imageUrls.clear();
                    imageUrls.add(selectedSku.getImageUrls());
                    ImageDisplayUtils.display(getContext(), productImage, selectedSku.getImageUrls());
                    propertyText.setText(selectedSku.getPropertyNames());
                    inventoryText.setText(getContext().getString(R.string.stock, selectedSku.getStock()));

                    if (!singlePurchase) {
                        if ("THREE_FREE_ONE".equals(selectedSku.getActivityType())) {
                            tagText.setVisibility(View.VISIBLE);
                            buyButton.setText("立即3免1");
                            // quantity was just reset to 1, so these checks pass whenever the
                            // relevant stock is at least 1.
                            if (quantity <= selectedSku.getActivityStock()) {
                                buyButton.setEnabled(true);
                            } else {
                                buyButton.setEnabled(false);
                                buyButton.setBackgroundColor(0xFFD3D3D3);
                            }
                        } else {
                            tagText.setVisibility(View.GONE);
                            buyButton.setText("立即拼团");
                            if (quantity <= selectedSku.getStock()) {
                                buyButton.setEnabled(true);
                            } else {
                                buyButton.setEnabled(false);
                                buyButton.setBackgroundColor(0xFFD3D3D3);
                            }
                        }
                        // With groupType "THREE_FREE_ONE", the discount applies only to a
                        // "THREE_FREE_ONE" SKU, and other SKUs show the plain activity price. Any
                        // other groupType always applies it. Example: activity price 1990 with
                        // discount 500 gives (1990−500)×0.01 = 14.9 for formatting; a discount of
                        // 2500 shows "¥0".
                        if ("THREE_FREE_ONE".equals(groupType)) {
                            if ("THREE_FREE_ONE".equals(selectedSku.getActivityType())) {
                                if (discount > selectedSku.getActivityPrice()) {
                                    priceText.setText("¥0");
                                } else {
                                    priceText.setText("¥" + MoneyUtils.format2decimal(((selectedSku.getActivityPrice() - discount) * 0.01)));
                                }
                            } else {
                                priceText.setText("¥" + MoneyUtils.format2decimal(selectedSku.getActivityPrice() * 0.01));
                            }
                        } else {
                            if (discount > selectedSku.getActivityPrice()) {
                                priceText.setText("¥0");
                            } else {
                                priceText.setText("¥" + MoneyUtils.format2decimal(((selectedSku.getActivityPrice() - discount) * 0.01)));
                            }
                        }
                    } else {
                        // Single purchase shows the sale price and checks regular stock.
                        priceText.setText("¥" + MoneyUtils.format2decimal(selectedSku.getSalePrice() * 0.01));
                        if (quantity <= selectedSku.getStock()) {
                            buyButton.setEnabled(true);
                        } else {
                            buyButton.setEnabled(false);
                            buyButton.setBackgroundColor(0xFFD3D3D3);
                        }

                    }
                    // Plus and minus respond only once a complete SKU has been matched.
                    setQuantityButtonsClickable(true);
                }
            }

        } else {
            // With an incomplete selection, the quantity buttons are off and the buy button is
            // grey. Price, image, names and stock come from the default SKU.
            setQuantityButtonsClickable(false);
            if (singlePurchase) {
                priceText.setText("¥" + MoneyUtils.format2decimal(commodity.getDefaultSku().getSalePrice() * 0.01));
            } else {
                //抵扣金额大于活动价时价格为0
                if (discount > commodity.getDefaultSku().getActivityPrice()) {
                    priceText.setText("¥0");
                } else {
                    priceText.setText("¥" +
                            MoneyUtils.format2decimal(((commodity.getDefaultSku().getActivityPrice() - discount) * 0.01)));
                }
            }
            buyButton.setBackgroundColor(0xFFD3D3D3);
            ImageDisplayUtils.display(getContext(), productImage, commodity.getDefaultSku().getImageUrls());
            propertyText.setText(commodity.getDefaultSku().getPropertyNames());
            inventoryText.setText(getContext().getString(R.string.stock, commodity.getDefaultSku().getStock()));
            tagText.setVisibility(View.GONE);
            wrongDescribeText.setVisibility(View.GONE);

        }
    }

    /**
     * @desc 是否存在该值(把这个选定的值和之前已有的所以规格判断是否有交叉属性)
     */
    private boolean hasStockFor(List<Integer> propertyValues) {
        for (String key : commodity.getSkuMap().keySet()) {
            // An empty list starts as false, so no key can match and the method returns false.
            boolean has = !propertyValues.isEmpty();
            String[] valueSplit = key.split(",");
            // Each value must appear among the key's comma-separated ids. The first key holding
            // all of them returns true.
            for (Integer value : propertyValues) {
                boolean matched = false;
                for (String s : valueSplit) {
                    if (value == Integer.parseInt(s)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    has = false;
                    break;
                }
            }
            if (has) {
                return true;
            }
        }
        return false;
    }


    private void increaseQuantity() {
        if (singlePurchase) {
            // Single purchase lets the count rise up to the SKU's stock.
            if (quantity < selectedSku.getStock()) {
                quantity++;
                countText.setText(String.valueOf(quantity));
            }
        } else {
            if ("THREE_FREE_ONE".equals(selectedSku.getActivityType())) {
                //立即3免1 && 没有抵扣 && 购买数量不小于1 && 小于活动库存
                if (discount == 0 && quantity >= 1 && quantity < selectedSku.getActivityStock()) {
                    quantity++;
                    countText.setText(String.valueOf(quantity));
                    wrongDescribeText.setVisibility(View.VISIBLE);
                    tagText.setVisibility(View.GONE);
                    buyButton.setText("立即拼团");
                }
            } else {
                if (quantity < selectedSku.getStock()) {
                    quantity++;
                    countText.setText(String.valueOf(quantity));
                }
            }
        }
    }

    private void decreaseQuantity() {
        if (singlePurchase) {
            if (quantity > 1) {
                quantity--;
                countText.setText(String.valueOf(quantity));
            }
        } else {
            if ("THREE_FREE_ONE".equals(selectedSku.getActivityType())) {
                // Never goes below 1. Returning to 1 on a "THREE_FREE_ONE" SKU restores the tag
                // and the "立即3免1" label.
                if (quantity > 1) {
                    quantity--;
                    countText.setText(String.valueOf(quantity));
                    if (quantity < 2) {
                        wrongDescribeText.setVisibility(View.GONE);
                        tagText.setVisibility(View.VISIBLE);
                        buyButton.setText("立即3免1");
                    }
                }
            } else {
                if (quantity > 1) {
                    quantity--;
                    countText.setText(String.valueOf(quantity));
                }
            }
        }

    }


    /**
     * 设置数量加减按钮是否可点击
     * @param enabled
     */
    private void setQuantityButtonsClickable(boolean enabled) {
        // With clickable false the views ignore taps even though click listeners are attached.
        plusButton.setClickable(enabled);
        reduceButton.setClickable(enabled);
    }

    @Override
    public void onCheckChange(NewCommodityDetailBean.SpecsBean spec, Integer property) {
        // Replaces any earlier pick for this spec, then recomputes everything, which also resets
        // the quantity to 1.
        selectedProperties.put(spec.getId(), property);
        refreshSelection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                if (dismissOnTouchOutside) {
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_plus:
                increaseQuantity();
                break;
            case R.id.tv_reduce:
                decreaseQuantity();
                break;
            case R.id.tv_buy:
                if (onBuyListener != null) {
                    // Passes the dialog itself so the listener can dismiss it.
                    onBuyListener.onBuy(this, selectedSku, quantity, singlePurchase, source);
                }
                break;
            case R.id.iv_product:
                // The Context given to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                PlusImageActivity.startActivity((Activity) context, 0, 1, imageUrls);
                break;
        }
    }


    public void setOnBuyListener(OnBuyListener onBuyListener) {
        this.onBuyListener = onBuyListener;
    }


    /**
     * 使用该方法展示自身
     */
    public void showDialog() {
        // Skips show() when the dialog is already visible, so repeated calls do nothing.
        if (!isShowing()) {
            show();
        }
    }



    /**
     * 点击购买的回调
     */
    public interface OnBuyListener {
        void onBuy(DialogInterface dialog, NewCommodityDetailBean.SkuMapBean sku, int quantity, boolean singlePurchase, String source);
    }
}

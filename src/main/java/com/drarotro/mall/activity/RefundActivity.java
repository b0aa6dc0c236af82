/*
 * Drives the screen where a buyer either applies for a return on an order item or, in express
 * mode, enters a courier and tracking number to ship the item back. The Intent flags set by
 * startActivity pick the mode. shouldLoadData reads the flags, and initViews shows that mode's
 * widgets and then, through initListener, fetches the order. The fetch callback stores the first
 * detail item and calls initData to fill the screen. Gallery picks go into the static
 * selectedImagePaths list that the static adapter displays; on submit they are uploaded with
 * temporary credentials, and their returned paths are sent as one comma list in the refund
 * request.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.PicTokenBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PictureEngineFactory;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.oss.OssUploader;
import com.drarotro.mall.ui.adapter.RefundRecyclervireAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView picsRecyclerView;
    private RelativeLayout backLayout;
    private LinearLayout expressCompanyLayout;
    private TextView expressCompanyText;
    private TextView priceText;
    private TextView shopText;
    private TextView commodityNameText;
    private TextView singlePriceText;
    private TextView amountText;
    private TextView refundButton;
    private EditText expressCodeEdit;
    private ImageView commodityImage;
    private EditText remarkEdit;
    private LinearLayout logisticCodeLayout;
    private RelativeLayout choosePicLayout;
    /**
     * Static, and set only by initPicAdapter, which runs only for a new apply outside express
     * mode. It stays null otherwise and is nulled again in onDestroy.
     */
    public static RefundRecyclervireAdapter refundAdapter;
    /**
     * Static list of local compressed file paths shared by the adapter, the preview screen and the
     * upload loop. It is cleared when a new-apply screen opens.
     */
    public static ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Kept so that reopening the gallery pre-ticks earlier picks. It is trimmed to match whatever
     * the preview screen hands back.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private OrderDetailsBean orderDetails;
    private String orderId;
    private boolean isExpressRefund;
    /**
     * -1 means no courier has been chosen yet. onClick refuses to ship until onActivityResult
     * stores a code returned by ExpressCompanyActivity.
     */
    private int expressCompanyCode = -1;
    /**
     * First entry of the order's detail list. The displayed values and productCount are all read
     * from it.
     */
    private OrderDetailsBean.DetailVoListBean orderDetailItem;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_refund_reason_title)
    TextView tvRefundReasonTitle;
    @BindView(R.id.tv_refund_name)
    TextView tvRefundName;
    @BindView(R.id.tv_refund_phone)
    TextView tvRefundPhone;
    @BindView(R.id.rl_refund_address)
    RelativeLayout rlRefundAddress;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @BindView(R.id.tv_refund_address)
    TextView tvRefundAddress;
    @BindView(R.id.group_et)
    LinearLayout groupEt;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;

    private boolean isNewApply;//是否需要申请售后
    /**
     * Only ever reset to 0, together with the picture lists, when a request fails.
     */
    private int uploadIndex = 0;
    private List<String> picUrls = new ArrayList<>();
    public LoadingDialog loadingDialog;
    private List<String> picObjectNames = new ArrayList<>();//上传图片的对象名

    /**
     * Filled in selection order by uploadPictures. When its size reaches the number of selected
     * paths, submitRefund fires. It is cleared on any failure so that a retry starts empty.
     */
    private List<String> uploadedPicUrls = new ArrayList<>();//上传图片成功后返回的路径

    private ListView listView;

    /**
     * These extra keys must match the ones read in shouldLoadData. With both flags false the
     * screen submits a plain apply, without the picture picker or any upload.
     */
    public static void startActivity(Activity context, String orderId, boolean express, boolean isNewApply) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("extra_id", orderId);
        intent.putExtra("extra_type", express);//是否要走快递
        intent.putExtra("event_add", isNewApply);//是否是新申请退货
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        // The three listeners set below route taps on back, courier choice and submit to onClick.
        setContentView(R.layout.activity_refund);
        picsRecyclerView = findViewById(R.id.rv_refund);
        backLayout = findViewById(R.id.group_back);
        expressCompanyLayout = findViewById(R.id.group_express_company);
        expressCompanyText = findViewById(R.id.tv_express_company);
        priceText = findViewById(R.id.tv_price);
        shopText = findViewById(R.id.tv_shop);
        commodityNameText = findViewById(R.id.tv_commodity_name);
        singlePriceText = findViewById(R.id.tv_single_price);
        amountText = findViewById(R.id.tv_amount);
        expressCodeEdit = findViewById(R.id.et_tv_express_code);
        commodityImage = findViewById(R.id.iv_commodity);
        refundButton = findViewById(R.id.tv_refund);
        remarkEdit = findViewById(R.id.et_remark);
        logisticCodeLayout = findViewById(R.id.ll_logistic_code);
        choosePicLayout = findViewById(R.id.rl_choose_pic);
        backLayout.setOnClickListener(this);
        expressCompanyLayout.setOnClickListener(this);
        refundButton.setOnClickListener(this);
    }

    @Override
    protected boolean shouldLoadData() {
        // Missing booleans default to false. An empty or absent order id shows a toast and makes
        // this return false.
        orderId = getIntent().getStringExtra("extra_id");
        isExpressRefund = getIntent().getBooleanExtra("extra_type", false);
        isNewApply = getIntent().getBooleanExtra("event_add", false);
        if (TextUtils.isEmpty(orderId)) {
            showToast("信息有误");
            return false;
        }
        return true;
    }

    private void loadOrderDetail() {
        params.clear();
        params.put("orderId", orderId);
        // The callback assumes the detail list has at least one entry. It calls initData only
        // after orderDetails and orderDetailItem are set, because initData reads both.
        requestData(true, ApiClientProvider.getBodyDisposable().getOderInfo(params),
                new Consumer<OrderDetailsBean>() {
                    @Override
                    public void accept(OrderDetailsBean orderData) throws Exception {
                        if (orderData != null) {
                            orderDetailItem = orderData.getDetailVoList().get(0);
                            orderDetails = orderData;
                            initData();
                        }
                    }
                });
    }

    /**
     * Opens the gallery for up to photoCount images with compression on. The request code 188 is
     * matched in onActivityResult, and passing selectedMedia keeps earlier picks ticked.
     */
    private void openPictureSelector(int photoCount) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(photoCount)
                .compress(true)
                .compressQuality(80)
                .minimumCompressSize(160)
                .loadImageEngine(PictureEngineFactory.createGlideEngine())
                .selectionMedia(selectedMedia)
                .forResult(188);
    }

    /**
     * Shows the chosen paths in PlusImageActivity starting at the given position. A result code of
     * 11 with an edited img_list replaces the selection.
     */
    private void openPreview(int photoCount) {
        Intent intent = new Intent(RefundActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", selectedImagePaths);
        intent.putExtra("position", photoCount);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void initData() {
        // Express mode shows the merchant's return address, plus the remark and pictures already
        // stored on the detail item.
        if (isExpressRefund) {
            if (orderDetails.getMobileMerchantAddressVo() != null) {
                tvRefundName.setText(orderDetails.getMobileMerchantAddressVo().getUserName());
                tvRefundPhone.setText(orderDetails.getMobileMerchantAddressVo().getPhone());
                tvRefundAddress.setText(orderDetails.getMobileMerchantAddressVo().getAddress());
            }
            if (!TextUtils.isEmpty(orderDetailItem.getRemark())) {
                tvReason.setText(orderDetailItem.getRemark());
            } else {
                tvReason.setVisibility(View.GONE);
            }

            List<String> strings = null;
            // Pictures is a comma-separated string. For example, "a.jpg,b.jpg" splits into two
            // entries and fills iv1 and iv2. Three or more entries take the default case, so only
            // the first three are shown.
            if (!TextUtils.isEmpty(orderDetailItem.getPictures())) {
                strings = Arrays.asList(orderDetailItem.getPictures().split(","));
            }
            if (strings != null) {
                switch (strings.size()) {
                    case 1:
                        ImageDisplayUtils.displayPartCorner(strings.get(0), iv1, 10);
                        break;
                    case 2:
                        ImageDisplayUtils.displayPartCorner(strings.get(0), iv1, 10);

                        ImageDisplayUtils.displayPartCorner(strings.get(1), iv2, 10);
                        break;
                    default:
                        ImageDisplayUtils.displayPartCorner(strings.get(0), iv1, 10);
                        ImageDisplayUtils.displayPartCorner(strings.get(1), iv2, 10);
                        ImageDisplayUtils.displayPartCorner(strings.get(2), iv3, 10);
                        break;
                }
            } else {
                llPics.setVisibility(View.GONE);
            }

            // The whole reason block is hidden only when there is neither a remark nor any
            // picture.
            if (TextUtils.isEmpty(orderDetailItem.getRemark()) && strings == null) {
                rlRefundReason.setVisibility(View.GONE);

            }

        }
        shopText.setText(orderDetailItem.getMerchantName());
        // Stored amounts are scaled by 0.01 before formatting; for example, a price of 1999
        // becomes 19.99.
        singlePriceText.setText(MoneyUtils.format2decimal((double) orderDetailItem.getPrice() * 0.01));

        priceText.setText(MoneyUtils.format2decimal((double) orderDetailItem.getPaymentMoney() * 0.01) + "元");
        // The value is shown after an x (2 is shown as x2), and the same getQuality value is sent
        // as productCount on submit.
        amountText.setText("x" + orderDetailItem.getQuality());
        commodityNameText.setText(orderDetailItem.getName());
        ImageDisplayUtils.display(this, commodityImage, (orderDetailItem.getImageUrls()));
    }

    @Override
    protected void initViews() {

        // Express mode shows the courier, tracking and return-address rows and hides the free-text
        // remark group. The new-apply branch instead prepares the picture picker.
        if (isExpressRefund) {
            expressCompanyLayout.setVisibility(View.VISIBLE);
            logisticCodeLayout.setVisibility(View.VISIBLE);
            rlRefundAddress.setVisibility(View.VISIBLE);
            rlRefundReason.setVisibility(View.VISIBLE);
            tvRefundReasonTitle.setVisibility(View.GONE);
            groupEt.setVisibility(View.GONE);
            tvTitle.setText("商品退回");
            refundButton.setText("发货");
        } else {
            if (isNewApply) {
                // The list is static, so without this clear it would still hold pictures from an
                // earlier screen.
                selectedImagePaths.clear();
                initPicAdapter();
                choosePicLayout.setVisibility(View.VISIBLE);
                tvTitle.setText("申请退货");
                tvRefundReasonTitle.setText("退货原因");
                remarkEdit.setHint("退货原因");
                refundButton.setText("申请退货");
            }
        }

        // initListener only starts the order fetch, so the order fields fill in asynchronously
        // after the views are configured.
        initListener();
    }

    @Override
    protected void initListener() {
        loadOrderDetail();
    }

    private void initPicAdapter() {
        refundAdapter = new RefundRecyclervireAdapter(this, selectedImagePaths, "refund");
        refundAdapter.setOnItemClickListener(new RefundRecyclervireAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the last cell opens the gallery, capped at three, unless three pictures
                // are already chosen; in that case, and for every other cell, the preview opens at
                // that position.
                if (position == refundAdapter.getItemCount() - 1) {
                    if (selectedImagePaths.size() == 3) {
                        openPreview(position);

                    } else {
                        openPictureSelector(3);
                    }
                } else {
                    openPreview(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        picsRecyclerView.setAdapter(refundAdapter);
        // Horizontal, so the chosen pictures sit in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        picsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Appends one object name per selected picture, built as refundImage/ followed by the MD5 of
     * the file contents. Calling it again appends another full set.
     */
    public void setPicName() {

        //用图片内容的MD5生成对象名
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            String picMd5 = getPicMd5(new File(selectedImagePaths.get(i)));
            String objectName = "refundImage/" + picMd5;

            picObjectNames.add(objectName);
        }
    }

    /**
     * Feeds the file through MD5 in 1 KB blocks. Returns null when the path is not a regular file
     * or when reading fails.
     */
    public String getPicMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The digest is read as a positive number and printed in lowercase hex. A digest that
        // starts with zero bits yields fewer than 32 hex digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * 获取上传凭证并上传图片，全部成功后提交申请
     */
    private void uploadPictures() {
        params.clear();
        // Asks the server for temporary upload credentials.
        params.put("sessionNameEnum", "ANDROID");
        requestData(false, ApiClientProvider.getBodyDisposable().getPicToken(params),
                new Consumer<PicTokenBean>() {
                    @Override
                    public void accept(PicTokenBean bean) throws Exception {
                        String key = bean.getAccessKeyId();
                        String secret = bean.getAccessKeySecret();
                        String token = bean.getSecurityToken();
                        // 用临时凭证初始化上传工具
                        new OssUploader(key, secret, token);
                        // Uploads in list order and stops at the first empty result, dismissing
                        // the dialog and dropping any paths already collected. submitRefund runs
                        // once, when the collected count equals the selection size; with three
                        // pictures, that is after the third upload.
                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                            String path = OssUploader.uploadImage(selectedImagePaths.get(i));
                            if (TextUtils.isEmpty(path)) {
                                loadingDialog.dismiss();
                                uploadedPicUrls.clear();
                                showToast("上传图片失败");
                                return;
                            }
                            uploadedPicUrls.add(path);
                            if (uploadedPicUrls.size() == selectedImagePaths.size()) {

                                submitRefund();
                            }
                        }
                    }
                }, new Consumer<BaseDomain>() {
                    // If the credential request fails, every picture list and the counter are
                    // reset so the next tap starts fresh, and the server's message is shown.
                    @Override
                    public void accept(BaseDomain domain) throws Exception {
                        picUrls.clear();
                        picObjectNames.clear();
                        uploadedPicUrls.clear();
                        uploadIndex = 0;
                        showToast(domain.errMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the request for the current mode. Express mode sends the courier code, tracking
     * number and merchant address against orderId with REFUND_EXPRESS. Apply mode sends the detail
     * item's parent id with REFUND_APPLY.
     */
    private void submitRefund() {
        params.clear();
        if (isExpressRefund) {
            // This check happens after onClick has already shown the dialog, so the dialog has to
            // be dismissed before returning.
            if (orderDetails.getMobileMerchantAddressVo() == null) {
                loadingDialog.dismiss();
                showToast("商家未上传退货地址，请联系商家");
                return;
            }
            params.put("companyId", expressCompanyCode);
            params.put("expressId", expressCodeEdit.getText().toString());
            params.put("receiveAddress", orderDetails.getMobileMerchantAddressVo().getAddress());
            params.put("receivePhone", orderDetails.getMobileMerchantAddressVo().getPhone());
            params.put("receiveUser", orderDetails.getMobileMerchantAddressVo().getUserName());
            params.put("refundStatus", "REFUND_EXPRESS");
            params.put("orderId", orderId);
        } else {
            params.put("orderId", orderDetailItem.getParentId());
            params.put("refundStatus", "REFUND_APPLY");
        }

        // Joins the paths with commas and no trailing comma, so [a, b] becomes "a,b". The key is
        // left out when nothing was uploaded.
        if (uploadedPicUrls.size() > 0) {
            String pics = "";
            for (int i = 0; i < uploadedPicUrls.size(); i++) {
                if (i != uploadedPicUrls.size() - 1) {
                    pics += uploadedPicUrls.get(i) + ",";
                } else {
                    pics += uploadedPicUrls.get(i);
                }
            }
            params.put("pictures", pics);
        }
        params.put("productCount", orderDetailItem.getQuality());

        // The remark is sent only when text was entered.
        if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
            params.put("remark", remarkEdit.getText().toString());
        }

        // On success, shows a mode-specific toast and posts two bus events for subscribers
        // elsewhere, then dismisses the dialog and closes the screen.
        requestData(false, ApiClientProvider.getBodyDisposable().refund(params),
                new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (isExpressRefund) {
                            showToast("发货成功");
                        } else {
                            showToast("已提交申请");
                        }
                        EventBusUtils.post(new EventBusModel("DEAL_ORDER_SUCCESS", null));
                        EventBusUtils.post(new EventBusModel("DEAL_REFUND_ORDER_SUCCESS", null));
                        loadingDialog.dismiss();
                        finish();
                    }
                }, new Consumer<BaseDomain>() {
                    @Override
                    public void accept(BaseDomain domain) throws Exception {
                        picUrls.clear();
                        picObjectNames.clear();
                        uploadedPicUrls.clear();
                        uploadIndex = 0;
                        showToast(domain.errMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so a quick second tap cannot start a
        // second submission.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.group_back:
                finish();
                break;
            case R.id.group_express_company:
                startActivityForResult(new Intent(this, ExpressCompanyActivity.class), 1);
                break;
            case R.id.tv_refund:
                // Each submit path creates a new LoadingDialog, which submitRefund or the upload
                // callbacks dismiss later. A new apply with pictures goes through the upload
                // first.
                if (!isExpressRefund) {
                    if (isNewApply) {
                        loadingDialog = new LoadingDialog(this, R.style.loading);
                        loadingDialog.show();
                        if (selectedImagePaths.size() > 0) {
                            upLoadPic();

                        } else {
                            submitRefund();
                        }
                    } else {
                        loadingDialog = new LoadingDialog(this, R.style.loading);
                        loadingDialog.show();
                        submitRefund();
                    }
                } else {
                    // In express mode the courier is checked first, then the tracking number;
                    // nothing is shown or sent until both are present.
                    if (expressCompanyCode == -1) {
                        showToast("请选择物流公司");
                    } else if (TextUtils.isEmpty(expressCodeEdit.getText().toString())) {
                        showToast("请填写物流单号");
                    } else {
                        loadingDialog = new LoadingDialog(this, R.style.loading);
                        loadingDialog.show();
                        submitRefund();
                    }
                }

                break;
            default:
                break;
        }
    }

    public void upLoadPic() {
        if (selectedImagePaths.size() > 0) {

            uploadPictures();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 188 carries the gallery picks, which replace the path list through
        // updateSelectedPaths.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            updateSelectedPaths(selectedMedia);
        }

        if (requestCode == 10 && resultCode == 11) {
            // Keeps only the media whose compressed path is still in the returned list. For
            // example, removing b from [a, b, c] leaves two LocalMedia, so the gallery reopens
            // with just those two ticked.
            ArrayList<String> mData = data.getStringArrayListExtra("img_list");
            selectedImagePaths.clear();
            selectedImagePaths.addAll(mData);
            List<LocalMedia> keptMedia = new ArrayList<>();
            for (LocalMedia media : selectedMedia) {
                if (mData.contains(media.getCompressPath())) {
                    keptMedia.add(media);
                }
            }
            selectedMedia = keptMedia;
            refundAdapter.notifyDataSetChanged();
        }

        // The courier choice comes back with result code 2. A missing code reads as -1, which
        // keeps shipping blocked.
        if (requestCode == 1 && resultCode == 2) {
            String companyName = data.getStringExtra("express");
            expressCompanyCode = data.getIntExtra("code", -1);
            expressCompanyText.setText(companyName);
        }
    }

    /**
     * Rebuilds the shared path list from compressed items only; items not marked compressed are
     * skipped.
     */
    private void updateSelectedPaths(List<LocalMedia> selectedMedia) {

        selectedImagePaths.clear();
        for (LocalMedia media : selectedMedia) {
            if (media.isCompressed()) {
                String picPath = media.getCompressPath();
                selectedImagePaths.add(picPath);
                refundAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static adapter is cleared on destroy; the static path list is left as it is.
        refundAdapter = null;
    }
}

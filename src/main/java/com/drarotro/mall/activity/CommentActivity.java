/*
 * Lets the user rate and review one order item: it loads the order by the id passed in the
 * launching intent, shows the first detail item, and collects text, a star rating and compressed
 * gallery images before posting the review through the presenter. Submission has two paths: with
 * no images the review goes straight out, and with images it first asks the presenter for a
 * temporary upload credential, uploads each image in turn in getPicTokenSuccess, and only then
 * submits. The selected image paths and the adapter are static, so initViews clears the paths and
 * onDestroy drops the adapter. Presenter results arrive through the OrderCommentView callbacks.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.PicTokenBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PictureEngineFactory;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.oss.OssUploader;
import com.drarotro.mall.presenter.OrderCommentPresenter;
import com.drarotro.mall.ui.adapter.RefundRecyclervireAdapter;
import com.drarotro.mall.view.OrderCommentView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
public class CommentActivity extends BaseActivity<OrderCommentPresenter> implements OrderCommentView {
    @BindView(R.id.tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.group_commodity_shop)
    LinearLayout groupCommodityShop;
    @BindView(R.id.iv_commodity)
    RoundImageView ivCommodity;
    @BindView(R.id.tv_commodity_name)
    TextView tvCommodityName;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rb_comment)
    RatingBar rbComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;
    @BindView(R.id.group_et)
    LinearLayout groupEt;
    @BindView(R.id.tv_plus_pic)
    TextView tvPlusPic;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    /**
     * Set only in getOderDetailSuccess; initData reads it, so initData must not run before that
     * callback.
     */
    private OrderDetailsBean.DetailVoListBean orderDetail;
    private RecyclerView recyclerView;
    /**
     * Static and public; it is created in initRecyclerView and nulled in onDestroy, and
     * loadCompressedPaths and the preview result call it, so they assume the list is already set
     * up.
     */
    public static RefundRecyclervireAdapter adapter;
    private LoadingProgress loadingView;
    /**
     * URLs of images uploaded for the current submit, in the same order as selectedPaths; cleared
     * when an upload fails or the server rejects the review, so a retry starts empty.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Media from the last gallery pick, handed back to the picker as its preselection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSize = 100;
    private String orderId;
    private boolean typeFlag;
    /**
     * Static list shared with the adapter; it decides which images are shown, previewed and
     * uploaded.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    private void initRecyclerView() {
        adapter = new RefundRecyclervireAdapter(this, selectedPaths, "comment");
        adapter.setOnItemClickListener(new RefundRecyclervireAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last position is handled apart: with nine paths it previews like any other
                // item, otherwise it opens the gallery capped at nine.
                if (position == adapter.getItemCount() - 1) {
                    if (selectedPaths.size() == 9) {
                        previewPicture(position);
                    } else {
                        selectPictures(9);
                    }
                } else {
                    previewPicture(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvPic.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPic.setLayoutManager(mLayoutManager);
    }

    private void submitComment() {
        // params is a shared map reused for every request, so it is cleared before each one.
        params.clear();
        params.put("comment", etCommentContent.getText().toString());
        params.put("orderId", orderId);
        // Scales the star rating by 20 and truncates, e.g. 3.5 stars gives 70 and 5 stars gives
        // 100.
        int i = (int) (rbComment.getRating() * 20);
        params.put("score", i);
        // Joins URLs with commas and no trailing comma, e.g. [a, b] becomes "a,b"; with no URLs
        // the pictures key is left out.
        if (uploadedUrls.size() > 0) {
            String urls = "";
            for (int j = 0; j < uploadedUrls.size(); j++) {
                if (j == uploadedUrls.size() - 1) {
                    urls = urls + uploadedUrls.get(j);
                } else {
                    urls = urls + uploadedUrls.get(j) + ",";
                }
            }
            params.put("pictures", urls);
        }
        presenter.submit(params);
    }

    private void onSubmitClick() {
        // Refuses only when both text and images are empty; either one alone is enough.
        if (TextUtils.isEmpty(etCommentContent.getText().toString()) && selectedPaths.size() < 1) {
            showToast("请添加评论内容或上传相关图片！");
        } else {
            // Images must be uploaded first, so a credential request starts the chain that ends in
            // submitComment.
            if (selectedPaths.size() > 0) {
                requestPicToken();
            } else {
                submitComment();
            }
        }
    }

    private void requestPicToken() {
        params.clear();
        params.put("sessionNameEnum", "ANDROID");
        presenter.getPicToken(params);
    }

    /**
     * The two extras are read back under the same keys in shouldLoadData.
     */
    public static void startActivity(Activity activity, String id, boolean flag) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected boolean shouldLoadData() {
        // typeFlag falls back to false when the extra is absent and is passed on to the order
        // request.
        orderId = getIntent().getStringExtra("extra_id");
        typeFlag = getIntent().getBooleanExtra("extra_type", false);
        if (TextUtils.isEmpty(orderId)) {
            showToast("信息有误");
            return false;
        }
        return true;
    }

    @Override
    protected void initListener() {
        // Issues the order detail request rather than attaching listeners; initViews calls it
        // before anything else.
        params.clear();
        params.put("orderId", orderId);
        presenter.getOrderInfo(params, typeFlag);
    }

    @Override
    protected void initData() {
        tvShop.setText(orderDetail.getMerchantName());
        // Amounts are multiplied by 0.01 before formatting, e.g. 1999 becomes 19.99.
        tvSinglePrice.setText(MoneyUtils.format2decimal(orderDetail.getPrice() * 0.01));
        tvOrderPrice.setText(MoneyUtils.format2decimal(orderDetail.getPaymentMoney() * 0.01) + "元");
        tvAmount.setText("x" + orderDetail.getQuality());
        tvCommodityName.setText(orderDetail.getName());
        ImageDisplayUtils.display(this, ivCommodity, orderDetail.getImageUrls());
    }

    @Override
    public void getOderDetailSuccess(OrderDetailsBean orderDetailsBean) {
        if (orderDetailsBean != null) {
            // Only the first detail item is shown and reviewed.
            orderDetail = orderDetailsBean.getDetailVoList().get(0);
            initData();
        }
    }


    @Override
    public void getPicTokenSuccess(PicTokenBean picToken) {
        //获取临时凭证参数
        String accessKeyId = picToken.getAccessKeyId();
        String accessKeySecret = picToken.getAccessKeySecret();
        String securityToken = picToken.getSecurityToken();
        //上传工具类初始化
        OssUploader ossUploader = new OssUploader(accessKeyId, accessKeySecret, securityToken);
        // Uploads run one after another on the calling thread; the first empty result aborts the
        // whole batch without submitting.
        for (int i = 0; i < selectedPaths.size(); i++) {
            //图片上传，同步方法
            String uploadPath = ossUploader.uploadImage(selectedPaths.get(i));
            if (TextUtils.isEmpty(uploadPath)) {
                uploadedUrls.clear();
                showToast("上传图片失败");
                return;
            } else {
                StringBuffer stringBuffer = new StringBuffer(uploadPath);
                // 在地址第 4 位插入 s
                stringBuffer.insert(4, "s");
                uploadedUrls.add(stringBuffer.toString());
            }
            // True only after the last image succeeds, so submitComment runs once per batch.
            if (uploadedUrls.size() == selectedPaths.size()) {
                submitComment();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the same request code given to forResult in selectPictures.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            loadCompressedPaths(selectedMedia);
        }
        // 10 matches the code used in previewPicture; result 11 brings back the paths the preview
        // screen kept.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> listExtra = data.getStringArrayListExtra("img_list");
            selectedPaths.clear();
            selectedPaths.addAll(listExtra);
            // Drops picked media whose compressed path was removed in the preview, so the next
            // gallery preselection matches the shown list.
            List<LocalMedia> keptMedia = new ArrayList<>();
            for (LocalMedia media : selectedMedia) {
                if (listExtra.contains(media.getCompressPath())) {
                    keptMedia.add(media);
                }
            }
            selectedMedia = keptMedia;
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.group_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_back:
                finish();
                break;
            case R.id.tv_submit:
                onSubmitClick();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.eventBusAction) {
            // After a login, the submit flow is retried from the start with the current input.
            case "KEY_LOGIN_SUCCESS":
                //登录成功
                onSubmitClick();
                break;
        }
    }

    @Override
    public void showOrHideLoading(boolean flag) {
        toggleLoading(flag, loadingView);
    }

    @Override
    public void submitCommentState(boolean flag) {
        if (flag) {
            showToast("提交成功");
            // Broadcasts completion so other screens can react before this one closes.
            EventBusUtils.post(new EventBusModel("DEAL_ORDER_SUCCESS", null));
            finish();
        } else {
            // Clears URLs so the next attempt uploads the images again instead of appending
            // duplicates.
            uploadedUrls.clear();
        }
    }


    @Override
    protected void initViews() {
        initListener();
        // selectedPaths is static, so paths left by an earlier instance are cleared before the
        // adapter is built on it.
        selectedPaths.clear();
        loadingView = new LoadingProgress(this);
        initRecyclerView();
    }

    @Override
    protected OrderCommentPresenter createPresenter() {
        return new OrderCommentPresenter(this, this);
    }


    /**
     * The parameter shadows the maxSize field; the only caller passes 9.
     */
    private void selectPictures(int maxSize) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSize)
                .compress(true)
                .compressQuality(80)
                .minimumCompressSize(160)
                .loadImageEngine(PictureEngineFactory.createGlideEngine())
                .selectionMedia(selectedMedia)
                .forResult(188);
    }


    private void previewPicture(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        // The preview receives the shared list and returns its edited list under the same key.
        intent.putStringArrayListExtra("img_list", selectedPaths);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * 处理选择后的图片
     */
    private void loadCompressedPaths(List<LocalMedia> result) {
        selectedPaths.clear();
        for (LocalMedia media : result) {
            // Media without compression are skipped, so the shown list can be shorter than the
            // pick.
            if (media.isCompressed()) {
                // 压缩后的图片地址
                String path = media.getCompressPath();
                selectedPaths.add(path);
                // Adapter处理图片的显示
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the static adapter so it no longer holds this activity.
        adapter = null;
    }
}

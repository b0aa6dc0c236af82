/*
 * Full-screen web page with a title bar and progress bar, opened through startWebActivity with a
 * URL and optional title as intent extras. shouldLoadData reads and checks those extras.
 * onWebReady configures the WebView, registers this activity to page scripts as "webapp" and
 * installs clients for progress, title and link handling. initViews loads the URL and adds
 * long-press image saving. Back walks the web history before leaving the activity.
 */
package com.drarotro.mall.ui.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.base.BaseWebActivity;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.ImageUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.UrlProcessor;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebWithTileActivity extends BaseWebActivity {
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_web_base)
    ProgressBar pbWebBase;
    /**
     * title may be empty; the page's own title then fills the bar.
     */
    private String url, title;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Routes through onBackPressed so the back icon also steps through web history first.
        onBackPressed();
    }

    @JavascriptInterface
    public void jumpToPKRoom() {
        PKRoomListActivity.startActivity(this, 0);
    }

    @JavascriptInterface
    public void jumpToThreeFreeOne(int productId) {
        // The numeric id from the page is converted to the string form that ThreeFreeOneActivity
        // takes.
        ThreeFreeOneActivity.startActivity(this, String.valueOf(productId));
    }

    //返回主页
    @JavascriptInterface
    public void openHome() {
        MainActivity.startActivity(WebWithTileActivity.this, 1);
    }

    //回退上一页
    @JavascriptInterface
    public void back2LastPage() {
        // Closes the page even if web history remains, unlike the back button.
        finish();
    }

    @Override
    protected void initViews() {
        // Sets only a supplied title; otherwise onReceivedTitle fills it once the page reports
        // one.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        webView.loadUrl(url);
        //添加长按的事件处理
        webView.setOnLongClickListener(v -> {
                    // The hit-test result is read at the moment of the long press and captured by
                    // the dialog callback, so the saved URL is the element that was pressed.
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    // 如果是图片类型或者是带有图片链接的类型
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                            hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // The list has a single entry, so which is 0 when it is chosen.
                        new AlertDialog.Builder(WebWithTileActivity.this).setItems(new String[]{getString(R.string.save_img_2_local)}, (dialog, which) -> {
                            // For these two hit types, getExtra carries the image URL.
                            final String picUrl = hitTestResult.getExtra();
                            switch (which) {
                                case 0://下载图片
                                    saveImage(picUrl);
                                    break;
                            }
                        }).show();
                        return true;
                    }
                    return false;
                }
        );
    }


    /**
     * 下载图片并保存到相册
     */

    public void saveImage(String picUrl) {
        // Loads the image asynchronously through ImageUtils with a Glide SimpleTarget. Saving
        // happens only inside onResourceReady, so nothing is saved when the bitmap never arrives.
        ImageUtils.getBitmap(context, picUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The name is SXS_ followed by year, month, day, hour, minute and second digits,
                // plus .jpg. Two saves within the same second produce the same name.
                SimpleDateFormat sdf = new SimpleDateFormat("'SXS_'yyyyMMddHHmmss", Locale.getDefault());
                String fileName = sdf.format(new Date()) + ".jpg";
                ImageUtils.save2Album(context, resource, fileName);
            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_base_webview);
    }

    @Override
    protected boolean shouldLoadData() {
        // An empty or missing URL shows a toast, finishes the activity and returns false;
        // otherwise title and url are stored for initViews.
        Intent intent = getIntent();
        title = intent.getStringExtra("extra_title");
        url = intent.getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastShort(context, "链接地址为空");
            finish();
            return false;
        }
        LogUtils.d("url", url);
        return true;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onWebReady() {
        // Progress arrives as 0–100 from onProgressChanged, so the bar's maximum matches that
        // range.
        pbWebBase.setMax(100);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Scripts in the loaded page see this activity as webapp and can call its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(this, "webapp");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guarded because the callback may arrive after the binding has nulled the field.
                if (pbWebBase != null) {
                    pbWebBase.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);
                // Checks the outer field title, not the parameter title1, so the page's title is
                // shown only when none was passed in.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(title1);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载h5代码使其页面按照屏幕的尺寸自适应
                view.loadUrl("javascript:(function(){var $img = document.getElementsByTagName('img');for(var i = 0; i < $img.length; i++){$img[i].style.maxWidth = '100%'; $img[i].style.height ='auto'}})()");
                if (pbWebBase != null) {
                    pbWebBase.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pbWebBase != null) {
                    pbWebBase.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation request ends here and true is always returned. The WebView
                // loads the new URL itself only when UrlProcessor.processUrl returns true;
                // otherwise the URL is left to UrlProcessor.
                if (UrlProcessor.processUrl(WebWithTileActivity.this,url)){
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back through web history first and leaves the activity only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindWebView(webView);
    }

    //转发助力链接
    @JavascriptInterface
    public void shareHelpWebapp(int type) {
        // Stops when AppPrefs.needLogin reports that a login is required.
        if (AppPrefs.needLogin((Activity) context, null)) return;
        UserInfoBean userInfo = CommonDao.getInstance().getUserInfo();
        if (userInfo == null) return;
        // A positive type shares a help link carrying the user id as inviteCode and type as
        // playerId; zero or a negative type shares the home page. Both branches use the first
        // entry of userBaseVoList and stop when it is null or empty.
        if (type > 0) {//助力
            List<UserInfoBean.UserBaseVoListBean> userBaseVoList = userInfo.getUserBaseVoList();
            if (userBaseVoList == null || userBaseVoList.isEmpty()) return;
            //分享邀请码给好朋友
            String title = getString(R.string.invite_webapp_content, userBaseVoList.get(0).getNickname());
            // For example, userId 42 with type 3 gives a path ending in inviteCode=42&playerId=3.
            String path = "pages_activity/smashEggShare/smashEggShare?inviteCode="+userBaseVoList.get(0).getUserId()+"&playerId="+type;
            // The share thumbnail is the bundled image decoded and turned into bytes.
            byte[] bytes = ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.share_img_help));
            ShareUtils.shareWebpage(title, path, bytes);
        } else {//拉新
            List<UserInfoBean.UserBaseVoListBean> userBaseVoList = userInfo.getUserBaseVoList();
            if (userBaseVoList == null || userBaseVoList.isEmpty()) return;
            //分享邀请码给好朋友
            String title = getString(R.string.share_app_content, userBaseVoList.get(0).getNickname());
            byte[] bytes = ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.share_img_app));
            ShareUtils.shareWebpage(title, "pages/home/home", bytes);
        }
    }

    //启动该页面
    public static void startWebActivity(Context context, String url, String title) {
        // title may be null, in which case the loaded page's own title is shown.
        Intent intent = new Intent(context, WebWithTileActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
}

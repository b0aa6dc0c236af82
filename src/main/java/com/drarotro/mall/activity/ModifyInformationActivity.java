/*
 * Lets the signed-in user edit their nickname, email, sex and portrait, starting from the user
 * info stored locally. A new portrait is taken with the camera or picked from the gallery, cropped
 * by the system crop activity and previewed. Picking it also fetches temporary upload credentials.
 * Pressing save uploads the cropped file with those credentials before posting the profile, or
 * posts the profile directly when no credentials are held. Network callbacks run off the UI thread
 * and hand their results to handleData or setPictoken, which switch back with runOnUiThread. A
 * successful save rewrites the stored user info, posts a refresh event for MyInformationActivity
 * and closes the screen.
 */
package com.drarotro.mall.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.ApiUrls;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.login.TokenInterceptor;
import com.drarotro.mall.oss.OssUploader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyInformationActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText nameEdit,mailboxEdit;
    private LinearLayout nameLayout,mailboxLayout;
    private ImageView manImage, womanImage,portraitImage;
    private RelativeLayout backLayout,portraitLayout;
    private TextView saveText;
    private InputMethodManager inputMethodManager;
    private PopupWindow photoPopup;
    /**
     * Whole stored user record, loaded in loadUserInfo and written back with an edited first entry
     * after a successful save.
     */
    private UserInfoBean userInfo;
    /**
     * First entry of userInfo's list; the screen reads and edits only this entry.
     */
    private UserInfoBean.UserBaseVoListBean userBaseVo;
    /**
     * Created in loadUserInfo and replaced on save when a portrait upload is due; shown while a
     * request runs and dismissed by every result path.
     */
    public LoadingDialog loadingDialog;
    /**
     * Output location handed to the camera; onActivityResult crops from it because the camera
     * writes here instead of returning data.
     */
    private Uri cameraUri;
    /**
     * File URI of the crop output; uploadPortrait uploads its path.
     */
    private Uri cropUri;
    private File cropFile;
    /**
     * Temporary upload credentials set by setPictoken; save only tries the portrait upload when
     * all three are non-empty.
     */
    private String uploadAccessKeyId;
    private String uploadAccessKeySecret;
    private String uploadSecurityToken;

    /**
     * Same file as cropUri as a plain path, decoded into a bitmap when the crop activity returns.
     */
    private String cropPath;
    /**
     * Request codes 0, 1 and 2 tell apart the camera, gallery and crop results in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0;
    //设置文件名和日期的格式
    public static String generateFileName() {
        // Builds a prefix of JPEG_ plus the current date and time, ending in an underscore;
        // File.createTempFile in createImageFile appends its own unique part and the suffix.
        return "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
    }
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_GALLERY = 1;
    /**
     * Values read from the edit fields by netWork and sent by post; handleData later copies them
     * into userBaseVo.
     */
    private String email = "";
    private String nickname = "";
    private String userSex = "";
    /**
     * Filled only by a successful portrait upload; it stays empty otherwise, so the saved profile
     * keeps its old avatar.
     */
    private String avatarUrl = "";
    private String sex = "";
    /**
     * Set only through setMan and setWoman, so the icons and the value sent to the server stay in
     * step.
     */
    private boolean isMan;

    /**
     * 判断是否是邮箱
     */
    public static boolean isEmail(String string) {
        // The pattern is a non-empty literal, so this check never returns here.
        if (TextUtils.isEmpty("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) return false;
        Pattern p = Pattern.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");//简单匹配
        Matcher m = p.matcher(string);
        return m.matches();

    }
    /**
     * Runs on the UI thread with the outcome of post. isConnect false covers a network failure, a
     * non-2xx status or unreadable JSON. responseState false means the server answered with
     * success=false along with its errCode and errMsg.
     */
    public void handleData(boolean isConnect, final boolean responseState, final String resultCode, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isConnect) {
                    if (responseState) {
                        // Email and avatar are replaced only when non-empty and different, so an
                        // empty field keeps the stored value. Nickname and sex are always
                        // overwritten.
                        if(!TextUtils.isEmpty(email) & !email.equals(userBaseVo.getEmail())){
                            userBaseVo.setEmail(email);
                        }
                        if(!TextUtils.isEmpty(avatarUrl) & !avatarUrl.equals(userBaseVo.getAvatarImageUrl())){
                            userBaseVo.setAvatarImageUrl(avatarUrl);
                        }
                        userBaseVo.setNickname(nickname);
                        userBaseVo.setUserSexEnum(userSex);
                        // The stored list is replaced by a list holding only this entry.
                        List<UserInfoBean.UserBaseVoListBean> list = new ArrayList<>();
                        list.add(userBaseVo);
                        userInfo.setUserBaseVoList(list);
                        // The record is kept as JSON through CommonDao, so the next screen that
                        // reads it sees the change.
                        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(userInfo));
                        Handler handler = new Handler();
                        // The refresh event and finish wait 100 ms. The dialog is dismissed and
                        // the toast shown at once below.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventMessage<>(MyInformationActivity.class,"event_refresh", "event_refresh"));
                                finish();
                            }
                        },100);
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"用户信息修改成功",Toast.LENGTH_LONG).show();
                    } else {
                        loadingDialog.dismiss();
                        // These two codes are treated as an expired session. The login flag is
                        // cleared and the login screen opened; any other code shows the server's
                        // message.
                        if (resultCode.equals("sys_0008") || resultCode.equals("sys_0004")) {
                            AppPrefs.setLoginState(ModifyInformationActivity.this, false);
                            Toast.makeText(getApplicationContext(), "登录状态已失效，请重新登录", Toast.LENGTH_LONG).show();
                            ActivityUtils.startActivity(LoginActivity.class);
                        }else {
                            Toast.makeText(getApplicationContext(), msg + "!", Toast.LENGTH_LONG).show();

                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Reads the form, checks it and starts post on a new thread. It is reached from save directly
     * or after a portrait upload succeeds, always with loadingDialog already showing. Each
     * rejected input dismisses it again.
     */
    public void netWork(){
        email = mailboxEdit.getText().toString();
        nickname = nameEdit.getText().toString();
        final String token = AppPrefs.getToken(ModifyInformationActivity.this);
        // The server value is "MAN" or "GIRL"; loadUserInfo uses the same "GIRL" string to pick
        // the icon.
        if(isMan){
            userSex = "MAN";
        }else {
            userSex = "GIRL";
        }
        if (TextUtils.isEmpty(nickname)){
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_LONG).show();
        }else{
            // Email is optional. An empty field is sent as is, and a non-empty one must pass
            // isEmail first.
            if (!TextUtils.isEmpty(email)){
                if(isEmail(email)){
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                post(ApiUrls.saveInfoUrl, token,avatarUrl,email, nickname,userSex);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }else{
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "邮箱格式不正确", Toast.LENGTH_LONG).show();
                }
            }else{
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            post(ApiUrls.saveInfoUrl, token,avatarUrl,email, nickname,userSex);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop activity returns another result code and changes
        // nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CAMERA:
                    //从拍照函数那里已经获得了图片地址了
                    startCrop(cameraUri);
                    break;
                case REQUEST_GALLERY:
                    if(data == null){
                        return;
                    }
                    startCrop(data.getData());//只是获得了图片的位置
                    break;
                // Reaching here starts the upload-credential request through showSelectedPortrait.
                // A null bitmap, as when the crop file is still empty, stops the chain.
                case REQUEST_CROP: //裁剪后的结果
                    Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
                    showSelectedPortrait(bitmap);
                default:
                    break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // Taps that come too close together are dropped, so save cannot start two uploads or posts
        // at once.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.group_name:
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                mailboxEdit.setGravity(66);
                inputMethodManager.showSoftInput(nameEdit,0);
                break;
            case R.id.group_mailbox:
                mailboxEdit.setFocusable(true);
                mailboxEdit.setFocusableInTouchMode(true);
                mailboxEdit.requestFocus();
                mailboxEdit.setGravity(66);
                inputMethodManager.showSoftInput(mailboxEdit,0);
                break;
            case R.id.iv_man:
                setMan();
                break;
            case R.id.iv_woman:
                setWoman();
                break;
            // Both camera and storage are needed. If either is missing, request code 1 is sent and
            // onRequestPermissionsResult opens the chooser once both are granted. The early return
            // also skips hiding the keyboard.
            case R.id.group_portrait:
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    int permission_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission_camera != PackageManager.PERMISSION_GRANTED || permission_storage != PackageManager.PERMISSION_GRANTED) {
                        //第二个参数是需要申请的权限
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    } else {
                        showPhotoChooser();
                    }
                } else {
                    showPhotoChooser();
                }
                // Hides the keyboard left from editing the name or email so it does not cover the
                // bottom popup.
                if (inputMethodManager.isActive(mailboxEdit)||inputMethodManager.isActive(nameEdit)) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_cancel:
                photoPopup.dismiss();
                break;

            case R.id.tv_takephoto:
                // Each photo gets a new timestamped file under the shared image directory, so
                // earlier shots are not overwritten.
                String path = com.drarotro.mall.bussness.utils.storage.StoragePaths.imageDir+"/"+System.currentTimeMillis() + ".png";; //系统调用相机，需要一个存储的路径
                File file=new File(path);
                com.drarotro.mall.bussness.utils.storage.FileUtils.createFile(file);
                // The camera writes through a content URI from CommonUtils, while cameraUri keeps
                // it for the crop step.
                cameraUri = CommonUtils.getUriForFile(CommonUtils.getContext(),file);
                Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动系统相机进行拍照的 隐式意图
                intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri); //指定系统相机拍照后存储图片的位置
                startActivityForResult(intent,REQUEST_CAMERA);
                photoPopup.dismiss();
                break;
            case R.id.tv_choosephoto:
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                intent2.setType("image/*");
                startActivityForResult(intent2, REQUEST_GALLERY);
                photoPopup.dismiss();
                break;
            // Credentials exist only after a portrait was cropped and the token request succeeded,
            // so a new portrait is uploaded first and netWork runs from onUploadResult. Otherwise
            // the profile is posted without a new avatar.
            case R.id.tv_save:
                if (!AppPrefs.isNetworkConnected(ModifyInformationActivity.this)){
                    Toast.makeText(ModifyInformationActivity.this,"请连接网络",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(uploadAccessKeyId) && !TextUtils.isEmpty(uploadAccessKeySecret) && !TextUtils.isEmpty(uploadSecurityToken)) {
                    loadingDialog = new LoadingDialog(this, R.style.loading);
                    loadingDialog.show();
                    uploadPortrait();
                } else {
                    loadingDialog.show();
                    netWork();
                }

                break;
            case R.id.group_back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true,R.color.white);
        // Views must be bound before loadUserInfo, which fills them and creates loadingDialog for
        // the other paths.
        setContentView(R.layout.activity_modify_information);
        portraitLayout = findViewById(R.id.group_portrait);
        nameLayout = findViewById(R.id.group_name);
        mailboxLayout = findViewById(R.id.group_mailbox);
        nameEdit = findViewById(R.id.et_name);
        mailboxEdit = findViewById(R.id.et_mailbox);
        manImage = findViewById(R.id.iv_man);
        womanImage = findViewById(R.id.iv_woman);
        saveText = findViewById(R.id.tv_save);
        portraitImage = findViewById(R.id.my_portrait_img);
        backLayout = findViewById(R.id.group_back);
        loadUserInfo();

        nameLayout.setOnClickListener(this);
        mailboxLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);
        manImage.setOnClickListener(this);
        womanImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        switch (requestCode){
            // Code 1 is the one used by the portrait click. The results come in the order
            // requested: index 0 is camera, index 1 is storage.
            case 1:
                //grantResult[0] and grantResult[1] corresponding to  permission_camera and permission_storage
                //if the both permission is granted
                if(grantResults.length < 2) break;
                // The camera message wins when both were refused.
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED & grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    showPhotoChooser();
                }else{
                    if(grantResults[0]!=PackageManager.PERMISSION_GRANTED)
                        Toast.makeText(this,"相机权限禁用了。请务必开启相机权",Toast.LENGTH_SHORT).show();
                    else if(grantResults[1]!=PackageManager.PERMISSION_GRANTED)
                        Toast.makeText(this,"读写内部存储禁用了。请务必开启权限",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Sends the profile as JSON with the token header, using a new client per call with 10 s
     * connect and 20 s read timeouts. Its callbacks run on OkHttp threads and hand every outcome
     * to handleData, which switches to the UI thread.
     */
    public void post(String url, String token,String avatarUrl,String email,String nickname,String userSex) throws JSONException {
        OkHttpClient client = null;
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)// 设置连接超时时间：10秒
                .readTimeout(20, TimeUnit.SECONDS)// 设置读取超时时间：20秒
                .addInterceptor(new TokenInterceptor(ModifyInformationActivity.this))
                .build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        json.put("avatarImageUrl", avatarUrl);
        json.put("email", email);
        json.put("nickname", nickname);
        json.put("userSexEnum", userSex);
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("测试数据后台返回的cuowu数据：" + e.toString());

                handleData(false, false, null, null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The JSON parsed is the text held in AppPrefs.sharedValue. Missing success,
                    // errCode or errMsg keys raise JSONException and end on the connection-failure
                    // path.
                    String datastr = AppPrefs.sharedValue;
                    try {
                        JSONObject jsondata = new JSONObject(datastr);
                        Boolean success = jsondata.getBoolean("success");
                        if (success) {
                            handleData(true, true, null, null);

                        } else {
                            String errCode = jsondata.getString("errCode");
                            String errMsg = jsondata.getString("errMsg");
                            handleData(true, false, errCode, errMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleData(false, false, null, null);
                    }
                    System.out.println("测试数据后台返回的数据：" + datastr);
                } else {
                    handleData(false, false, null, null);
                }

            }
        });
    }

    /**
     * Swaps both sex icons so only the chosen one shows its selected image, and records the choice
     * for netWork.
     */
    public void setMan(){
        manImage.setImageResource(R.mipmap.sex_man_true);
        womanImage.setImageResource(R.mipmap.sex_woman_false);
        isMan = true;
    }
    /**
     * Runs on the UI thread with the result of requestUploadToken. On success it stores the three
     * credentials that make the next save upload the portrait. Expired-session codes and other
     * errors are handled as in handleData.
     */
    public void setPictoken(boolean wifistate, final boolean responsestate, final String errCode, final String message, final String accessKeyIdstr, final String accessKeySecretstr, final String SecurityToken) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wifistate) {
                    if (responsestate) {
                        uploadAccessKeyId = accessKeyIdstr;
                        uploadAccessKeySecret = accessKeySecretstr;
                        uploadSecurityToken = SecurityToken;
                        // Dismisses the dialog shown by showSelectedPortrait; the credentials wait
                        // until the user presses save.
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                        if (errCode.equals("sys_0008") || errCode.equals("sys_0004")) {
                            AppPrefs.setLoginState(ModifyInformationActivity.this, false);
                            Toast.makeText(getApplicationContext(), "登录状态已失效，请重新登录", Toast.LENGTH_LONG).show();
                            ActivityUtils.startActivity(LoginActivity.class);
                        }else {
                            Toast.makeText(getApplicationContext(), message + "!", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    public void setWoman(){
        manImage.setImageResource(R.mipmap.sex_man_false);
        womanImage.setImageResource(R.mipmap.sex_woman_true);
        isMan = false;

    }
    /**
     * Expects the stored record to hold at least one list entry, since both reads use index 0. Sex
     * falls back to man for any value other than "GIRL", including null.
     */
    private void loadUserInfo() {
        loadingDialog = new LoadingDialog(this, R.style.loading);
        userInfo = CommonDao.getInstance().getUserInfo();
        userBaseVo = userInfo.getUserBaseVoList().get(0);
        ImageDisplayUtils.display(ModifyInformationActivity.this, portraitImage, userInfo.getUserBaseVoList().get(0).getAvatarImageUrl(), R.mipmap.default_portrait);
        nameEdit.setText(userBaseVo.getNickname());
        // An empty stored email leaves the field untouched, so netWork later reads it as empty and
        // skips validation.
        if(!TextUtils.isEmpty(userBaseVo.getEmail())) {
            mailboxEdit.setText(userBaseVo.getEmail());
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ("GIRL".equals(userBaseVo.getUserSexEnum())) setWoman();
        else setMan();
    }


    /**
     * 底部弹框
     */
    private void showPhotoChooser() {
        // Builds the bottom popup each time it opens; its three buttons route back to onClick by
        // view id.
        View anchor = LayoutInflater.from(this)
                .inflate(R.layout.choose_photo, null);
        photoPopup = new PopupWindow(anchor, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setContentView(anchor);
        TextView tv_takephoto = (TextView) anchor
                .findViewById(R.id.tv_takephoto);
        TextView tv_choosephoto = (TextView) anchor
                .findViewById(R.id.tv_choosephoto);
        TextView tv_cancel = (TextView) anchor.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_takephoto.setOnClickListener(this);
        tv_choosephoto.setOnClickListener(this);
        View parent = getWindow().getDecorView();
        photoPopup.setAnimationStyle(R.style.contextMenuAnim);
        // 在底部显示
        photoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup to 0.618; poponDismissListener restores full opacity
        // however the popup closes.
        setWindowAlpha(0.618f);
        photoPopup.setOnDismissListener(new poponDismissListener());
        photoPopup.showAsDropDown(anchor);
    }
    /**
     * popupwindow的dismiss监听，恢复窗口透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }

    }

    private void uploadPortrait() {
        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                boolean result = false;
                OssUploader ossUpLoader = new OssUploader(uploadAccessKeyId,uploadAccessKeySecret,uploadSecurityToken);
                String str = OssUploader.uploadPortrait(cropUri.getPath());
                // An empty upload result leaves avatarUrl unchanged and reports failure, so the
                // profile is not posted.
                if (!TextUtils.isEmpty(str)) {
                    StringBuffer buffer = new StringBuffer(str);
                    buffer.insert(4, "s");
                    avatarUrl = buffer.toString();
                    result = true;
                }
                onUploadResult(result);
            }
        };
        uploadThread.start();
    }

    /**
     * Moves back to the UI thread. Success continues to netWork, which sends the new avatarUrl.
     * Failure only dismisses the dialog, leaving the form as edited.
     */
    private void onUploadResult(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSuccess){
                    netWork();
                }else {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * 显示裁剪后的头像，并获取上传凭证
     */
    protected void showSelectedPortrait(Bitmap bitmap) {
        if (bitmap != null) {
            loadingDialog.show();
            portraitImage.setImageBitmap(bitmap);
            try {
                requestUploadToken(ApiUrls.imageStsUrl, AppPrefs.getToken(ModifyInformationActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 裁剪图片
     */
    protected void startCrop(Uri sourceUri) {
        cropPath = com.drarotro.mall.bussness.utils.storage.StoragePaths.imageDir+ File.separator+System.currentTimeMillis() + ".png";
        cropFile = new File(cropPath);
        com.drarotro.mall.bussness.utils.storage.FileUtils.createFile(cropFile);
        cropUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // From Android N the crop activity needs this grant to read a content URI such as the
            // camera's file provider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri,"image/*");
        intent.putExtra("crop","true");
        // Asks for a 1:1 crop scaled to 500 by 500 pixels.
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        intent.putExtra("outputX",500);
        intent.putExtra("outputY",500);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded",true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri); //当设置return-data 为false的时候，需要设置改语句
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // disable face detection
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of this activity's whole window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Posts sessionNameEnum ANDROID to fetch temporary upload credentials and hands every outcome
     * to setPictoken. Network errors, non-2xx statuses and missing JSON keys all come back as the
     * connection-failure case.
     */
    private void requestUploadToken(String url, final String token) throws JSONException {
        OkHttpClient client = null;
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)// 设置连接超时时间：10秒
                .readTimeout(20, TimeUnit.SECONDS)// 设置读取超时时间：20秒
                .addInterceptor(new TokenInterceptor(ModifyInformationActivity.this))
                .build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        json.put("sessionNameEnum", "ANDROID");
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("测试数据后台返回的cuowu数据：" + e.toString());
                setPictoken(false, false, null, null, null, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String datastr = AppPrefs.sharedValue;
                    try {
                        JSONObject jsondata = new JSONObject(datastr);
                        Boolean success = jsondata.getBoolean("success");
                        if (success) {
                            // All three fields of data must be present; any missing one throws and
                            // drops to the catch below.
                            JSONObject json = jsondata.getJSONObject("data");
                            String accessKeyId = json.getString("accessKeyId");
                            String accessKeySecret = json.getString("accessKeySecret");
                            String SecurityToken = json.getString("securityToken");
                            setPictoken(true, true, null, null, accessKeyId, accessKeySecret, SecurityToken);
                        } else {
                            String errCode = jsondata.getString("errCode");
                            String errMsg = jsondata.getString("errMsg");
                            setPictoken(true, false, errCode, errMsg, null, null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setPictoken(false, false, null, null, null, null, null);
                    }
                } else {
                    setPictoken(false, false, null, null, null, null, null);
                }

            }
        });
    }
    /**
     * Builds a camera intent whose data points at a file in the external cache. It adds a DCIM
     * output file only when some activity can handle the intent and createImageFile succeeded.
     */
    private void startImageCapture(int requestCode) {
        File file = new File(getExternalCacheDir() + "/app/face.apk");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.setDataAndType(FileProvider.getUriForFile(this, "com.drarotro.mall.provider", file),
                    "application/vnd.android.package-archive");

        } else {
            captureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            captureIntent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = createImageFile();
            if (imageFile != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            }

        }
        startActivityForResult(captureIntent, requestCode);
    }
    /**
     * Returns null when the temporary file cannot be created, and callers check for it. The file
     * is placed in the public DCIM directory.
     */
    private File createImageFile() {
        File storageDir =
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM);
        File tempFile = null;
        try {
            //产生一个存放存放图片的文件
            tempFile = File.createTempFile(generateFileName(),".jpg",storageDir );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }
}

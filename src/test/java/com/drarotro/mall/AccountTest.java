/*
 * Robolectric tests that drive the account screens against the backend from AppTestSupport. They
 * cover SMS sign-in and registration, invitation codes, WeChat sign-in and binding, phone change,
 * profile and avatar edits, log-out, settings links, the version check, and the failure rules
 * underneath these. Tests open real activities through open, press views through tap, and then
 * check the backend's records, AppPrefs and CommonDao. Results arrive asynchronously, so checks
 * poll with waitFor up to a time limit. Every read and write of backend.data() sits in a block
 * synchronized on it, and tearDown destroys every controller that open created.
 */
package com.drarotro.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarotro.mall.activity.AccountSecurityActivity;
import com.drarotro.mall.activity.InvitationCodeActivity;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.ModifyInformationActivity;
import com.drarotro.mall.activity.MyInformationActivity;
import com.drarotro.mall.activity.RegisterActivity;
import com.drarotro.mall.activity.UserLevelDescribeActivity;
import com.drarotro.mall.activity.VerificationCodeActivity;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.bussness.bean.RulesBean;
import org.robolectric.shadows.ShadowDialog;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MallBackend backend;
    /**
     * Each controller started by open, in order, so that tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The backend is taken first because the endpoint below is cut from its base URL. That URL
        // must contain "/gateway", or substring throws StringIndexOutOfBoundsException; everything
        // before the first "/gateway" is kept.
        backend = AppTestSupport.backend();
        // the OSS endpoint is read once, when OssUploader loads: point it at the stand-in's object store
        System.setProperty("mall.oss.endpoint", backend.baseUrl().substring(0, backend.baseUrl().indexOf("/gateway")));
        AppTestSupport.resetAppStatics();
    }

    /** Screens left open would still take the event bus posts of the next test. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen is live before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent nextStarted(Class<?> type) {
        // A one-slot array lets the lambda hand back the intent it found.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll drops one started
        // intent. Intents for other activities started before the wanted one are discarded, and
        // waitFor fails after 10 seconds if none matches.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()), 10000);
        return next[0];
    }

    /** The screens ignore a second tap within 800 ms (CommonUtils.isFastDoubleClick). */
    private static void tap(View view) {
        try {
            // 850 ms keeps every tap outside the 800 ms window, including a tap that directly
            // follows one made in an earlier step.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of tapping early.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static String newPhone() {
        // A random value below 1e8, padded to eight digits, gives an 11-digit number; for example
        // 1230 becomes 13900001230.
        return "139" + String.format("%08d", (long) (Math.random() * 1e8));
    }

    private String smsCode(String phone) {
        // Uses the same lock as every other backend.data() access in this class.
        synchronized (backend.data()) {
            return backend.data().smsCode(phone);
        }
    }

    private MallData.User user(String phone) {
        synchronized (backend.data()) {
            return backend.data().userByPhone(phone);
        }
    }

    /** RegisterActivity: type the phone, tick the agreement, ask for the code; returns the code screen. */
    private VerificationCodeActivity askCode(Intent register, String phone) {
        // the code screen asks for the camera permission before it logs in by phone; the person allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegisterActivity screen = open(RegisterActivity.class, register);
        ((EditText) screen.findViewById(R.id.et_login_pwd)).setText(phone);
        tap(screen.findViewById(R.id.group_iv));
        tap(screen.findViewById(R.id.tv_get_vertifycode));
        // Robolectric records the started intent without launching it, so the code screen is built
        // from that intent here.
        return open(VerificationCodeActivity.class, nextStarted(VerificationCodeActivity.class));
    }

    private static void typeCode(VerificationCodeActivity screen, String code) {
        ViewGroup codeView = screen.findViewById(R.id.verify_code_view);
        // The tests wait for the screen to finish after this without tapping a submit button, so
        // entering the full code is what starts the check.
        findEdit(codeView).setText(code);
    }

    private static EditText findEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            // Depth-first search that returns the first EditText found. It returns null when there
            // is none, and typeCode then throws a NullPointerException.
            if (child instanceof ViewGroup && findEdit((ViewGroup) child) != null) return findEdit((ViewGroup) child);
        }
        return null;
    }

    private static Intent registerIntent(int flag, String wxUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // The tests use flag 0 for plain phone sign-in; the WeChat path receives flag 2 from the
        // app.
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_id", wxUserId);
        return intent;
    }

    /** WeChat's part: it hands the app's callback an auth response whose code the backend knows. */
    private void wechatAnswers(String openId, String state) {
        // nanoTime makes each code unique, and the code-to-openId entry lets the backend resolve
        // it as a WeChat code.
        String code = "wxcode-" + System.nanoTime();
        synchronized (backend.data()) {
            backend.data().wxCodes.put(code, openId);
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        // Only create runs; onResp is then called directly in place of the SDK's dispatch.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        entry.get().onResp(resp);
        // The callback must close itself once it has posted.
        assertTrue(entry.get().isFinishing());
    }

    /** A new user registered and logged in through the app's API client, with its info saved as the login screens do. */
    private String logInNewUser() {
        String phone = newPhone();
        TreeMap<String, Object> sms = new TreeMap<>();
        sms.put("phone", phone);
        sms.put("smsEnum", "LOGIN");
        // blockingFirst waits for each answer, so the steps run in order: the code is sent, then
        // registration uses the code read back from the backend.
        ApiClientProvider.getNoTokenDisposable().sendSMS(sms).blockingFirst();
        TreeMap<String, Object> register = new TreeMap<>();
        register.put("phone", phone);
        register.put("verifyCode", smsCode(phone));
        BaseDomain<LoginBean> login = ApiClientProvider.getNoTokenDisposable().registUser(register).blockingFirst();
        // The backend's errMsg becomes the failure message.
        assertTrue(login.errMsg, login.success);
        // Token, refresh token and ids are stored before getUserInfo is called through
        // HttpsRetrofitManager. The returned info is saved to CommonDao as JSON.
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), login.data.token, login.data.refreshToken, login.data.userId, login.data.imUserId);
        AppPrefs.setLoginState(RuntimeEnvironment.getApplication(), true);
        UserInfoBean info = HttpsRetrofitManager.getHttpsApiObj().getUserInfo(new Object()).blockingFirst().data;
        CommonDao.getInstance().saveUserInfo(JsonUtils.GsonString(info));
        return phone;
    }

    /** The rules the start path saves (MainActivity asks m/rule once). */
    private static void saveRules() {
        // Tests that tap rule links call this first.
        List<RulesBean> rules = ApiClientProvider.getNoTokenDisposable().getRules(new TreeMap<>()).blockingFirst().data;
        CommonDao.getInstance().saveRules(JsonUtils.GsonString(rules));
    }

    private static String webPageOpened() {
        return nextStarted(WebWithTileActivity.class).getStringExtra("extra_url");
    }

    @Test
    public void phoneLoginWithSmsCode() {
        VerificationCodeActivity code = askCode(registerIntent(0, null), "13800000001");
        // The code screen shows the phone with its middle four digits masked.
        assertTrue(String.join("|", visibleTexts(code)).contains("138****0001"));
        typeCode(code, smsCode("13800000001"));
        waitFor(code::isFinishing, 10000);
        assertTrue(AppPrefs.getLoginState(code));
        // 13800000001 belongs to the backend's user 10001, nicknamed 小明, so this signs in rather
        // than registers.
        assertEquals("10001", AppPrefs.getUserId(code));
        assertEquals("小明", CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getNickname());
    }

    @Test
    public void unknownPhoneIsRegisteredWithTheSameCode() {
        // A random phone the backend has no user for, so the same code path creates one.
        String phone = newPhone();
        VerificationCodeActivity code = askCode(registerIntent(0, null), phone);
        typeCode(code, smsCode(phone));
        waitFor(code::isFinishing, 10000);
        assertNotNull(user(phone));
        assertEquals(String.valueOf(user(phone).id), AppPrefs.getUserId(code));
        assertEquals(phone, CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getPhone());
    }

    @Test
    public void inviterCodeAtRegistration() {
        String phone = newPhone();
        TreeMap<String, Object> sms = new TreeMap<>();
        sms.put("phone", phone);
        sms.put("smsEnum", "LOGIN");
        ApiClientProvider.getNoTokenDisposable().sendSMS(sms).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class);
        // The SMS code goes in extra_fee and the phone in extra_string.
        intent.putExtra("extra_fee", smsCode(phone));
        intent.putExtra("extra_string", phone);
        InvitationCodeActivity screen = open(InvitationCodeActivity.class, intent);
        String inviteCode;
        synchronized (backend.data()) {
            inviteCode = backend.data().users.get(10001L).inviteCode;
        }
        ((EditText) screen.findViewById(R.id.et_invitation_code)).setText(inviteCode);
        tap(screen.findViewById(R.id.tv_login));
        // This screen closes through a delayed post, so the main looper's clock must be advanced.
        waitFor(() -> finishedAfterDelay(screen), 10000);
        assertTrue(AppPrefs.getLoginState(screen));
        // The new user's inviter is the owner of the typed code, user 10001.
        assertEquals(Long.valueOf(10001L), user(phone).inviterId);
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenLogsStraightIn() {
        String openId = "wx-openid-" + System.nanoTime();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login.findViewById(R.id.tv_wx_login));
        // No user has this openId yet, so the app asks for a phone to bind: RegisterActivity opens
        // with flag 2 and the user is still signed out.
        wechatAnswers(openId, "wechat_login");
        Intent bind = nextStarted(RegisterActivity.class);
        assertEquals(2, bind.getIntExtra("extra_flag", -1));
        assertFalse(AppPrefs.getLoginState(login));

        String phone = newPhone();
        VerificationCodeActivity code = askCode(bind, phone);
        typeCode(code, smsCode(phone));
        // Binding finishes both the code screen and the first login screen.
        waitFor(() -> code.isFinishing() && login.isFinishing(), 10000);
        assertTrue(AppPrefs.getLoginState(login));
        assertTrue(user(phone).weChat);

        // After a local sign-out, the same openId must sign in to the bound user without binding
        // again.
        AppPrefs.setLoginState(login, false);
        LoginActivity again = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        wechatAnswers(openId, "wechat_login");
        waitFor(again::isFinishing, 10000);
        assertEquals(String.valueOf(user(phone).id), AppPrefs.getUserId(again));
        assertTrue(AppPrefs.getLoginState(again));
    }

    @Test
    public void changePhoneFromAccountSettings() {
        String oldPhone = logInNewUser();
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.group_phone));
        Intent register = nextStarted(RegisterActivity.class);
        String newPhone = newPhone();
        VerificationCodeActivity code = askCode(register, newPhone);
        typeCode(code, smsCode(newPhone));
        waitFor(code::isFinishing, 10000);
        // No user is found by the old phone any more.
        assertNull(user(oldPhone));
        assertNotNull(user(newPhone));
        // The masked form keeps the first three and the last four digits; for example, 13912345678
        // shows as 139****5678.
        assertTrue(visibleTexts(settings).contains(newPhone.substring(0, 3) + "****" + newPhone.substring(7)));
    }

    @Test
    public void changedPhoneIsStoredInTheOneUserRecord() {
        AppTestSupport.register("13900002201", null);
        AppTestSupport.logIn("13900002201");
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.group_phone));
        VerificationCodeActivity code = askCode(nextStarted(RegisterActivity.class), "13900002202");
        typeCode(code, smsCode("13900002202"));
        waitFor(code::isFinishing, 10000);
        // CommonDao must still hold exactly one user entry, which now carries the new phone.
        assertEquals(1, CommonDao.getInstance().getUserInfo().getUserBaseVoList().size());
        assertEquals("13900002202", CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getPhone());
    }

    @Test
    public void bindWechatFromAccountSettings() {
        String phone = logInNewUser();
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        assertTrue(visibleTexts(settings).contains("绑定微信"));
        tap(settings.findViewById(R.id.group_sanfang));
        wechatAnswers("wx-openid-" + System.nanoTime(), "wechat_bind");
        // The settings screen changes its label from 绑定微信 to 已绑定 once the bind event is handled.
        waitFor(() -> visibleTexts(settings).contains("已绑定"), 10000);
        assertTrue(user(phone).weChat);
    }

    @Test
    public void editProfileWithAvatarUpload() throws Exception {
        String phone = logInNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.group_name));
        ModifyInformationActivity edit = open(ModifyInformationActivity.class, nextStarted(ModifyInformationActivity.class));

        tap(edit.findViewById(R.id.group_portrait));
        // The portrait tap opens a popup with the photo choices.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(chooser.getContentView().findViewById(R.id.tv_choosephoto));
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album answers with one image URI, after which the app starts a crop for result.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // the cropper's part: it writes the cropped picture where the app asked
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT carries the file URI the app chose; known bytes are written to its path
        // before the OK reply.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write("portrait-bytes".getBytes("UTF-8"));
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // The loading dialog hides when the avatar upload ends.
        waitFor(() -> !edit.loadingDialog.isShowing(), 10000);

        ((EditText) edit.findViewById(R.id.et_name)).setText("新昵称");
        ((EditText) edit.findViewById(R.id.et_mailbox)).setText("me@example.com");
        // iv_woman is stored as GIRL in the saved record.
        tap(edit.findViewById(R.id.iv_woman));
        tap(edit.findViewById(R.id.tv_save));
        // On timeout, the latest toast and the loading dialog's state are added to the failure
        // message.
        try { waitFor(() -> finishedAfterDelay(edit), 15000); } catch (AssertionError e) { throw new AssertionError(ShadowToast.getTextOfLatestToast() + " / " + edit.loadingDialog.isShowing(), e); }

        MallData.User user = user(phone);
        assertEquals("新昵称", user.nickname);
        assertEquals("GIRL", user.userSexEnum);
        assertEquals("me@example.com", user.email);
        assertTrue(user.avatarImageUrl, user.avatarImageUrl.startsWith("https://127.0.0.1:"));
        // The stored avatar is fetched back over plain http by replacing the first "https", and
        // its bytes must equal what was written for the crop.
        HttpURLConnection stored = (HttpURLConnection) new URL(user.avatarImageUrl.replaceFirst("https", "http")).openConnection();
        try (InputStream in = stored.getInputStream()) {
            assertEquals("portrait-bytes", new String(readAll(in), "UTF-8"));
        }
        waitFor(() -> visibleTexts(settings).contains("新昵称"), 10000);
        assertEquals("新昵称", CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getNickname());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void logOutFromAccountSettings() {
        logInNewUser();
        // The token is captured before log-out so the test can check that the backend dropped its
        // session.
        String token = AppPrefs.getToken(RuntimeEnvironment.getApplication());
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.tv_log_out));
        Intent main = nextStarted(MainActivity.class);
        // Log-out starts MainActivity with extra_tab 1 and clears both the login flag and the
        // token.
        assertEquals(1, main.getIntExtra("extra_tab", -1));
        assertFalse(AppPrefs.getLoginState(settings));
        assertEquals("", AppPrefs.getToken(settings));
        synchronized (backend.data()) {
            assertNull(backend.data().sessionByToken(token));
        }
    }

    @Test
    public void settingsOpenTheRulePagesAndDialTheService() {
        saveRules();
        logInNewUser();
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.group_xieyi));
        // Each rule page opens WebWithTileActivity at AppConfig.getPicUrl() plus the article path.
        assertEquals(AppConfig.getPicUrl() + "article/USER_AGREEMENT.html", webPageOpened());
        tap(settings.findViewById(R.id.group_yinsi));
        assertEquals(AppConfig.getPicUrl() + "article/PRIVACY_POLICY.html", webPageOpened());
        tap(settings.findViewById(R.id.group_level));
        assertEquals(AppConfig.getPicUrl() + "article/USER_LEVEL.html", webPageOpened());
        tap(settings.findViewById(R.id.group_service));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service row opens the dialer with the number filled in rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsVersionCheckOffersOnlyANewerVersion() {
        logInNewUser();
        MyInformationActivity settings = open(MyInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        tap(settings.findViewById(R.id.group_version));
        // With no newer version in the backend, the check only shows a toast.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // addVersion adds version 1.2.0, build 120, so the second check must offer it in a dialog
        // that has an update button.
        MallData.AppVersion newer = AppTestSupport.addVersion("1.2.0", 120);
        try {
            tap(settings.findViewById(R.id.group_version));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && String.join("|", visibleTexts(settings)).contains("新版本：1.2.0"), 10000);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update));
        } finally {
            synchronized (backend.data()) {
                // The finally block removes the added version even when the check fails, so it
                // does not remain in the backend data.
                backend.data().versions.remove(newer);
            }
        }
    }

    @Test
    public void staticAccountPages() {
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class));
        assertEquals("请输入原密码", ((EditText) security.findViewById(R.id.et_old_password)).getHint().toString());
        // Both static pages close from their back views.
        tap(security.findViewById(R.id.group_security_back));
        assertTrue(security.isFinishing());
        UserLevelDescribeActivity level = open(UserLevelDescribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserLevelDescribeActivity.class));
        assertTrue(String.join("|", visibleTexts(level)).contains("普通用户"));
        tap(level.findViewById(R.id.iv_back));
        assertTrue(level.isFinishing());
    }

    // ---- the rules the jobs rest on

    @Test
    public void wrongOrExpiredCodeDoesNotLogIn() {
        String phone = newPhone();
        VerificationCodeActivity code = askCode(registerIntent(0, null), phone);
        String sent = smsCode(phone);
        // Picks a six-digit code that differs from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        typeCode(code, sent.equals("000000") ? "111111" : "000000");
        // settle gives a wrong answer time to arrive before the test checks that the screen stayed
        // open.
        settle(1500);
        assertFalse(code.isFinishing());
        synchronized (backend.data()) {
            // Moving sentAt back by smsTtl plus one unit puts the code just past its lifetime, so
            // even the right code is now refused.
            backend.data().smsCodes.get(phone).sentAt -= backend.data().smsTtl + 1;
        }
        typeCode(code, sent);
        settle(1500);
        assertFalse(code.isFinishing());
        assertFalse(AppPrefs.getLoginState(code));
        // A refused code creates no user record.
        assertNull(user(phone));
    }

    /** Screens that close through a delayed post: lets the main looper's clock run on. */
    private static boolean finishedAfterDelay(Activity activity) {
        // Each poll advances the main looper's clock by 100 ms and runs posts whose delay has
        // passed; repeated polls add up to longer delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity.isFinishing();
    }

    /** Lets answers on their way arrive. */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The limit is 5 seconds beyond ms, so the call waits on the clock alone and does not time
        // out first.
        waitFor(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    @Test
    public void registerLinksAndTheCodeAskedOnlyForAValidPhoneAfterTheAgreement() {
        saveRules();
        RegisterActivity screen = open(RegisterActivity.class, registerIntent(0, null));
        // With the agreement unticked, the code request stops with the read-protocol toast.
        tap(screen.findViewById(R.id.tv_get_vertifycode));
        assertEquals(screen.getString(R.string.read_protocol), ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.group_iv));
        tap(screen.findViewById(R.id.tv_get_vertifycode));
        // With the agreement ticked but no phone typed, it stops with the phone toast, and no
        // screen is started.
        assertEquals(screen.getString(R.string.please_input_correct_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(screen.findViewById(R.id.tv_userrule));
        assertEquals(AppConfig.getPicUrl() + "article/USER_AGREEMENT.html", webPageOpened());
        tap(screen.findViewById(R.id.tv_privocy));
        assertEquals(AppConfig.getPicUrl() + "article/PRIVACY_POLICY.html", webPageOpened());
    }

    @Test
    public void wechatBindingNeedsAPendingSignInAndAFreePhone() {
        TreeMap<String, Object> bind = new TreeMap<>();
        bind.put("userId", "424242");
        bind.put("phone", "13800000001");
        bind.put("verifyCode", "123456");
        BaseDomain<LoginBean> unknown = ApiClientProvider.getNoTokenDisposable().vxBindPhone(bind).blockingFirst();
        // A bind request for user 424242 with phone 13800000001 is refused with m_user_0010.
        assertEquals("m_user_0010", unknown.errCode);

        TreeMap<String, Object> login = new TreeMap<>();
        login.put("code", "never-issued");
        // A login with a code the backend never issued is refused with m_user_0014.
        assertEquals("m_user_0014", ApiClientProvider.getNoTokenDisposable().getVXLogin(login).blockingFirst().errCode);
    }
}

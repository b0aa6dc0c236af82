package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.standin.MallBackend;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the mall backend stand-in once per test JVM and points the app at it; waits on the main looper.
 */
public final class AppTestSupport {

    private static MallBackend backend;

    private AppTestSupport() {
    }

    public static synchronized MallBackend backend() {
        if (backend == null) {
            backend = MallBackend.start();
            System.setProperty("mall.api.url", backend.baseUrl());
            System.setProperty("mall.pic.url", backend.baseUrl());
            // the auction room connects at once: keep it on this machine (AuctionTest starts a server there)
            if (System.getProperty("mall.socket.host") == null) System.setProperty("mall.socket.host", "127.0.0.1");
            System.setProperty("mall.oss.endpoint", backend.baseUrl().substring(0, backend.baseUrl().indexOf("/gateway")));
        }
        return backend;
    }

    /** The app caches its preferences and database helper in statics, which outlive one test's application. */
    public static void resetAppStatics() {
        try {
            for (String name : new String[]{"context", "editor", "preferences"}) {
                clear(com.drarotro.mall.config.PreferenceUtil.class, name);
            }
            clear(com.drarotro.mall.config.CommonDao.class, "instance");
            // screens of earlier tests stay subscribed to the default bus and would answer this test's events
            clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
            // ButterKnife re-enables clicks through a main-looper post that a finished test never runs
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Has the app's API client send an SMS code of the kind, and reads it off the stand-in. */
    private static String smsCode(String phone, String smsEnum) {
        java.util.TreeMap<String, Object> sms = new java.util.TreeMap<>();
        sms.put("phone", phone);
        sms.put("smsEnum", smsEnum);
        com.drarotro.mall.api.ApiClientProvider.getNoTokenDisposable().sendSMS(sms).blockingFirst();
        synchronized (backend().data()) {
            return backend().data().smsCode(phone);
        }
    }

    /** Registers a new user through the app's own API client, as the register screen does, invited by the code if any: its id. */
    public static long register(String phone, String inviterCode) {
        java.util.TreeMap<String, Object> form = new java.util.TreeMap<>();
        form.put("phone", phone);
        if (inviterCode != null) form.put("inviterCode", inviterCode);
        form.put("verifyCode", smsCode(phone, "REGISTER"));
        com.drarotro.mall.bussness.bean.BaseDomain<com.drarotro.mall.bussness.bean.usercart.LoginBean> result =
                com.drarotro.mall.api.ApiClientProvider.getNoTokenDisposable().registUser(form).blockingFirst();
        if (!result.success) throw new AssertionError(result.errMsg);
        return Long.parseLong(result.data.userId);
    }

    /** Logs a seeded user in through the app's own API client, as the login screens do. */
    public static com.drarotro.mall.bussness.bean.usercart.LoginBean logIn(String phone) {
        synchronized (backend().data()) {
            backend().data().smsCodes.remove(phone); // a code sent under a minute ago would hold back a new one
        }
        java.util.TreeMap<String, Object> login = new java.util.TreeMap<>();
        login.put("phone", phone);
        login.put("messageCode", smsCode(phone, "LOGIN"));
        com.drarotro.mall.bussness.bean.BaseDomain<com.drarotro.mall.bussness.bean.usercart.LoginBean> result =
                com.drarotro.mall.api.ApiClientProvider.getNoTokenDisposable().getPhoneLogin(login).blockingFirst();
        if (!result.success) throw new AssertionError(result.errMsg);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.drarotro.mall.login.AppPrefs.setToken(app, result.data.token, result.data.refreshToken, result.data.userId, result.data.imUserId);
        com.drarotro.mall.login.AppPrefs.setLoginState(app, true);
        com.drarotro.mall.bussness.bean.UserInfoBean info =
                com.drarotro.mall.api.ApiClientProvider.getBodyDisposable().getUserInfo(new java.util.TreeMap<>()).blockingFirst().data;
        com.drarotro.mall.config.CommonDao.getInstance().saveUserInfo(com.drarotro.mall.bussness.utils.JsonUtils.GsonString(info));
        return result.data;
    }

    /** Replaces the application's WeChat API with one that keeps the requests it is asked to send. */
    public static List<BaseReq> recordWeChat() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI api = (IWXAPI) java.lang.reflect.Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
        });
        java.lang.reflect.Field field = DraroTroApplication.class.getDeclaredField("vxApi");
        field.setAccessible(true);
        field.set(DraroTroApplication.getInstance(), api);
        return sent;
    }

    /** Puts a newer Android version (its package under app/) on the backend; the test removes it again. */
    public static com.drarotro.mall.standin.MallData.AppVersion addVersion(String versionCode, int structureCode) {
        com.drarotro.mall.standin.MallData.AppVersion newer = new com.drarotro.mall.standin.MallData.AppVersion();
        newer.id = String.valueOf(structureCode);
        newer.platformEnum = "ANDROID";
        newer.versionCode = versionCode;
        newer.structureCode = structureCode;
        newer.path = "app/mall-" + versionCode + ".apk";
        synchronized (backend().data()) {
            backend().data().versions.add(newer);
        }
        return newer;
    }

    /** The next activity the app started, waiting for it. */
    public static android.content.Intent nextStarted() {
        final android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /** All visible texts of the activity (and its dialog) in one string. */
    public static String joined(Activity activity) {
        return String.join("|", visibleTexts(activity));
    }

    /** Runs the main looper until the condition holds (network and timers run on their own threads). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; on screen: " + onScreen());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String onScreen() {
        return String.valueOf(lastTexts);
    }

    /** The texts last read by visibleTexts, shown when a wait times out. */
    private static List<String> lastTexts;

    /** Prints what a screen shows and, with -Dmall.screens=DIR, writes a PNG of it there. */
    public static void show(String name, Activity activity) {
        System.out.println("== " + name + " ==\n" + String.join("\n", visibleTexts(activity)));
        String dir = System.getProperty("mall.screens");
        if (dir == null) return;
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File(dir, name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the activity and on its showing dialog. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        lastTexts = texts;
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

/*
 * OkHttp interceptor that checks each response for an expired-token error and, on a match,
 * refreshes the token and replays the request with it. intercept reads the whole body, copies it
 * to AppPrefs.sharedValue and tests it with isTokenExpired; refreshToken then sends the stored
 * refresh token to ApiUrls.loginTokenUrl through post, which writes a new token to the static
 * cachedToken and to AppPrefs. appContext and cachedToken are static, so all instances share them
 * and the most recently constructed instance's context is the one used.
 */
package com.drarotro.mall.login;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    private static Context appContext;
    /**
     * Null until a refresh succeeds in this process; intercept replays the request only when it is
     * non-null.
     */
    private static String cachedToken;


    public TokenInterceptor(Context context) {
        appContext = context;
    }

    /**
     * Synchronized on the class, as is post, so concurrent requests that all see an expired token
     * refresh one after another.
     */
    private static synchronized void refreshToken() throws IOException, JSONException {
        //保证线程同步
        String refreshToken = AppPrefs.getRefreshToken(appContext);
        post(ApiUrls.loginTokenUrl, refreshToken);

    }

    /**
     * Throws JSONException for a non-JSON body or a missing "success"; errCode is read only when
     * success is false, and intercept catches the exception and falls through to returning the
     * rebuilt response.
     */
    private  boolean isTokenExpired(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        if (jsonObject.getBoolean("success") == false && jsonObject.getString("errCode").equals("sys_0007")) {
            //  token过期
            return true;
        }
        return false;
    }

    public static synchronized void post(String postUrl, String refreshToken) throws JSONException, IOException {
        // A new OkHttpClient without this interceptor attached, so the refresh call is not itself
        // intercepted.
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("refreshToken", refreshToken);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            String res = response.body().string();//同步请求
            JSONObject jo = new JSONObject(res);
            // A success value of false leaves both cachedToken and the stored token unchanged.
            if(jo.getBoolean("success")){
                cachedToken = jo.getString("data");
                AppPrefs.setSingleToken(appContext, cachedToken);
            }
        } else {
            response.close();
        }
    }

    public void TokenInterceptor(Context context) {
        appContext = context;
    }

    /**
     * 该方法的返回值是Response，这说明我们还可以在拦截器中对Response进行处理
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String responseBody = response.body().string();


        AppPrefs.sharedValue = responseBody;

        Log.d(TAG, "response.code=" + response.code());
        try {
            if (isTokenExpired(responseBody)) {
                refreshToken();
                if (cachedToken != null) {
                    // 刷新token后带上新token重新请求
                    Request newRequest = chain.request().newBuilder().header("token", cachedToken).build();
                    return chain.proceed(newRequest);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 响应体已被读取，重新包装后返回
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBody))
                .build();
    }
}

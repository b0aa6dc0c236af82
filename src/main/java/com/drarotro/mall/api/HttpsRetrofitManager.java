/*
 * Supplies a MallService whose OkHttp client adds the stored token header to every request and
 * logs bodies with that header redacted. The client allows both modern TLS and plain HTTP
 * connections and uses 10-second timeouts. createRetrofit rebuilds the shared Retrofit only when
 * the requested host differs from the current one. getHttpsApiObj caches the service built from
 * AppConfig's base URL on first call.
 */
package com.drarotro.mall.api;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpsRetrofitManager {
    private static final String TAG = "RetrofitManager";
    private static final int timeoutSeconds = 10;
    private static volatile Retrofit retrofit;
    private static volatile HttpsRetrofitManager instance;
    private static MallService httpsApi;
    private static List<ConnectionSpec> connectionSpecs;
    /**
     * Runs first in the chain and adds the token header on every request, even when the stored
     * value is empty.
     */
    private static Interceptor tokenInterceptor = chain -> {
        Request request = chain.request();
        Request newRequest = request.newBuilder().addHeader("token",
                AppPrefs.getToken(DraroTroApplication.getInstance())).build();
        return chain.proceed(newRequest);
    };
    private static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(message -> LogUtils.d(TAG, message))
                    .setLevel(HttpLoggingInterceptor.Level.BODY);

    static {
        // keep the token header out of the request log
        loggingInterceptor.redactHeader("token");
    }

    /**
     * Reuses the static Retrofit while its base URL equals host, ignoring case. The comparison
     * uses HttpUrl's normalized form, so host must be passed with the trailing slash that Retrofit
     * also requires.
     */
    private static Retrofit createRetrofit(String host) {
        if (null == retrofit || !host.equalsIgnoreCase(retrofit.baseUrl().toString())) {
            // MODERN_TLS covers https URLs and CLEARTEXT permits plain http ones; without the
            // second, http base URLs would be refused.
            connectionSpecs = new ArrayList();
            connectionSpecs.add(ConnectionSpec.MODERN_TLS);
            connectionSpecs.add(ConnectionSpec.CLEARTEXT);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(tokenInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .connectionSpecs(connectionSpecs)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            return retrofit;
        }
        return retrofit;
    }

    /**
     * Built from the base URL at first call and then cached; it is not synchronized, so two
     * threads may each build one on first use.
     */
    public static MallService getHttpsApiObj() {
        if (null == httpsApi) {
            httpsApi = createRetrofit(AppConfig.getApiBaseUrl()).create(MallService.class);
        }
        return httpsApi;
    }

    /**
     * Double-checked locking relies on the volatile field so other threads never see a half-built
     * instance.
     */
    public static HttpsRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (HttpsRetrofitManager.class) {
                if (instance == null) {
                    instance = new HttpsRetrofitManager();
                }
            }
        }
        return instance;
    }

    private HttpsRetrofitManager() {
    }
}

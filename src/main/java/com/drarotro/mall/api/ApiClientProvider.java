/*
 * Builds and caches two Retrofit-backed MallService instances. They share timeouts, a body-level
 * logger and the base URL from AppConfig, and differ only in whether the stored login token is
 * attached. Each client's custom interceptor leaves GET requests unchanged apart from the optional
 * token. Every other request is re-sent as a POST with a JSON body: form fields become a JSON
 * object, and other bodies are copied as text. Responses are read fully into a string, logged and
 * re-wrapped so callers can still read the body. setTokenNull clears the login flag and token that
 * the token client reads on every request.
 */
package com.drarotro.mall.api;

import android.text.TextUtils;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config2.AppConfig;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {
    private static String TAG = "RetrofitManager";
    /**
     * Content type given to every rewritten request body and to rebuilt GET response bodies,
     * whatever type the server sent.
     */
    private static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Applied to connect, read and write alike, so a slow server can hold a call for up to 20
     * seconds in each phase.
     */
    private static long timeoutSeconds = 20;
    private static MallService bodyApi;
    private static MallService noTokenApi;
    /**
     * Shared by both clients and added before the rewriting interceptor, so it logs the request as
     * the caller built it (form body, no token header) and the response after it has been
     * re-wrapped.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.d(TAG, message)).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Callers pass an already serialized JSON string; nothing here validates it.
     */
    public static RequestBody createRequestBody(String values) {
        return RequestBody.create(values, jsonMediaType);
    }

    /**
     * 这是需要token的请求
     */
    public synchronized static MallService getBodyDisposable() {
        // Built once under the class lock; later changes to the base URL in AppConfig do not reach
        // this cached instance.
        if (bodyApi == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only the exact method name GET takes this branch; PUT, DELETE and the rest
                    // fall into the POST branch below.
                    if ("GET".equals(request.method())) {//所有的GET
                        String url = request.url().toString();
                        LogUtils.d("GET--->URL", url);
                        // The token header is added even when the stored token is empty, because
                        // getToken returns an empty string rather than null.
                        request = request.newBuilder().addHeader("token", AppPrefs.getToken(DraroTroApplication.getInstance())).url(url).build();
                        Response proceed = chain.proceed(request);
                        // bytes() consumes the one-shot response stream, which is why a fresh body
                        // must be built below before returning; the bytes are decoded with the
                        // platform default charset.
                        String string = new String(proceed.body().bytes());
                        LogUtils.d("GET--->RESPONS", string);
                        proceed = proceed.newBuilder().body(ResponseBody.create(string, jsonMediaType)).build();
                        return proceed;
                    } else {//所有的POST
                        // Reached by every non-GET request; each one leaves this branch rebuilt
                        // with post(), so its method becomes POST.
                        RequestBody body = request.body();
                        LogUtils.d("POST_URL", request.url().toString());
                        if (body != null) {
                            String tm = "";
                            // Form bodies are flattened into a map and serialized with Gson, e.g.
                            // fields name=a%20b and id=7 become {"name":"a b","id":"7"}, with key
                            // order set by the HashMap.
                            if (body instanceof FormBody) {
                                Map<String, String> map = new HashMap<>();
                                //将表单的数据取出来(可扩展)
                                FormBody formBody = (FormBody) body;
                                for (int i = 0; i < formBody.size(); i++) {
                                    // Names stay URL-encoded; only values are decoded, so '+' and
                                    // %XX sequences in values turn into their plain characters.
                                    String name = formBody.encodedName(i);
                                    String encodedValue = formBody.encodedValue(i);
                                    encodedValue = URLDecoder.decode(encodedValue);
                                    LogUtils.d(name, "" + encodedValue);
                                    // A repeated form field name keeps only its last value.
                                    map.put(name, encodedValue);
                                }
                                tm = JsonUtils.GsonString(map);
                            } else {
                                // Non-form bodies, such as JSON created by createRequestBody, are
                                // copied out as text so they can be re-wrapped with the JSON media
                                // type.
                                Buffer buffer =new Buffer();
                                body.writeTo(buffer);
                                final Charset UTF8 = Charset.forName("UTF-8");
                                MediaType contentType = body.contentType();
                                // With a content type but no charset parameter the platform
                                // default charset is used; with no content type at all, UTF-8.
                                Charset charset = contentType != null ? contentType.charset(Charset.defaultCharset()) : UTF8;
                                tm = buffer.readString(charset);
                                LogUtils.d("body--->buffer", "" + tm);
                            }
                            LogUtils.d("tm--->", tm);
                            RequestBody jsonBody = RequestBody.create(tm, jsonMediaType);
                            // Unlike the GET branch, the token header is only added when a token
                            // is actually stored.
                            if (TextUtils.isEmpty(AppPrefs.getToken(DraroTroApplication.getInstance()))) {
                                request = request.newBuilder().post(jsonBody).build();
                            } else {
                                request = request.newBuilder().addHeader("token", AppPrefs.getToken(DraroTroApplication.getInstance())).post(jsonBody).build();
                            }
                        } else {
                            // A body-less non-GET request is still sent as POST, with an empty
                            // form body rather than an empty JSON body.
                            FormBody emptyForm = new FormBody.Builder().build();
                            if (TextUtils.isEmpty(AppPrefs.getToken(DraroTroApplication.getInstance()))) {
                                request = request.newBuilder().post(emptyForm).build();
                            } else {
                                request = request.newBuilder().addHeader("token", AppPrefs.getToken(DraroTroApplication.getInstance())).post(emptyForm).build();
                            }
                        }
                        Response proceed = chain.proceed(request);
                        String string = new String(proceed.body().bytes());
                        // An empty response body is replaced by a fixed message string, so
                        // downstream Gson parsing sees that text instead of an empty body.
                        if (TextUtils.isEmpty(string)) {
                            string = "服务器返回的东西的空的";
                        }
                        LogUtils.d("POST--->RESPONS", string);
                        // Unlike GET responses, the server's own content type is kept here.
                        proceed = proceed.newBuilder().body(ResponseBody.create(string, proceed.body().contentType())).build();
                        return proceed;
                    }
                }
            });
            // Retrofit requires the base URL to end with a slash; the RxJava2 adapter lets
            // MallService methods return observables.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getApiBaseUrl())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build()).build();
            bodyApi = retrofit.create(MallService.class);
        }
        return bodyApi;
    }

    /**
     * 这是不需要token的请求
     */
    public synchronized static MallService getNoTokenDisposable() {
        // Same lazy, lock-guarded construction as getBodyDisposable, with its own OkHttpClient.
        if (noTokenApi == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if ("GET".equals(request.method())) {//所有的GET
                        String url = request.url().toString();
                        LogUtils.d("GET--->URL", url);
                        // Rebuilding with the same URL leaves the request unchanged; no token
                        // header is added anywhere in this client.
                        request = request.newBuilder().url(url).build();
                        Response proceed = chain.proceed(request);
                        String string = new String(proceed.body().bytes());
                        LogUtils.d("GET--->RESPONS", string);
                        proceed = proceed.newBuilder().body(ResponseBody.create(string, jsonMediaType)).build();
                        return proceed;
                    } else {//所有的POST
                        RequestBody body = request.body();
                        LogUtils.d("POST_URL", request.url().toString());
                        if (body != null) {
                            String tm = "";
                            if (body instanceof FormBody) {
                                Map<String, String> map = new HashMap<>();
                                //将表单的数据取出来(可扩展)
                                FormBody formBody = (FormBody) body;
                                for (int i = 0; i < formBody.size(); i++) {
                                    String name = formBody.encodedName(i);
                                    String encodedValue = formBody.encodedValue(i);
                                    encodedValue = URLDecoder.decode(encodedValue);
                                    LogUtils.d(name, "" + encodedValue);
                                    map.put(name, encodedValue);
                                }
                                tm = JsonUtils.GsonString(map);
                            } else {
                                Buffer buffer =new Buffer();
                                body.writeTo(buffer);
                                final Charset UTF8 = Charset.forName("UTF-8");
                                MediaType contentType = body.contentType();
                                Charset charset = contentType != null ? contentType.charset(Charset.defaultCharset()) : UTF8;
                                tm = buffer.readString(charset);
                                LogUtils.d("body--->buffer", "" + tm);
                            }
                            LogUtils.d("tm--->", tm);
                            RequestBody jsonBody = RequestBody.create(tm, jsonMediaType);
                            // Same JSON conversion as the token client, posted without a token
                            // header.
                            request = request.newBuilder().post(jsonBody).build();
                        } else {
                            FormBody emptyForm = new FormBody.Builder().build();
                            request = request.newBuilder().post(emptyForm).build();
                        }
                        Response proceed = chain.proceed(request);
                        String string = new String(proceed.body().bytes());
                        if (TextUtils.isEmpty(string)) {
                            string = "服务器返回的东西的空的";
                        }
                        LogUtils.d("POST--->RESPONS", string);
                        proceed = proceed.newBuilder().body(ResponseBody.create(string, proceed.body().contentType())).build();
                        return proceed;
                    }
                }
            });
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getApiBaseUrl())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build()).build();
            noTokenApi = retrofit.create(MallService.class);
        }
        return noTokenApi;
    }

    /**
     * 清理token
     */
    public static void setTokenNull() {
        // Only the login flag and the token are reset; refresh token, user id and IM id stay in
        // storage.
        AppPrefs.setLoginState(CommonUtils.getContext(),false);
        AppPrefs.setSingleToken(CommonUtils.getContext(), "");
    }
}

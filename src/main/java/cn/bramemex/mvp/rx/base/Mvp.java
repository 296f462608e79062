/*
 * This is a process-wide holder for the app context, the base URL and one shared OkHttp client.
 * init must run before getHttpClient is used. It builds the client with the encrypt interceptor,
 * full-body logging, 30-second timeouts and cookies persisted in shared preferences. It then
 * registers that client with Glide, so image loads share the same connections and cookies.
 */
package cn.bramemex.mvp.rx.base;

import android.content.Context;
import android.util.Log;

import cn.bramemex.mvp.rx.http.retrofit.EncryptInterceptor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class Mvp {
    private static Mvp mvp;
    private Context context;
    private String baseUrl;
    private OkHttpClient httpClient;
    private final long TIMEOUT = 30;//超时时间

    /**
     * The single instance is created lazily on the first call.
     */
    public static Mvp getInstace() {
        if (mvp == null) {
            mvp = new Mvp();
        }
        return mvp;
    }

    public void init(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        // Interceptors run in the order they are added, so the logger sees each request after
        // EncryptInterceptor has processed it.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new EncryptInterceptor())//加密拦截器
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.i("message", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(Mvp.getInstace().getContext())))//存储cookie
                .build();
        Glide.get(Mvp.getInstace().getContext())//图片加载使用同一个okhttpclient
                .register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(httpClient));
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Replacing the client here does not re-register Glide, which keeps using the client built in
     * init.
     */
    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }


}

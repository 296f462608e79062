/*
 * Builds Retrofit service proxies: create takes the base URL and OkHttp client from the Mvp
 * singleton, parses JSON with a Gson built here and wraps calls as RxJava 2 types; each call makes
 * a new Retrofit and Gson.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import cn.bramemex.mvp.rx.base.Mvp;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing while it sits in a chain.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private static Gson buildGson() {
        GsonBuilder gsonbuilder = new GsonBuilder();
        // serializeNulls writes null fields instead of omitting them, IDENTITY keeps Java field
        // names as JSON keys, and the factory routes every String through StringAdapter.
        gsonbuilder.serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());
        return gsonbuilder.create();
    }

    public static <T> T create(final Class<T> service) {

        return new Retrofit.Builder().baseUrl(Mvp.getInstace().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(Mvp.getInstace().getHttpClient())
                .build().create(service);
    }
}

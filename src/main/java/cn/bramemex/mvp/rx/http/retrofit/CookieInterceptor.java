/*
 * Keeps a session cookie in shared preferences under "rx_cookie": each request gets the stored
 * value as a cookie header, plus a version header, and a response to a URL ending in user_register
 * or user_login that carries Set-Cookie headers overwrites the stored value.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import cn.bramemex.mvp.rx.base.Mvp;
import cn.bramemex.mvp.rx.util.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

public class CookieInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        //请求
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // The empty default means no cookie header is sent until a register or login response has
        // been stored.
        String userCookie = PreferencesUtils.getString(Mvp.getInstace().getContext(), "rx_cookie", "");
        if (!"".equals(userCookie)) {
            requestBuilder.addHeader("cookie", userCookie);
        }
        requestBuilder.addHeader("version", "1.0");
        request = requestBuilder.build();
        okhttp3.Response response = chain.proceed(request);
        // 注册/登录成功后保存服务器返回的 cookie
        if ((request.url().toString().endsWith("user_register") || request.url().toString().endsWith("user_login")) && !response.headers("Set-Cookie").isEmpty()) {
            final StringBuffer cookieBuilder = new StringBuffer();
            Observable.fromIterable(response.headers("Set-Cookie"))
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Keeps only the name=value part before the first semicolon, dropping
                            // attributes such as Path or Expires.
                            return s.split(";")[0];
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            cookieBuilder.append(s).append(";");
                        }
                    });
            // With no scheduler, fromIterable and subscribe run synchronously, so the buffer is
            // complete here; the trailing semicolon is cut, e.g. "a=1; Path=/" and "b=2; HttpOnly"
            // give "a=1;b=2".
            PreferencesUtils.putString(Mvp.getInstace().getContext(), "rx_cookie", cookieBuilder.toString().substring(0, cookieBuilder.toString().length() - 1));
        }
        return response;
    }
}

/*
 * Rewrites outgoing form bodies: after adding a version header, intercept passes the request to
 * encrypt, which leaves it as is when escapEncrypt matches the URL or there is no body, and
 * otherwise parses the body into key-value pairs, hands them to AESUtil's produceParams and posts
 * a single param=... body in their place.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import cn.bramemex.mvp.rx.util.AESUtil;
import cn.bramemex.mvp.rx.util.Logger;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class EncryptInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //api版本
        Request.Builder requestbuilder = request.newBuilder();
        requestbuilder.addHeader("version", "1.0");
        request = requestbuilder.build();
        //封装
        request = encrypt(request);
        return chain.proceed(request);
    }

    private Request encrypt(Request request) throws IOException {
        if (escapEncrypt(request.url())) {//不需要加密
        } else {
            //原始请求参数
            RequestBody body = request.body();
            if (body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                // The charset defaults to UTF-8 and is replaced by the one named in the body's
                // content type when present.
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // The body is split on "&" and "=" first; each key and value is then URL-decoded.
                String param = buffer.readString(charset);
                // A HashMap keeps no order and only the last value for a repeated key, so
                // "a=1&a=2" yields a=2.
                Map<String, String> params = new HashMap<>();
                String[] splits = param.split("&");
                for (String s : splits) {
                    String[] ps = s.split("=");
                    for (int i = 0; i < ps.length; i++) {
                        ps[i] = URLDecoder.decode(ps[i], "utf-8");
                    }
                    // A key with no value, as in "flag" or "flag=" (split drops the trailing empty
                    // string), maps to an empty string; a piece with two or more '=' signs, like
                    // "a=b=c", fits neither branch and is left out.
                    if (ps.length == 1) {
                        params.put(ps[0], "");
                    } else if (ps.length == 2) {
                        // A value reading "null" in any letter case becomes an empty string, e.g.
                        // "name=NULL" gives name -> "".
                        ps[1] = (ps[1] == null || ps[1].toUpperCase().equals("NULL")) ? "" : ps[1];
                        params.put(ps[0], ps[1]);
                    }
                }
                Logger.i("加密前：" + new Gson().toJson(params));
                //加密
                String newparam = "param=" + AESUtil.getInstance().produceParams(params);
                Logger.i("加密后：" + newparam);
                // The new body reuses the original content type, and post() makes the request a
                // POST whatever its method was.
                RequestBody newbody = MultipartBody.create(contentType, newparam);
                request = request.newBuilder().post(newbody).build();
            }
        }
        return request;
    }

    /**
     * Matches on the full URL string, query included, so a URL with a query after one of these
     * three endings is still encrypted.
     */
    private boolean escapEncrypt(HttpUrl httpUrl) {
        if (httpUrl.toString().endsWith("UpMutiImgs")) {
            return true;
        } else if (httpUrl.toString().endsWith("UploadSingle")) {
            return true;
        }
        else if (httpUrl.toString().endsWith("get_share_info")) {
            return true;
        }
        return false;
    }

    private okhttp3.Response decrypt(okhttp3.Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String str = buffer.clone().readString(charset);
            Logger.i("response:"+str);
        }
        return response;
    }
}

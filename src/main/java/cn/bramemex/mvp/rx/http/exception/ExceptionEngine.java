/*
 * Maps any Throwable from a request chain to a ServerException that carries one of four local
 * error codes and a short message. The checks run in a fixed order: HTTP status errors,
 * ServerExceptions that are already mapped, parse errors, timeouts, other IO errors, then
 * everything else.
 */
package cn.bramemex.mvp.rx.http.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 把请求链上的各种异常统一成 ServerException(错误类型, 提示信息)。
 * 服务器返回的 ServerException 原样保留（类型即服务器的 status）。
 */
public class ExceptionEngine {
    //未知错误
    public static final int UN_KNOWN_ERROR = 1000;
    //解析(服务器)数据错误
    public static final int ANALYTIC_SERVER_DATA_ERROR = 1001;
    //网络连接错误（连接失败、找不到主机、超时）
    public static final int CONNECT_ERROR = 1002;
    //HTTP 错误（非 2xx 响应）
    public static final int HTTP_ERROR = 1003;

    /**
     * Order matters: SocketTimeoutException is an IOException, so its branch must come before the
     * generic IOException branch. A timeout therefore gets the timeout message, though both
     * branches share CONNECT_ERROR.
     */
    public static ServerException handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Example: a 404 reply becomes status 1003 with 404 embedded in the message; the HTTP
            // code itself is not kept as the status.
            return new ServerException(HTTP_ERROR, "网络错误(" + httpException.code() + ")");
        } else if (e instanceof ServerException) {
            // Returned unchanged, so its status is not replaced by a local code, and mapping the
            // same exception twice is harmless.
            return (ServerException) e;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof MalformedJsonException
                || e instanceof ParseException) {
            // MalformedJsonException 是 IOException，必须先于网络错误判断
            return new ServerException(ANALYTIC_SERVER_DATA_ERROR, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ServerException(CONNECT_ERROR, "网络连接超时");
        } else if (e instanceof IOException) {
            // ConnectException、UnknownHostException 等
            return new ServerException(CONNECT_ERROR, "网络连接失败");
        } else {
            // Anything else, such as a NullPointerException, collapses to 1000 and its own message
            // is dropped.
            return new ServerException(UN_KNOWN_ERROR, "未知错误");
        }
    }
}

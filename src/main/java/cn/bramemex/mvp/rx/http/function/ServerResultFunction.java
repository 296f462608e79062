/*
 * Passes each Response through unchanged when isSuccess() holds; otherwise throws ServerException
 * built from its status and msg, which an RxJava operator such as map delivers downstream as
 * onError.
 */
package cn.bramemex.mvp.rx.http.function;

import cn.bramemex.mvp.rx.http.exception.ServerException;
import cn.bramemex.mvp.rx.http.retrofit.Response;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 服务器返回结果转换器
 */
public class ServerResultFunction<T> implements Function<Response<T>,Response<T>>{

    @Override
    public Response<T> apply(@NonNull Response<T> tResult) throws Exception {
        //服务器状态不成功时，抛异常
        if (!tResult.isSuccess()) {
            throw new ServerException(tResult.getStatus(), tResult.getMsg());
        }
        return tResult;
    }
}

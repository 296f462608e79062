/*
 * Logs any upstream Throwable and turns it into an error Observable carrying what
 * ExceptionEngine.handleException returns; its Function<Throwable, Observable<T>> shape fits
 * onErrorResumeNext, so the stream still ends in error.
 */
package cn.bramemex.mvp.rx.http.function;

import android.util.Log;

import cn.bramemex.mvp.rx.http.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 错误结果转换器
 */
public class ServerResultErrorFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(@NonNull Throwable e) throws Exception {
        Log.e(getClass().getSimpleName(), "ServerResultErrorFunction:" + e);
        return Observable.error(ExceptionEngine.handleException(e));
    }
}

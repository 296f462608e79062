/*
 * Observer for Response streams that unwraps results into two abstract hooks. It keeps
 * RxActionManagerImpl's table in step with the request: the entry is added on subscribe and
 * removed when the stream errors or completes.
 */
package cn.bramemex.note.base;

import android.content.Context;

import cn.bramemex.mvp.rx.http.exception.ExceptionEngine;
import cn.bramemex.mvp.rx.http.exception.ServerException;
import cn.bramemex.mvp.rx.http.retrofit.HttpRequestListener;
import cn.bramemex.mvp.rx.http.retrofit.Response;
import cn.bramemex.mvp.rx.http.retrofit.RxActionManagerImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：成功交给 onReqSuccess，失败交给 onError(错误类型, 提示信息)。
 * 订阅时以回调自身为 tag 登记到 RxActionManagerImpl，cancel() 可随时取消请求。
 */
public abstract class HttpRxCallback<T> implements Observer<Response<T>>, HttpRequestListener {
    protected Context mContext;

    public HttpRxCallback(Context context) {
        mContext = context;
    }

    public abstract void onReqSuccess(Response<T> response);

    /**
     * @param type 服务器的 status 或 ExceptionEngine 的错误类型
     */
    public abstract void onError(int type, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        // onSubscribe runs before any onNext, so cancel() can reach the request as soon as it is
        // subscribed.
        RxActionManagerImpl.getInstance().add(this, d);
    }

    @Override
    public void onNext(Response<T> response) {
        onReqSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        RxActionManagerImpl.getInstance().remove(this);
        // 已是 ServerException 的错误由 ExceptionEngine 原样返回，其余先映射
        ServerException exception = ExceptionEngine.handleException(e);
        // Example: a timeout arrives here as type 1002 with the timeout message; a server failure
        // keeps its own status.
        onError(exception.getStatus(), exception.getMsg());
    }

    @Override
    public void onComplete() {
        RxActionManagerImpl.getInstance().remove(this);
    }

    @Override
    public void cancel() {
        // onCanceled runs after the manager call and does nothing here unless a subclass overrides
        // it.
        RxActionManagerImpl.getInstance().cancel(this);
        onCanceled();
    }

    @Override
    public void onCanceled() {
    }
}

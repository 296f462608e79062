/*
 * Wires a Retrofit observable of Response<T> into one pipeline that converts failures, switches
 * threads, binds to a lifecycle and subscribes the caller's observer.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import cn.bramemex.mvp.rx.http.function.ServerResultErrorFunction;
import cn.bramemex.mvp.rx.http.function.ServerResultFunction;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发起请求：非成功状态转为 ServerException，错误统一映射，IO 线程请求、主线程回调，
 * 并随界面生命周期解除订阅。
 */
public class HttpRxServer {

    /**
     * callback 一般是 HttpRxCallback，它在 onSubscribe 时按 tag 登记请求，可用 cancel() 取消。
     */
    public static <T> void addRequest(Observable<Response<T>> observable, LifecycleProvider<?> lifecycle,
                                      Observer<Response<T>> callback) {
        // Order matters: map comes before onErrorResumeNext, so a failure thrown while mapping
        // also passes through the error function. subscribeOn runs the request on IO and observeOn
        // delivers callbacks on the main thread. bindToLifecycle ends the stream when the
        // provider's lifecycle ends.
        observable.map(new ServerResultFunction<T>())
                .onErrorResumeNext(new ServerResultErrorFunction<Response<T>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.<Response<T>>bindToLifecycle())
                .subscribe(callback);
    }
}

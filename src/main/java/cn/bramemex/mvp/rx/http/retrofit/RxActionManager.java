/*
 * Contract for keeping Disposable handles by tag so a caller can store, drop or cancel them.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import io.reactivex.disposables.Disposable;

public interface RxActionManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void cancel(T tag);
}

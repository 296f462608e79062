/*
 * Single shared registry from a caller-chosen tag to a request's Disposable: add stores it, cancel
 * disposes and removes it, remove drops it without disposing, and isDisposed treats an unknown tag
 * as finished.
 */
package cn.bramemex.mvp.rx.http.retrofit;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxActionManagerImpl implements RxActionManager<Object> {

    //持有请求的Disposable
    private ArrayMap<Object, Disposable> mMaps = new ArrayMap<>();
    /**
     * volatile plus the second null check inside the lock make the lazy init in getInstance create
     * one instance even when threads race.
     */
    private static volatile RxActionManagerImpl mInstance = null;

    public static RxActionManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (RxActionManagerImpl.class) {
                if (mInstance == null) {
                    mInstance = new RxActionManagerImpl();
                }
            }
        }
        return mInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxActionManagerImpl() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Disposable disposable) {
        // Adding a tag already present replaces its old Disposable without disposing it.
        mMaps.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (!mMaps.isEmpty()) {
            mMaps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (mMaps.isEmpty()) {
            return;
        }
        if (mMaps.get(tag) == null) {
            return;
        }
        if (!mMaps.get(tag).isDisposed()) {
            mMaps.get(tag).dispose();
        }
        mMaps.remove(tag);
    }

    //是否已经请求完成
    public boolean isDisposed(Object tag) {
        // A tag never added, or already removed, reports true, so an unknown tag looks like a
        // finished request.
        if (mMaps.isEmpty() || mMaps.get(tag) == null) {
            return true;
        } else {
            return mMaps.get(tag).isDisposed();
        }

    }
}

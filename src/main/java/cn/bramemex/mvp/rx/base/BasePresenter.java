/*
 * Holds a view and, when the provider is an Activity, that Activity as the context. A provider
 * that is also a BaseActivity gets this presenter registered as its lifecycle listener, so the
 * page's onDestroy reaches this class and clears all three references. Every other lifecycle hook
 * is empty, for subclasses to override as needed.
 */
package cn.bramemex.mvp.rx.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.bramemex.mvp.rx.listener.LifeCycleListener;

/**
 * Presenter 基类：持有 view 和生命周期提供者（页面）。页面是 BaseActivity 时注册为它的生命周期监听，
 * 页面销毁时放开 view 和页面，之后 getView() 返回 null。
 */
public abstract class BasePresenter<V, P> implements LifeCycleListener {

    private V mView;
    private Activity mActivity;
    protected Context mContext;

    /**
     * mActivity and mContext stay null when the provider is not an Activity, and in that case no
     * lifecycle listener is registered either.
     */
    public BasePresenter(V view, P provider) {
        mView = view;
        if (provider instanceof Activity) {
            mActivity = (Activity) provider;
            mContext = mActivity;
        }
        if (provider instanceof BaseActivity) {
            ((BaseActivity) provider).setOnLifeCycleListener(this);
        }
    }

    public V getView() {
        return mView;
    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // From here on getView(), getActivity() and mContext all yield null, so code that runs
        // later must check for null.
        mView = null;
        mActivity = null;
        mContext = null;
    }
}

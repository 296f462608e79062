/*
 * Callback contract that mirrors the seven Activity lifecycle methods; BasePresenter implements it
 * with empty bodies, except for onDestroy.
 */
package cn.bramemex.mvp.rx.listener;

import android.os.Bundle;

/**
 * 页面生命周期回调，BaseActivity 在对应的生命周期方法里转发给它。
 */
public interface LifeCycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

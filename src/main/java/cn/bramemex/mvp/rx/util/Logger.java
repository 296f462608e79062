/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package cn.bramemex.mvp.rx.util;

import android.util.Log;

/**
 * 统一 tag 的日志
 */
public class Logger {

    private static final String TAG = "RxMvp";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

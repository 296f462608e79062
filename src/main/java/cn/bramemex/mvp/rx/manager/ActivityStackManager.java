/*
 * Process-wide singleton that keeps a stack of live Activity instances; getManager is
 * synchronized, so concurrent first calls create only one instance.
 */
package cn.bramemex.mvp.rx.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 已打开页面的栈。BaseActivity 在 onCreate 入栈，在 onDestroy 出栈。
 */
public class ActivityStackManager {

    private static ActivityStackManager sManager;

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getManager() {
        if (sManager == null) {
            sManager = new ActivityStackManager();
        }
        return sManager;
    }

    /**
     * 入栈
     */
    public void push(Activity activity) {
        mActivityStack.push(activity);
    }

    /**
     * 出栈
     */
    public void remove(Activity activity) {
        // Removes the first equal occurrence, which need not be the top of the stack, and does
        // nothing when the activity is absent.
        mActivityStack.remove(activity);
    }
}

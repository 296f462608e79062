/*
 * Adjusts the window's status bar. The one-argument darkMode flips the light-status-bar flag on
 * API 23 and above. The colored variant first makes content draw behind a tinted bar on API 21 and
 * above, then delegates to it. setPaddingSmart pushes a view's content below the bar by the system
 * status bar height. Flag changes read the decor view's current flags and modify them, so other UI
 * flags already set are kept.
 */
package cn.bramemex.mvp.rx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：状态栏颜色、透明度、图标深浅，以及让导航栏避开状态栏。
 */
public class StatusBarUtil {

    /**
     * 设置状态栏图标为深色（dark = true）或浅色。API 23 以下不支持，直接忽略。
     */
    public static void darkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                // LIGHT_STATUS_BAR requests dark icons, meant for a light bar background.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 内容延伸到状态栏下面，状态栏涂成 color，透明度 alpha（0 全透明，1 不透明），并设置图标深浅。
     */
    public static void darkMode(Activity activity, int color, boolean dark, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set; otherwise
            // setStatusBarColor below has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the layout extend under the
            // status bar, which is why top views need setPaddingSmart.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Example: alpha 0.5 gives round(127.5) = 128; any alpha already in color is discarded
            // and only its RGB is kept.
            int a = Math.round(alpha * 255);
            window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
        }
        // Runs on every API level; below 23 it changes nothing.
        darkMode(activity, dark);
    }

    /**
     * 给 view 的顶部加上状态栏高度的 padding（固定高度时高度也一起加），让导航栏内容落在状态栏下方。
     */
    public static void setPaddingSmart(Context context, View view) {
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
        // and skipped, and wrap_content still grows through the padding. Calling this twice adds
        // the height twice.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 系统 status_bar_height 尺寸，没有时为 0
     */
    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }
}

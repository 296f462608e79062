/*
 * Converts density-independent pixels to whole screen pixels.
 */
package cn.bramemex.mvp.rx.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * dp 转 px，四舍五入取整
     */
    public static int dpToPxInt(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 gives (int) 28.0 =
        // 28.
        return (int) (dp * density + 0.5f);
    }
}

/*
 * Shows a short toast; it must be called on a thread with a Looper, normally the main thread.
 */
package cn.bramemex.mvp.rx.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 短时间显示 toast
     */
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

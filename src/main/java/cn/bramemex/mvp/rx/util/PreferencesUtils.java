/*
 * Reads and writes string values in one private SharedPreferences file, opened again from the
 * given context on every call.
 */
package cn.bramemex.mvp.rx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 SharedPreferences 中的字符串，所有键共用一个文件。
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "rx_preferences";

    public static String getString(Context context, String key, String defaultValue) {
        // The default comes back when the key is absent; a key stored with a non-string type makes
        // getString throw ClassCastException.
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * commit() writes synchronously, so the value can be read back at once.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}

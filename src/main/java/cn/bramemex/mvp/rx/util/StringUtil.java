/*
 * Holds one string helper that treats null and zero length alike.
 */
package cn.bramemex.mvp.rx.util;

public class StringUtil {

    /**
     * null 或长度为 0 时为空（只有空格不算空）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

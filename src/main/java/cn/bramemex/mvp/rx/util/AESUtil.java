/*
 * Turns a string map into an encrypted form-field value. The map is serialized with Gson,
 * encrypted with AES in CBC mode under a fixed key and IV, Base64-encoded without line breaks, and
 * then URL-encoded. The singleton holds no state between calls.
 */
package cn.bramemex.mvp.rx.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：参数转 JSON，AES/CBC/PKCS5Padding 加密，Base64，再 URL 编码，
 * 作为表单字段 param 的值发给服务器。服务器持有同一密钥和向量。
 */
public class AESUtil {
    /**
     * 16 字节密钥与向量（AES-128），与服务器共享。
     */
    public static final String KEY = "Rx7mQ2vL9pT4wZ8k";
    public static final String IV = "3nH6jD1fS5gB0yA8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AESUtil mInstance;

    public static AESUtil getInstance() {
        if (mInstance == null) {
            synchronized (AESUtil.class) {
                if (mInstance == null) {
                    mInstance = new AESUtil();
                }
            }
        }
        return mInstance;
    }

    private AESUtil() {
    }

    /**
     * 加密参数，返回可直接放进 "param=" 表单体的值。
     */
    public String produceParams(Map<String, String> params) {
        String json = new Gson().toJson(params);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A key or IV whose UTF-8 length AES does not accept (the IV must be 16 bytes) makes
            // init throw, which surfaces as the IllegalStateException below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(UTF_8)));
            // PKCS5 padding rounds the output up to the next multiple of 16 bytes: a 20-byte JSON
            // gives 32 bytes, and an empty map's "{}" gives 16.
            byte[] encrypted = cipher.doFinal(json.getBytes(UTF_8));
            // NO_WRAP keeps the text on one line; the default flags would insert a newline every
            // 76 characters.
            String base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            // Base64 的 + / = 在表单体里需要转义
            return URLEncoder.encode(base64, "UTF-8");
        } catch (Exception e) {
            // 密钥和算法都是常量，走到这里说明运行环境不支持 AES
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }
}

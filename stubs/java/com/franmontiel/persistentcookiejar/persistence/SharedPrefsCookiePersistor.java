/*
 * Stand-in for the PersistentCookieJar library (com.franmontiel:PersistentCookieJar), which no
 * registry here serves. It holds only the members the app uses.
 */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, one entry per name/domain/path, stored as Set-Cookie text.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            // The key is name|domain|path; the cookie is parsed back against a url on its domain
            // and path, so host-only and domain cookies come back as they were.
            String[] parts = entry.getKey().split("\\|", 3);
            String serialized = (String) entry.getValue();
            HttpUrl url = new HttpUrl.Builder()
                    .scheme(serialized.contains("; secure") ? "https" : "http")
                    .host(parts[1])
                    .encodedPath(parts[2])
                    .build();
            Cookie cookie = Cookie.parse(url, serialized);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(SetCookieCache.key(cookie), cookie.toString());
        }
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.commit();
    }
}

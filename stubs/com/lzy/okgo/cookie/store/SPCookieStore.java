// Stand-in for com.lzy.okgo.cookie.store.SPCookieStore of OkGo 3 (not served by any registry here).
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, per host, as Set-Cookie text, so they outlive the process.
 */
public class SPCookieStore {

    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> byName = new LinkedHashMap<String, Cookie>();
        for (Cookie cookie : read(url)) {
            byName.put(cookie.name() + cookie.path(), cookie);
        }
        for (Cookie cookie : cookies) {
            byName.put(cookie.name() + cookie.path(), cookie);
        }
        Set<String> texts = new HashSet<String>();
        for (Cookie cookie : byName.values()) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                texts.add(cookie.toString());
            }
        }
        // Cookies are stored per host as Set-Cookie text and reread from SharedPreferences on each
        // call, while OkGo 3 keeps them in a memory map and writes each one in its own serialized
        // form.
        preferences.edit().putStringSet(url.host(), texts).apply();
    }

    /** The stored, unexpired cookies that apply to url. */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Cookie cookie : read(url)) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (String text : preferences.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}

/*
 * Persists OkHttp cookies across app restarts. saveAll and removeAll map each cookie to a string
 * key and batch their edits into a single apply, loadAll rebuilds cookies by parsing each stored
 * string against the URL held in its key, and clear wipes the file.
 */
package com.torderel.health.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in the SharedPreferences file "CookiePersistence", one entry per cookie keyed by
 * scheme, domain, path and name, stored in Set-Cookie form.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            HttpUrl url = HttpUrl.parse(key.substring(0, key.lastIndexOf('|')));
            // Cookie.parse returns null for text it cannot parse or for a domain that does not
            // match the URL; such entries are skipped but stay stored.
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // A cookie with the same scheme, domain, path and name replaces the earlier entry, and
            // toString's Set-Cookie form keeps the attributes that Cookie.parse reads back.
            editor.putString(createCookieKey(cookie), cookie.toString());
        }
        // apply writes to disk in the background, but the in-memory map updates at once, so a
        // following loadAll already sees the change.
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(createCookieKey(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * e.g. "https://example.com/path|name": the part before '|' is the URL the cookie is parsed
     * against when loaded.
     */
    private static String createCookieKey(Cookie cookie) {
        // Because the scheme comes from the secure flag, two cookies with the same name, domain
        // and path but different secure flags get separate keys.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}

package com.torderel.health.http.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /**
     * Adds all the new {@link Cookie}s to the existing session cookies, if new or identical cookies, existing values will be replaced.
     *
     * @param cookies a list of new session {@link Cookie}s to be added
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * Empties the cache; iterating afterwards yields no cookies.
     */
    void clear();
}

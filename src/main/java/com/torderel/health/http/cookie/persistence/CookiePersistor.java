package com.torderel.health.http.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * saveAll adds without dropping earlier entries, so cookies leave storage only through removeAll
 * or clear.
 */
public interface CookiePersistor {

    /**
     * Load all the previously persisted {@link Cookie}s when initializing the jar.
     *
     * @return a collection of persisted cookies
     */
    List<Cookie> loadAll();

    /**
     * Save new cookies that should be persisted KEEPING OLD COOKIES INTACT.
     *
     * @param cookies the cookies to be persisted
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Remove the specified cookies from persistence
     *
     * @param cookies the cookies to be deleted
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Clear all the persisted cookies
     */
    void clear();
}

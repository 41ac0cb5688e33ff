package com.torderel.health.http.cookie;

import okhttp3.CookieJar;

/**
 * A CookieJar that can also drop stored cookies, either all of them or only session ones.
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Clear all the cookies from the persistence
     */
    void clear();

    /**
     * Clear all the session cookies
     */
    void clearSession();

}

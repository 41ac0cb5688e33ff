package com.torderel.health;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.torderel.health";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 180;
    public static final String VERSION_NAME = "1.8.03";

    // Fields from build type: release
    public static final String URL_BASE_REST = "https://public.service-host.example/base-rest/";
    public static final String URL_HYBRID = "https://webprod.service-host.example/";
    public static final String URL_HYBRID_OFFLINE = "http://strapi-product.developer.service-host.example/";
    public static final String URL_SERVICE = "https://webprod.service-host.example/api/healthapp-mobile/";
    public static final String URL_SSO = "https://sso.service-host.example/";
}

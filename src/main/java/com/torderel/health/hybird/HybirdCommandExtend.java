/*
 * Fixed command-name strings for the hybrid module; each constant holds the exact text a command
 * must match, for example "share" or "playVideo".
 */
package com.torderel.health.hybird;

public class HybirdCommandExtend {

    public static final String hybridLoading = "loading";

    public static final String hybridHeathSet = "heathSet";

    public final static String hybridShare = "share";

    public final static String hybridPermissions = "permissions";

    public final static String hybridFetch = "fetch";

    public final static String hybridVideoPlay = "playVideo";

    public final static String hybridPay = "pay";

    public final static String hybridStatusBar = "statusBar";

    public final static String hybridLoginOut = "loginOut";

    public final static String hybridSelectHeathData = "selectHeathData";

}

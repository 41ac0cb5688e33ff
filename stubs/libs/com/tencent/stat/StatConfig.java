// Stand-in for Tencent MTA analytics' com.tencent.stat.StatConfig: no analytics here, records nothing.
package com.tencent.stat;

import android.content.Context;

public final class StatConfig {

    private StatConfig() {
    }

    public static void setDebugEnable(boolean debug) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }
}

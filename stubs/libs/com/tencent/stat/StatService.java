// Stand-in for Tencent MTA analytics' com.tencent.stat.StatService: no analytics here, records nothing.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    }
}

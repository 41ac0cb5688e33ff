// Stand-in for com.badoo.mobile.util.WeakHandler (android-weak-handler): posts Runnables to a
// Handler. The callers drop the WeakHandler right after posting, so tasks are held by the Handler.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler mExec;

    /** Posts to the Looper of the calling thread. */
    public WeakHandler() {
        mExec = new Handler();
    }

    public WeakHandler(Looper looper) {
        mExec = new Handler(looper);
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }
}

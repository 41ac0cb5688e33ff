/*
 * Holds one process-wide Delegate that opens hybrid pages from an Activity; setDelegate must run
 * before getDelegate, which fails through Preconditions while nothing has been set.
 */
package com.torderel.hybird;

import android.app.Activity;

import com.torderel.hybird.param.HybridPageJumpParam;
import com.torderel.utils.Preconditions;

public class HybridDelegate {


    private static Delegate mDelegate;

    public static Delegate getDelegate() {
        Preconditions.checkNotNull(mDelegate, "plase set LiveDelegate in Application");
        return mDelegate;
    }

    public static void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public interface Delegate {

        void startHybridActivity(Activity activity, HybridPageJumpParam param);

    }
}

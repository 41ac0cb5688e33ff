/*
 * Implements the delegate that App installs in onCreate, so page jumps routed through
 * HybridDelegate open HybridWebViewActivity with the given parameters.
 */
package com.torderel.health.app;

import android.app.Activity;

import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.hybird.HybridDelegate;
import com.torderel.hybird.param.HybridPageJumpParam;

public class HybridDelegateImp implements HybridDelegate.Delegate {
    @Override
    public void startHybridActivity(Activity context, HybridPageJumpParam pageJumpParam) {
        HybridWebViewActivity.startActivity(context, pageJumpParam);
    }
}

/*
 * An empty RelativeLayout whose single context constructor adds nothing.
 */
package com.torderel.health.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class KgPicker extends RelativeLayout {
    public KgPicker(Context context) {
        super(context);
    }
}

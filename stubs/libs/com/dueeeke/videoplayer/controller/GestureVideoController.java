// Stand-in for DKVideoPlayer 2.x com.dueeeke.videoplayer.controller.GestureVideoController. The
// app's controllers use none of its swipe gestures, so it adds nothing to BaseVideoController.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public abstract class GestureVideoController extends BaseVideoController {

    public GestureVideoController(@NonNull Context context) {
        super(context);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

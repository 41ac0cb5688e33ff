package com.torderel.health.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Background picture of a family plan card: a RatioImageView, so the card is as tall as the
 * picture's aspect (or the ratio attr) makes it at full width.
 */
public class PlanImage extends RatioImageView {

    public PlanImage(Context context) {
        super(context);
    }

    public PlanImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

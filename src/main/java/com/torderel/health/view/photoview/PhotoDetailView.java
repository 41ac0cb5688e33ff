/*
 * Three matrices make up the drawing transform. mBaseMatrix fits the drawable centred in the view
 * and is rebuilt when the drawable or the size changes. mSuppMatrix holds the user's zoom and pan,
 * and mDrawMatrix is their product, which is set on the view. Each gesture changes mSuppMatrix and
 * then calls applyMatrix, which keeps the image from drifting out of the view.
 */
package com.torderel.health.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its image fitted to the view; pinch zooms up to 3x, double tap toggles 2x, a drag pans the
 * zoomed image. While zoomed it keeps the touches from its parent (e.g. a ViewPager).
 */
public class PhotoDetailView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoDetailView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Quick scale is off so that a double tap goes to the 2x toggle instead of starting a
        // one-finger zoom.
        mScaleDetector.setQuickScaleEnabled(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x the target is 1x, otherwise 2x. Dividing by the current scale turns the
                // target into the relative factor zoomBy expects: at 1.5x the factor is 1/1.5, and
                // at 1x it is 2.
                zoomBy((getScale() > 1f ? 1f : 2f) / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the finger's movement reversed, so translating by their
                // negatives moves the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Reads the X scale entry only, since zoom always scales both axes equally and nothing
     * rotates.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the resulting total scale to [1, MAX_SCALE] and turns it back into a relative
        // factor. At 2.5x, a pinch factor of 1.5 would give 3.75; that is clamped to 3, so the
        // factor becomes 1.2.
        factor = Math.max(1f, Math.min(scale * factor, MAX_SCALE)) / scale;
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // The parent may intercept only at 1x with a single finger, so a pager can swipe pages
        // then but not while the image is zoomed, panned or pinched.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // Waits until there is a drawable of known size and a view with a width; onSizeChanged
        // calls this again once the view has been sized.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // A new image or a new size drops any zoom and pan.
        mSuppMatrix.reset();
        applyMatrix();
    }

    /** Keeps the image centred where it is smaller than the view and edge to edge where larger. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        // An image narrower than the view is centred. A wider one is pulled back so no gap shows
        // at either edge. Example: view 1000, image 1500 wide at left 100 give max(1000 - 1600,
        // min(0, -100)) = -100, which moves its left edge to 0.
        float dx = mRect.width() <= getWidth() ? (getWidth() - mRect.width()) / 2 - mRect.left
                : Math.max(getWidth() - mRect.right, Math.min(0, -mRect.left));
        float dy = mRect.height() <= getHeight() ? (getHeight() - mRect.height()) / 2 - mRect.top
                : Math.max(getHeight() - mRect.bottom, Math.min(0, -mRect.top));
        // The correction also goes into mSuppMatrix so that the next gesture starts from the
        // corrected place; mDrawMatrix gets the same translation because it was already computed.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }
}

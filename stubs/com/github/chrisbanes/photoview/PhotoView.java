// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView), which no registry serves: an ImageView
// that fits its image by the chosen scale type (base matrix), zooms it by a scale (supplementary
// matrix, about the view's centre or the pinch focus), pans it by dragging, keeps it in bounds, and
// draws through the image matrix. Zoom transitions are applied at once.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private ScaleType scaleType; // may be set by ImageView's constructor, before the fields below
    private final Matrix baseMatrix = new Matrix(), suppMatrix = new Matrix(), drawMatrix = new Matrix();
    private float minScale = 1f, midScale = 1.75f, maxScale = 3f;
    private boolean zoomable = true;
    private OnScaleChangedListener scaleListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;

    public PhotoView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor(), s = getScale();
                if (Float.isNaN(f) || Float.isInfinite(f)) return false;
                if ((s < maxScale || f < 1f) && (s > minScale || f > 1f)) scaleBy(f, d.getFocusX(), d.getFocusY(), true);
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) { scaleListener = listener; }

    public void setZoomable(boolean zoomable) { this.zoomable = zoomable; }

    /** Zooms are applied at once (see setScale), so there is no transition to time. */
    public void setZoomTransitionDuration(int milliseconds) { }

    /** The three zoom steps; they must ascend, as in PhotoView. */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        if (minimumScale >= mediumScale || mediumScale >= maximumScale)
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        minScale = minimumScale;
        midScale = mediumScale;
        maxScale = maximumScale;
    }

    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) { setScale(scale, false); }

    /**
     * Animated, the zoom runs on the next frame (after a drawable being set now has reset the
     * matrix) and is reported to the listener, as PhotoView's zoom animation is; otherwise it is set
     * at once, unreported.
     */
    public void setScale(float scale, boolean animate) {
        if (animate) {
            post(() -> scaleBy(scale / getScale(), getWidth() / 2f, getHeight() / 2f, true));
        } else {
            suppMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            apply();
        }
    }

    private void scaleBy(float factor, float focusX, float focusY, boolean notify) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
        if (notify && scaleListener != null) scaleListener.onScaleChange(factor, focusX, focusY);
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type == null || type == ScaleType.MATRIX) return;
        scaleType = type;
        update();
    }

    @Override
    public ScaleType getScaleType() { return scaleType; }

    @Override
    public Matrix getImageMatrix() { return drawMatrix; }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) update();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float s = getScale();
            if (s < minScale) setScale(minScale);
            else if (s > maxScale) setScale(maxScale);
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /** Recomputes the base matrix for the drawable and view size and resets the zoom. */
    private void update() {
        if (baseMatrix == null) return; // called from ImageView's constructor
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight(), vh = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = d == null ? 0 : d.getIntrinsicWidth(), dh = d == null ? 0 : d.getIntrinsicHeight();
        if (dw > 0 && dh > 0 && vw > 0 && vh > 0) {
            float sw = vw / dw, sh = vh / dh;
            switch (scaleType) {
                case CENTER:
                    baseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(sw, sh);
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float s = Math.min(1f, Math.min(sw, sh));
                    baseMatrix.postScale(s, s);
                    baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                }
                case FIT_XY:
                    baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.END);
                    break;
                default:
                    baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    /** Keeps the image covering the view where it is larger, centred where it is smaller, then draws. */
    private void apply() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(r);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight(), vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = r.width() <= vw ? (vw - r.width()) / 2f - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2f - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            if (vw > 0 && vh > 0 && (dx != 0 || dy != 0)) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
        invalidate();
    }
}

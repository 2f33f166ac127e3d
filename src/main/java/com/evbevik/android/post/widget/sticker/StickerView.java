/*
 * Draws one resource bitmap through a matrix and turns single-finger touches into moves,
 * scale-and-rotate steps or a delete tap. onTouchEvent picks a mode on ACTION_DOWN from where the
 * finger lands, ACTION_MOVE applies that mode to the matrix as a step from the last point, and
 * onDraw repaints from the matrix, so each gesture only edits matrix state. The pts buffer is
 * refilled by mapCorners before each use, since drawing, hit tests and scaling all read corners
 * from it. Listeners hear onTop and onEdit when a drag starts, onActionUp when a move or resize
 * ends, and onDeleteClick when the cross is tapped.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

/**
 * Image sticker filling its parent. The bitmap of resId is drawn through a matrix in this view's
 * coordinates, which getMatrix returns and setMatrix restores. Dragging the image moves it, the
 * handle at its bottom-right corner scales and rotates it about its center, and the cross at its
 * top-left corner deletes it; both show only in edit mode. Touches outside the image pass through.
 */
public class StickerView extends AppCompatImageView implements ISticker {
    /**
     * Set by setImageResource together with the decoded bitmap.
     */
    public int resId;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until setMatrix or the first onDraw with a measured width fixes a start position; once
     * true, onDraw never recentres the image.
     */
    private boolean matrixSet;
    private boolean editMode;
    private OperationListener listener;

    /**
     * Chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2, DELETE = 3;
    private int touchMode = NONE;
    private float lastX, lastY;
    private final float iconRadius;
    private final float minSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Scratch space for four x,y corner pairs, shared by drawing, hit tests and scaling;
     * mapCorners overwrites it each time.
     */
    private final float[] pts = new float[8];

    public StickerView(Context context) {
        super(context);
        // Icons are 12 dp in radius, and the image's diagonal may not shrink below 24 dp.
        iconRadius = PxUtils.dp2px(context, 12);
        minSize = PxUtils.dp2px(context, 24);
        paint.setStrokeWidth(PxUtils.dp2px(context, 1.5f));
    }

    @Override
    public void setImageResource(int resId) {
        this.resId = resId;
        // When decoding gives null, onDraw and onTouchEvent both return early, so the view draws
        // nothing and takes no touches.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setMatrix(Matrix m) {
        // Copies the values of m, and marking it set stops onDraw's first-frame centring.
        matrix.set(m);
        matrixSet = true;
        invalidate();
    }

    /**
     * A copy of the drawing matrix: bitmap pixels to this view's coordinates.
     */
    @Override
    public Matrix getMatrix() {
        return new Matrix(matrix);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        if (!matrixSet && getWidth() > 0) {
            // Starts centred, at most half the view's width.
            float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            matrixSet = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!editMode) return;
        mapCorners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // Joins each corner to the next, with the modulo wrapping the last corner back to the
            // first, so the outline follows rotation.
            canvas.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], paint);
        }
        float r = iconRadius, h = r / 2;
        drawIcon(canvas, pts[0], pts[1]);
        // Cross on the delete icon at the top-left corner; the three lines after the second icon
        // draw a diagonal arrow on the resize handle.
        canvas.drawLine(pts[0] - h, pts[1] - h, pts[0] + h, pts[1] + h, paint);
        canvas.drawLine(pts[0] + h, pts[1] - h, pts[0] - h, pts[1] + h, paint);
        drawIcon(canvas, pts[4], pts[5]);
        canvas.drawLine(pts[4] - h, pts[5] - h, pts[4] + h, pts[5] + h, paint);
        canvas.drawLine(pts[4] + h, pts[5] + h, pts[4] + h, pts[5], paint);
        canvas.drawLine(pts[4] + h, pts[5] + h, pts[4], pts[5] + h, paint);
    }

    private void drawIcon(Canvas canvas, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCC000000);
        canvas.drawCircle(x, y, iconRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /**
     * pts gets the image corners in view coordinates: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private void mapCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        pts[0] = 0; pts[1] = 0; pts[2] = w; pts[3] = 0;
        pts[4] = w; pts[5] = h; pts[6] = 0; pts[7] = h;
        matrix.mapPoints(pts);
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        // Maps the touch back into bitmap pixels, so the test follows rotation and scale rather
        // than a view-aligned box.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapCorners();
                // Icons are checked before the image body, so a touch on a handle that overlaps
                // the image resizes or deletes instead of dragging.
                if (editMode && Math.hypot(x - pts[0], y - pts[1]) <= iconRadius) {
                    touchMode = DELETE;
                } else if (editMode && Math.hypot(x - pts[4], y - pts[5]) <= iconRadius) {
                    touchMode = RESIZE;
                } else if (onImage(x, y)) {
                    touchMode = DRAG;
                    bringToFront();
                    if (listener != null) {
                        listener.onTop(this);
                        listener.onEdit(this);
                    }
                } else {
                    touchMode = NONE;
                    return false;
                }
                Utility.attemptClaimDrag(this);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Only the distance since the last event is added, so the image keeps its
                    // offset from where the finger grabbed it.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    scaleAndRotate(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchMode == DELETE) {
                    mapCorners();
                    // The delete fires only if the finger lifts within twice the icon radius of
                    // the cross; sliding further away drops the tap.
                    if (Math.hypot(x - pts[0], y - pts[1]) <= iconRadius * 2 && listener != null) {
                        listener.onDeleteClick();
                    }
                } else if (touchMode != NONE && listener != null) {
                    listener.onActionUp(this);
                }
                touchMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        // Any other action is claimed only while a gesture is running.
        return touchMode != NONE;
    }

    /**
     * Scales and turns about the image center so that the handle follows the finger from the last
     * point to (x, y); the image never gets smaller than minSize across.
     */
    private void scaleAndRotate(float x, float y) {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        double before = Math.hypot(lastX - c[0], lastY - c[1]);
        double after = Math.hypot(x - c[0], y - c[1]);
        // Below 1 px from the center the step is skipped, which avoids a near-zero divisor and an
        // undefined angle; otherwise moving from 100 px to 120 px away scales by 1.2.
        if (before < 1) return;
        float scale = (float) (after / before);
        mapCorners();
        // A shrinking step that would take the diagonal under minSize keeps scale 1, while the
        // rotation below still applies.
        if (scale < 1 && Math.hypot(pts[4] - pts[0], pts[5] - pts[1]) * scale < minSize) scale = 1;
        // Angle the finger swept about the center since the last point; its sign turns the image
        // the same way as the finger.
        double degrees = Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
        matrix.postScale(scale, scale, c[0], c[1]);
        matrix.postRotate((float) degrees, c[0], c[1]);
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    /**
     * Image stickers carry no TextData; their state is resId and the matrix.
     */
    @Override
    public TextData getTextData() {
        return null;
    }

    @Override
    public void setTextData(TextData textData) {
    }

    @Override
    public void updateViewLocation(TextData textData) {
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);

        void onActionUp(StickerView stickerView);
    }
}

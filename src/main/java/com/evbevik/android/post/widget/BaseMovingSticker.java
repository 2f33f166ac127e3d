/*
 * Base for stickers whose content view can be dragged, scaled and rotated on screen, with top,
 * delete and resize icons that follow it. A subclass must call bindBaseView with its inflated
 * layout before init, which wires the icon clicks and the touch handlers. Dragging the content
 * shifts it and the icons by the finger's offset from the down point. Dragging the resize icon
 * measures angle and distance against the content's center to set a live scale and rotation,
 * committed to totalScale and totalRotation on release. Those totals feed getTextData, getMatrix
 * and the preview size, and all callbacks reach the OperationListener cast to T.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.sticker.ISticker;
import com.evbevik.android.post.widget.sticker.ISticker2;

public abstract class BaseMovingSticker<T extends BaseMovingSticker> extends RelativeLayout implements ISticker, ISticker2 {

    protected Context mContext;

    protected View mContentView;

    /**
     * Committed scale and rotation in degrees from finished resize gestures; a gesture in progress
     * multiplies or adds its own values on top.
     */
    protected float totalScale = 1;
    protected float totalRotation = 0;

    ImageView deleteIv, topIv, resizeIv;

    private float actionIconSize;

    protected TextData mTextData;
    private OperationListener<T> mListener;

    private boolean isResizing;
    private float centerX, centerY;
    /**
     * Reset at each resize down and combined with the totals only on release.
     */
    private float scaleThisTime = 1, rotationThisTime = 0;
    private double startDistance;
    private float startX, startY;

    private boolean isEditMode;
    /**
     * Edit mode as it was at the last down event, taken before onEdit runs, so a tap counts as a
     * click only if the sticker was already in edit mode.
     */
    private boolean isEditMode_bak;

    private long lastClick;
    private float downX, downY;
    private float contentX, contentY, icon0X, icon0Y, icon1X, icon1Y, icon2X, icon2Y;
    private boolean startMoving;
    private int CLICK_DISTANCE;
    private int NOT_MOVING_DISTANCE;
    /**
     * Vertical offset added to view Y to compare with raw screen Y; defaults to status bar height
     * plus 56 dp and can be replaced by setTOP.
     */
    private int TOP;

    public BaseMovingSticker(Context context) {
        this(context, null);
    }

    public BaseMovingSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Must run before init, which dereferences these views; the layout has to contain all four
     * ids.
     */
    protected void bindBaseView(View view) {
        topIv = (ImageView) view.findViewById(R.id.sticker_icon_top);
        deleteIv = (ImageView) view.findViewById(R.id.sticker_icon_delete);
        resizeIv = (ImageView) view.findViewById(R.id.sticker_icon_resize);
        mContentView = view.findViewById(R.id.sticker_content);
    }

    private boolean hideDeleteIcon;

    public void setHideDeleteIcon(boolean hideDeleteIcon) {
        this.hideDeleteIcon = hideDeleteIcon;
    }

    protected boolean hideActionIcon;

    /**
     * Pixel thresholds are derived from density here, so touch handling is only correct after this
     * call.
     */
    protected void init() {

        CLICK_DISTANCE = PxUtils.dp2px(getContext(), 6);
        NOT_MOVING_DISTANCE = PxUtils.dp2px(getContext(), 10);
        TOP = PixelUtils.getStatusBarHeight(getContext()) + PxUtils.dp2px(getContext(), 56);

        actionIconSize = PxUtils.dp2px(mContext, 24);

        // Brings this sticker above its siblings before notifying the listener.
        topIv.setOnClickListener(v -> {
            bringToFront();
            if (mListener != null) {
                mListener.onTop(getT());
            }
        });
        deleteIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDelete(getT());
            }
        });

        mContentView.setOnTouchListener((v, event) -> onMove(event));
        resizeIv.setOnTouchListener((v, event) -> onScaleRotate(event));

    }

    /**
     * Sets a flag that stops both touch handlers; setEditMode(true) can make the icons visible
     * again, but gestures stay blocked.
     */
    public void hideActionIcon() {
        hideActionIcon = true;
        topIv.setVisibility(GONE);
        deleteIv.setVisibility(GONE);
        resizeIv.setVisibility(GONE);
    }

    public void setTOP(int TOP) {
        this.TOP = TOP;
    }

    private boolean onMove(MotionEvent event) {
        // Returning false lets the touch go to views below while icons are hidden.
        if (hideActionIcon) return false;

        Utility.attemptClaimDrag(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start positions are saved so each move sets absolute positions from these values
                // plus the finger offset, with no drift between events.
                downX = event.getRawX();
                downY = event.getRawY();
                contentX = mContentView.getX();
                contentY = mContentView.getY();
                icon0X = topIv.getX();
                icon0Y = topIv.getY();
                icon1X = deleteIv.getX();
                icon1Y = deleteIv.getY();
                icon2X = resizeIv.getX();
                icon2Y = resizeIv.getY();
                isEditMode_bak = isEditMode;

                long thisClick = System.currentTimeMillis();
                // A down within 180 ms of the last one is still consumed but skips onEdit and
                // leaves lastClick unchanged.
                if (thisClick - lastClick < 180) return true;
                lastClick = thisClick;
                if (mListener != null) {
                    mListener.onEdit(getT());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger passes 10 dp on either axis; after that
                // every move is applied, even small ones.
                if (!startMoving && Math.abs(event.getRawX() - downX) < NOT_MOVING_DISTANCE && Math.abs(event.getRawY() - downY) < NOT_MOVING_DISTANCE) {
                    return true;
                }
                startMoving = true;
                float _x = event.getRawX();
                float _y = event.getRawY();
                float incX = _x - downX;
                float incY = _y - downY;
                mContentView.setX(contentX + incX);
                mContentView.setY(contentY + incY);

                topIv.setX(icon0X + incX);
                topIv.setY(icon0Y + incY);
                deleteIv.setX(icon1X + incX);
                deleteIv.setY(icon1Y + incY);
                resizeIv.setX(icon2X + incX);
                resizeIv.setY(icon2Y + incY);

                // The center is updated after each move so a later resize gesture measures from
                // the new position.
                getContentCenterXY();
                break;
            case MotionEvent.ACTION_UP:
                if (isEditMode_bak) {
                    // A tap is under 6 dp of straight-line travel: a 3 px by 4 px slip gives 5 px,
                    // which counts as a click if 6 dp is more than that.
                    double _flag = Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                    if (_flag < CLICK_DISTANCE && !startMoving) {
                        if (mListener != null) {
                            mListener.onClick(getT());
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onActionUp(getT());
                }
                startMoving = false;
                break;
            // Actions other than down, move and up are not consumed.
            default:
                return false;
        }
        return true;
    }

    private boolean onScaleRotate(MotionEvent event) {
        // Unlike onMove, this consumes the touch while icons are hidden.
        if (hideActionIcon) return true;

        Utility.attemptClaimDrag(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isResizing = true;
                scaleThisTime = 1;
                rotationThisTime = 0;
                getContentCenterXY();
                startX = event.getRawX();
                startY = event.getRawY();
                // The distance is taken from the center with half the icon size removed on each
                // axis, and scale later compares against it.
                startDistance = Math.hypot((startX - centerX) - actionIconSize / 2, (startY - centerY) - actionIconSize / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    calScaleAndRotation(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isResizing) {
                    isResizing = false;
                    totalScale *= scaleThisTime;
                    totalRotation += rotationThisTime;
                }
                if (mListener != null) {
                    mListener.onActionUp(getT());
                }
                break;
        }
        return true;
    }

    private void getContentCenterXY() {
        centerX = mContentView.getX() + mContentView.getWidth() / 2f;
        centerY = TOP + mContentView.getY() + mContentView.getHeight() / 2f;
    }

    private void calScaleAndRotation(float x, float y) {
        // atan of dx/dy plus the shift by π when the point is above the center covers the full
        // circle. With center (0,0), start (100,100) gives π/4, and (100,-100) gives -π/4 - π =
        // -5π/4, so rotation is 3π/2, or 270°. A dy of zero gives ±infinity and atan returns ±π/2.
        double angle1 = Math.atan((startX - centerX) / (startY - centerY));
        if (startY < centerY) {
            angle1 = angle1 - Math.PI;
        }
        double angle2 = Math.atan((x - centerX) / (y - centerY));
        if (y < centerY) {
            angle2 = angle2 - Math.PI;
        }

        rotationThisTime = (float) ((angle1 - angle2) * 180 / Math.PI);
        // Ratio to the start distance: going from 100 to 150 px gives 1.5, and with totalScale 2
        // the content shows at 3.
        scaleThisTime = (float) (Math.hypot((x - centerX) - actionIconSize / 2, (y - centerY) - actionIconSize / 2) / startDistance);

        float total_rotate = totalRotation + rotationThisTime;
        float total_scale = totalScale * scaleThisTime;

        mContentView.setRotation(total_rotate);
        mContentView.setScaleX(total_scale);
        mContentView.setScaleY(total_scale);

        calActionIconPosition(total_rotate, total_scale);
    }

    /**
     * The scaled half-diagonal at the rotated corner angle gives the bottom-right corner offset
     * from the center. The resize icon sits there, pushed outward by half its own diagonal at 45°
     * plus the rotation, and the top icon sits at the opposite corner. For 200 by 100 at scale 1
     * and rotation 0 the offset is (100, 50). Each icon is then moved back by half its size to its
     * top-left, and TOP is removed to return to parent coordinates.
     */
    private void calActionIconPosition(float total_rotate, float total_scale) {
        float _width = mContentView.getWidth() * total_scale;
        float _height = mContentView.getHeight() * total_scale;
        double cornerLength = Math.sqrt(_width * _width + _height * _height) / 2;
        double cornerAngle = Math.atan(_height / _width);

        double top_delta_angle = cornerAngle + (total_rotate / 180f) * Math.PI;
        double top_delta_x = cornerLength * Math.cos(top_delta_angle);
        double top_delta_y = cornerLength * Math.sin(top_delta_angle);

        double thisIconX = centerX + top_delta_x;
        double thisIconY = centerY + top_delta_y;
        double angele = ((total_rotate + 45) / 180f) * Math.PI;
        double _l = Math.sqrt(2) * (actionIconSize / 2);
        double _x = _l * Math.cos(angele);
        double _y = _l * Math.sin(angele);
        resizeIv.setX((float) (thisIconX + _x - actionIconSize / 2));
        resizeIv.setY((float) (thisIconY + _y - actionIconSize / 2) - TOP);

        thisIconX = centerX - top_delta_x;
        thisIconY = centerY - top_delta_y;
        topIv.setX((float) (thisIconX - _x - actionIconSize / 2));
        topIv.setY((float) (thisIconY - _y - actionIconSize / 2) - TOP);

        // Moving from the bottom-right corner by the scaled height, perpendicular to the rotation,
        // reaches the top-right corner; with rotation 0 that is (w/2, -h/2) from the center.
        angele = ((90 - total_rotate) / 180f) * Math.PI;
        thisIconX = centerX + top_delta_x + _height * Math.cos(angele);
        thisIconY = centerY + top_delta_y - _height * Math.sin(angele);
        deleteIv.setX((float) (thisIconX + _y - actionIconSize / 2));
        deleteIv.setY((float) (thisIconY - _x - actionIconSize / 2) - TOP);
    }

    /**
     * The matrix translates to the scaled content's top-left in parent coordinates and rotates
     * about its center; scale is not part of it. Width 200 at scale 1.5 shifts left by 50.
     */
    @Override
    public Matrix getMatrix() {
        float _width_increase = (mContentView.getWidth() * (totalScale - 1)) / 2;
        float _height_increase = (mContentView.getHeight() * (totalScale - 1)) / 2;

        Matrix drawableMatrix = new Matrix();
        drawableMatrix.postTranslate(getX() + mContentView.getX() - _width_increase, getY() + mContentView.getY() - _height_increase);

        float rotationDx = getX() + mContentView.getX() - _width_increase + mContentView.getWidth() * totalScale / 2;
        float rotationDy = getY() + mContentView.getY() - _height_increase + mContentView.getHeight() * totalScale / 2;
        drawableMatrix.postRotate(totalRotation, rotationDx, rotationDy);
        return drawableMatrix;
    }

    @Override
    public TextData getTextData() {
        mTextData.scale = totalScale;
        mTextData.rotation = totalRotation;
        mTextData.x = mContentView.getX();
        mTextData.y = mContentView.getY();
        return mTextData;
    }

    @Override
    public void setTextData(TextData textData) {
        this.mTextData = textData;
    }

    @Override
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (isEditMode) {
            topIv.setVisibility(VISIBLE);
            // With hideDeleteIcon set, the delete icon keeps whatever visibility it had.
            if (!hideDeleteIcon) {
                deleteIv.setVisibility(VISIBLE);
            }
            resizeIv.setVisibility(VISIBLE);
        } else {
            topIv.setVisibility(INVISIBLE);
            deleteIv.setVisibility(INVISIBLE);
            resizeIv.setVisibility(INVISIBLE);
        }
    }

    /**
     * The content moves to the stored pose over 10 ms while the icons are hidden at once. After 50
     * ms the center and icon positions are recomputed from the new pose and the icons fade in over
     * 300 ms.
     */
    @Override
    public void updateViewLocation(TextData textData) {
        totalScale = textData.scale;
        totalRotation = textData.rotation;

        mContentView.animate()
                .x(textData.x)
                .y(textData.y)
                .scaleX(totalScale)
                .scaleY(totalScale)
                .rotation(totalRotation)
                .setDuration(10);

        animateAlpha(0, false, topIv, deleteIv, resizeIv);
        mContentView.postDelayed(() -> {
            getContentCenterXY();
            calActionIconPosition(totalRotation, totalScale);
            animateAlpha(1, true, topIv, deleteIv, resizeIv);
        }, 50);
    }

    public View getContentView() {
        return mContentView;
    }

    public float getTotalScale() {
        return totalScale;
    }

    public float getTotalRotation() {
        return totalRotation;
    }

    @Override
    public float getPreviewWidth() {
        return mContentView.getWidth() * totalScale;
    }

    @Override
    public float getPreviewHeight() {
        return mContentView.getHeight() * totalScale;
    }

    private void animateAlpha(float alpha, boolean animate, View... views) {
        for (View view : views) {
            if (animate) {
                view.animate().alpha(alpha).setDuration(300);
            } else {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Hides only the top and resize icons, requests a layout on a later loop pass, and positions
     * the icons and notifies the listener one pass after that, so the new size is measured first.
     */
    protected void card_reLayout() {
        animateAlpha(0, false, topIv, resizeIv);
        mContentView.post(() -> {
            mContentView.requestLayout();
            mContentView.post(() -> {
                getContentCenterXY();
                calActionIconPosition(totalRotation, totalScale);
                if (mListener != null) {
                    mListener.onActionUp(getT());
                }
                animateAlpha(1, true, topIv, resizeIv);
            });
        });
    }

    public void setOperationListener(OperationListener<T> listener) {
        mListener = listener;
    }

    /**
     * Each callback receives the sticker typed as the subclass.
     */
    public interface OperationListener<S> {
        void onDelete(S sticker);

        void onTop(S sticker);

        void onEdit(S sticker);

        void onClick(S sticker);

        void onActionUp(S sticker);
    }

    /**
     * The cast holds only when a subclass declares itself as T, for example class X extends
     * BaseMovingSticker<X>.
     */
    @SuppressWarnings("unchecked")
    private T getT() {
        return (T) this;
    }

}

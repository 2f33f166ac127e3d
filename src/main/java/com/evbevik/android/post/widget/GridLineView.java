/*
 * Draws a grid of columnCount by rowCount cells over a dimmed surround and lets a single finger
 * drag it. Call setViewSize first: checkRect, which places the grid, runs only from setGridPadding
 * and setColumnRowCount and reads mWidth, mHeight and marginTop. left, top, right and bottom hold
 * the grid's current rectangle, shared by onDraw, the touch code and the getters. Dragging stays
 * off until setColumnRowCount is called.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PxUtils;

/**
 * Description:格子线
 */

public class GridLineView extends View {
    /**
     * Cell width divided by cell height, so gridH is always gridW / GRID_RATIO.
     */
    private final float GRID_RATIO = Constant.IG_GRID_RATIO;

    private int columnCount; //列
    private int rowCount;   //行

    private Paint mPaint;
    private float lineWidth;
    private int lineColor;
    private int spacingColor;

    private float top;
    private float bottom;
    private float left;
    private float right;

    private float lastX;
    private float lastY;
    private boolean isMovingLine;

    private float paddingVertical = 0;
    private float paddingHorizontal = 0;

    private int mWidth;
    private int mHeight;
    private int marginTop;

    private float gridW;
    private float gridH;

    private boolean allowMoving = false;

    /**
     * Static, so every instance uses the 8dp pixel value set by the last-constructed view.
     */
    private static int TOUCH_DISTANCE;

    public GridLineView(Context context) {
        this(context, null);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TOUCH_DISTANCE = PxUtils.dp2px(context, 8);
    }

    private void init() {
        columnCount = 3;
        rowCount = 3;
        lineWidth = 6f;
        lineColor = Color.WHITE;
        spacingColor = Color.parseColor("#cc000000");

        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setAntiAlias(true);
    }

    public void setViewSize(int width, int height){
        mWidth = width;
        mHeight = height;
        // Offset that vertically centers a box width wide and width / GRID_RATIO tall. With width
        // 1080, height 1920 and ratio 1 it is (1920 - 1080) / 2 = 420. The grid does not move
        // until checkRect runs.
        marginTop = (int)((height - width / GRID_RATIO) / 2);
    }

    public void setGridPadding(float paddingH, float paddingV){
        paddingHorizontal = Math.max(0, paddingH);
        paddingVertical = Math.max(0, paddingV);
        // Recomputing the rectangle puts a dragged grid back in its centered position.
        checkRect();
        invalidate();
    }

    public void setColumnRowCount(int column, int row) {
        columnCount = column;
        rowCount = row;
        allowMoving = true;
        checkRect();
        invalidate();
    }

    public float[] getGridSize(){
        return new float[]{gridW, gridH};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(spacingColor);
        // Four dimmed strips cover everything outside the grid. The half-line-width offsets stop
        // them at the outer edge of the border lines.
        canvas.drawRect(0, 0, mWidth, top - lineWidth / 2, mPaint);
        canvas.drawRect(0, bottom + lineWidth / 2, mWidth, mHeight, mPaint);
        canvas.drawRect(0, top - lineWidth / 2, left, bottom + lineWidth / 2, mPaint);
        canvas.drawRect(right + lineWidth / 2, top - lineWidth / 2, mWidth, bottom + lineWidth / 2, mPaint);

        mPaint.setColor(lineColor);
        for (int i = 0; i <= rowCount; i++) {
            canvas.drawLine(left - lineWidth / 2, top + gridH * i, right, top + gridH * i, mPaint);
        }
        for (int i = 0; i <= columnCount; i++) {
            canvas.drawLine(left + gridW * i, top - lineWidth / 2, left + gridW * i, bottom, mPaint);
        }
    }

    private void checkRect() {
        // The cell width is the smaller of the width share and the height share converted by the
        // ratio, where n = max(columns, rows). For 1080 by 1920, ratio 1 and a 3 by 2 grid:
        // min(360, 640) = 360, so top = 420 + 360 / 2 = 600 and bottom = 1320.
        float gridSize = Math.min(mWidth * 1f / Math.max(columnCount, rowCount), mHeight * 1f / Math.max(columnCount, rowCount) * GRID_RATIO);
        gridW = gridSize;
        gridH = gridW / GRID_RATIO;
        if (columnCount >= rowCount) {
            //上下居中
            left = 0;
            right = mWidth;
            top = marginTop + gridH * (columnCount - rowCount) / 2;
            bottom = top + gridH * rowCount;
        } else {
            //左右居中
            top = marginTop;
            bottom = top + mWidth / GRID_RATIO;
            left = gridW * (rowCount - columnCount) / 2;
            right = left + gridW * columnCount;
        }
    }

    public float[] getLeftTop(){
        return new float[]{left, top};
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!allowMoving){
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        // A second finger ends any drag, and the event is not consumed.
        if (ev.getPointerCount() > 1) {
            isMovingLine = false;
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //判断点所在区域
                if (checkOnGridLine(x, y)) {
                    isMovingLine = true;
                    lastX = x;
                    lastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMovingLine) {
                    // All four edges shift by the same delta, so the grid keeps its size while it
                    // moves.
                    left = left + (x - lastX);
                    right = right + (x - lastX);
                    top = top + (y - lastY);
                    bottom = bottom + (y - lastY);

                    checkBounds();

                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMovingLine = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void checkBounds(){
        // Each clamp also moves the opposite edge, keeping the size. If the grid exceeds the
        // padded area, the right and bottom checks run last and win.
        if(left < paddingHorizontal){
            left = paddingHorizontal;
            right = left + gridW * columnCount;
        }
        if(right > mWidth - paddingHorizontal){
            right = mWidth - paddingHorizontal;
            left = right - gridW * columnCount;
        }
        if(top < paddingVertical){
            top = paddingVertical;
            bottom = top + gridH * rowCount;
        }
        if(bottom > mHeight - paddingVertical){
            bottom = mHeight - paddingVertical;
            top = bottom - gridH * rowCount;
        }

    }

    private boolean checkOnGridLine(float x, float y) {
        for (int i = 0; i <= rowCount; i++) {
            float bx = top + gridH * i;
            // A horizontal line counts as hit within TOUCH_DISTANCE vertically, along its span
            // widened by TOUCH_DISTANCE at each end. The second loop does the same for vertical
            // lines.
            if (( Math.abs(y - bx) <= TOUCH_DISTANCE) && (x >= left - lineWidth / 2 - TOUCH_DISTANCE && x <= right + TOUCH_DISTANCE)) {
                return true;
            }
        }
        for (int i = 0; i <= columnCount; i++) {
            float bx = left + gridW * i;
            if ((Math.abs(x - bx) <= TOUCH_DISTANCE) && (y >= top - lineWidth / 2 - TOUCH_DISTANCE && y <= bottom + TOUCH_DISTANCE)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Draws a growing list of semi-transparent filled rectangles, each rotated about its own pivot
 * point. setData appends one item and clearData empties the list, and both call invalidate so that
 * onDraw repaints every stored item in insertion order. All items share the view's single Rect and
 * Paint. drawRect overwrites the shared Rect before each draw, so no item keeps its own bounds
 * object.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RectView extends View {
    /**
     * Items are kept in insertion order, so later ones are painted over earlier ones.
     */
    private List<RectItem> datas;
    private Rect rect = new Rect();
    private Paint paint = new Paint();
    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.parseColor("#55ff0000"));
        paint.setAntiAlias(true);

        datas = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(RectItem r : datas) {
            r.drawRect(canvas);
        }

    }

    public void setData(int centerX,int centerY,int width,int height,float rotate,int rotateX, int rotateY) {
        datas.add(new RectItem(centerX,centerY,width,height,rotate,rotateX,rotateY));
        invalidate();
    }

    public void clearData() {
        datas.clear();
        invalidate();
    }

    class RectItem {
        private int centerX;
        private int centerY;
        private int width;
        private int height;
        private float rotation;
        private int rx;
        private int ry;

        public RectItem(int centerX,int centerY,int width,int height,float rotation,int rx, int ry) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.rx = rx;
            this.ry = ry;
        }

        public void drawRect(Canvas canvas) {
            // Integer division truncates the half sizes. For example, a width of 5 at centerX 10
            // gives left 8 and right 12, so an odd size loses one pixel.
            rect.left = centerX - width / 2;
            rect.top = centerY - height / 2;
            rect.right = centerX + width / 2;
            rect.bottom = centerY + height / 2;
            // save and restore keep one item's rotation from carrying over onto the next item in
            // the loop.
            canvas.save();
            // The rotation is in degrees about (rx, ry), which need not be the centre of the
            // rectangle.
            canvas.rotate(rotation, rx, ry);
            canvas.drawRect(rect, paint);
            canvas.restore();
        }

    }


}

/*
 * A footer cell that shows either a refresh icon or a progress view, never both, inside its own
 * inflated layout. Loading state is not stored separately; it is read back from the progress
 * view's visibility.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;

public class ItemLoadMoreCell extends RelativeLayout {
    @BindView(R.id.bl_iv) ImageView refreshIcon;
    @BindView(R.id.bl_progress) View progressIcon;

    private Context context;

    public ItemLoadMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ItemLoadMoreCell);
        initialize(context, t);
        t.recycle();
    }

    private void initialize(Context context, TypedArray t) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_bottom_loading, this));
    }

    /**
     * Returns the height of the icons' parent view, which is 0 until that view has been laid out.
     */
    public int getContentHeight() {
        return ((View) refreshIcon.getParent()).getHeight();
    }

    /**
     * True shows the refresh icon; false shows progress, which then makes isLoading return true.
     */
    public void showType(boolean showRefresh) {
        if (showRefresh) {
            refreshIcon.setVisibility(VISIBLE);
            progressIcon.setVisibility(GONE);
        } else {
            refreshIcon.setVisibility(GONE);
            progressIcon.setVisibility(VISIBLE);
        }
    }

    public boolean isLoading() {
        return progressIcon.getVisibility() == VISIBLE;
    }
}

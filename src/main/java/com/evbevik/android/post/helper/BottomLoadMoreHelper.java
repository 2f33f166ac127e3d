/*
 * Implements pull-up-to-load-more below a RecyclerView. One touch listener on the target views
 * watches vertical drags. When the list can't scroll further down and the finger moves up, the
 * load-more cell follows the finger. Releasing past a threshold parks the cell partly visible and
 * calls onLoadMore; otherwise, or on cancel, the cell slides back down. The fields track a single
 * gesture and are reset on up and cancel, and touches are ignored while the cell reports loading.
 */
package com.evbevik.android.post.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemLoadMoreCell;

public class BottomLoadMoreHelper {
    private Context context;
    private ItemLoadMoreCell bottomLoadMoreCell;
    /**
     * downY is the first Y seen in a move sequence, with 0 meaning unset. distance is the drag
     * threshold in pixels.
     */
    private float downY, distance;
    /**
     * startMoving marks a pull in progress; ignoreMoving marks a gesture abandoned after a
     * downward drag.
     */
    private boolean startMoving, ignoreMoving;
    /**
     * yMax is the pull range in pixels passed to getFraction and used for the release threshold.
     */
    private float yMax;
    private float startY;
    private OnLoadMoreListener onLoadMoreListener;

    public BottomLoadMoreHelper(ItemLoadMoreCell bottomLoadMoreCell, OnLoadMoreListener onLoadMoreListener) {
        this.bottomLoadMoreCell = bottomLoadMoreCell;
        this.onLoadMoreListener = onLoadMoreListener;
        context = bottomLoadMoreCell.getContext();
    }

    /**
     * The thresholds are set here, so this must run before any gesture. Example: at density 2,
     * 30dp is 60px and 120dp is 240px. setOnTouchListener replaces any listener already on each
     * target view.
     */
    public void addLoadMoreListener4Scroll(RecyclerView srv, View... targetViews) {
        distance = PxUtils.dp2px(context, 30);
        yMax = PxUtils.dp2px(context, 120);
        View.OnTouchListener listener = (v, me) -> {
            if (isLoading()) {
                return false;
            }
            int action = me.getAction();
            // Once a downward drag has been seen, the rest of the gesture is ignored until
            // ACTION_UP or ACTION_CANCEL resets the state.
            if (ignoreMoving && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            switch (action) {
                case MotionEvent.ACTION_UP:
                    if (!ignoreMoving) {
                        if (startMoving) {
                            // pulled far enough: keep the cell visible and trigger loading
                            if (bottomLoadMoreCell.getTranslationY() - bottomLoadMoreCell.getHeight() < -yMax * 0.8f) {
                                float offset = -bottomLoadMoreCell.getContentHeight() * 0.7f;
                                bottomLoadMoreCell.animate().translationY(offset).setDuration(150L);
                                bottomLoadMoreCell.showType(false);
                                onLoadMoreListener.onLoadMore(false);
                            } else {
                                hideLoadingMore();
                            }
                        }
                    }
                    startMoving = false;
                    ignoreMoving = false;
                    downY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float nowY = me.getRawY();
                    if (startMoving) {
                        // The local distance shadows the field, which is why the threshold checks
                        // below use this.distance.
                        float moveDistance = Utility.getFraction(startY - nowY, yMax);
                        float distance = bottomLoadMoreCell.getHeight() - moveDistance;
                        bottomLoadMoreCell.setTranslationY(distance);
                        // Returning true consumes the move, so the target view does not scroll
                        // while the cell follows the finger.
                        return true;
                    } else {
                        // a downward drag cancels the gesture; an upward drag at the list end starts the pull
                        if (downY == 0) downY = nowY;
                        // Y grows downward, so a positive difference above 60px in the example
                        // abandons the gesture. An upward pull needs only half that (30px), and
                        // canScrollVertically(1) being false means the list is at its end.
                        if (nowY - downY > this.distance) {
                            ignoreMoving = true;
                            return false;
                        } else if (nowY - downY < -this.distance / 2 && !srv.canScrollVertically(1)) {
                            startMoving = true;
                            startY = nowY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!ignoreMoving && startMoving) {
                        hideLoadingMore();
                    }
                    startMoving = false;
                    ignoreMoving = false;
                    downY = 0;
                    break;
                default:
                    break;
            }
            // Returning false leaves normal handling of the event to the view.
            return false;
        };
        for (View view : targetViews) {
            view.setOnTouchListener(listener);
        }
    }

    /**
     * Animates the cell to 1.1 times its height, just past its resting offset. showType(true) is
     * posted after 160 ms so it runs just after the 150 ms animation ends.
     */
    public void hideLoadingMore() {
        bottomLoadMoreCell.animate().translationY(1.1f * bottomLoadMoreCell.getHeight())
                .setDuration(150L);
        bottomLoadMoreCell.postDelayed(() -> bottomLoadMoreCell.showType(true), 160);
    }

    /**
     * While this is true the listener returns at once, so no new pull starts during a load.
     */
    private boolean isLoading() {
        return this.bottomLoadMoreCell.isLoading();
    }

}

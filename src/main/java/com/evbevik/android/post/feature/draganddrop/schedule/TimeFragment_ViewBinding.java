/*
 * Binds TimeFragment's annotated view fields to the layout's views by id and releases them again.
 * The constructor looks up and assigns each view, and unbind clears those fields so the fragment
 * stops holding them.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;

public class TimeFragment_ViewBinding implements Unbinder {
    private TimeFragment target;

    /**
     * Each lookup requires the view to exist and have the expected type; the quoted field name is
     * used in the error if it does not.
     */
    public TimeFragment_ViewBinding(TimeFragment target, View source) {
        this.target = target;

        target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.dd_schedule_time_zone, "field 'timeZoneCell'", ItemMoreTextCell.class);
        target.postTimeCell = Utils.findRequiredViewAsType(source, R.id.dd_schedule_post_time, "field 'postTimeCell'", ItemMoreTextCell.class);
        target.deleteTimeCell = Utils.findRequiredViewAsType(source, R.id.dd_schedule_delete_time, "field 'deleteTimeCell'", ItemMoreTextCell.class);
        target.mBestTimeCell = Utils.findRequiredViewAsType(source, R.id.dds_best_time, "field 'mBestTimeCell'", BestTimeCell.class);
        target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.dds_best_time_cannot_use, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
        target.timeBubble = Utils.findRequiredView(source, R.id.dd_time_bubble, "field 'timeBubble'");
    }

    /**
     * May run only once: a second call throws IllegalStateException because target was already set
     * to null.
     */
    @Override
    public void unbind() {
        TimeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeZoneCell = null;
        target.postTimeCell = null;
        target.deleteTimeCell = null;
        target.mBestTimeCell = null;
        target.bestTimeCannotUseCell = null;
        target.timeBubble = null;
    }
}

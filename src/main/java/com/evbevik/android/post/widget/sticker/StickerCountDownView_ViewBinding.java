/*
 * Wires StickerCountDownView's title, six digit views, three unit views and two divider views by
 * resource ID, and clears them on unbind. Each lookup checks the view's type and fails when the ID
 * is absent under source. unbind first drops the target, so a second call throws instead of
 * running again.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerCountDownView_ViewBinding implements Unbinder {
    private StickerCountDownView target;

    /**
     * Searches the countdown view's own tree.
     */
    public StickerCountDownView_ViewBinding(StickerCountDownView target) {
        this(target, target);
    }

    public StickerCountDownView_ViewBinding(StickerCountDownView target, View source) {
        this.target = target;

        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.sticker_cd_name, "field 'mNameTv'", TextView.class);
        // The six digit fields map in order to add_cd_time1 through add_cd_time6: time11Tv and
        // time12Tv form the first pair, time21Tv and time22Tv the second, time31Tv and time32Tv
        // the third.
        target.time11Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time1, "field 'time11Tv'", TextView.class);
        target.time12Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time2, "field 'time12Tv'", TextView.class);
        target.time21Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time3, "field 'time21Tv'", TextView.class);
        target.time22Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time4, "field 'time22Tv'", TextView.class);
        target.time31Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time5, "field 'time31Tv'", TextView.class);
        target.time32Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time6, "field 'time32Tv'", TextView.class);
        target.timeUnit1Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit1, "field 'timeUnit1Tv'", TextView.class);
        target.timeUnit2Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit2, "field 'timeUnit2Tv'", TextView.class);
        target.timeUnit3Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit3, "field 'timeUnit3Tv'", TextView.class);
        target.div1 = Utils.findRequiredViewAsType(source, R.id.add_cd_div1, "field 'div1'", TextView.class);
        target.div2 = Utils.findRequiredViewAsType(source, R.id.add_cd_div2, "field 'div2'", TextView.class);
    }

    @Override
    public void unbind() {
        StickerCountDownView target = this.target;
        // Throws IllegalStateException when an earlier unbind already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all twelve bound fields: the title, six digits, three units and two dividers.
        target.mNameTv = null;
        target.time11Tv = null;
        target.time12Tv = null;
        target.time21Tv = null;
        target.time22Tv = null;
        target.time31Tv = null;
        target.time32Tv = null;
        target.timeUnit1Tv = null;
        target.timeUnit2Tv = null;
        target.timeUnit3Tv = null;
        target.div1 = null;
        target.div2 = null;
    }
}

/*
 * Holds one calendar entry read from JSON and turns it into what a calendar cell shows: a title
 * with the start time filled in, the cell text and the cell background. object_type picks the
 * behaviour, and unknown JSON properties are ignored.
 */
package com.evbevik.android.post.bean.cal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CalendarEvent {

    /**
     * Values of object_type; any other value falls through to the default branches below.
     */
    public static final int TYPE_HOLIDAY = 1;
    public static final int TYPE_NOTE = 2;
    public static final int TYPE_POST = 3;

    public int object_id;
    public int object_type;
    public String image_url;
    public String starts_on;
    public ObjectFeatures object_features;
    public String color;
    public String title;
    public String description;
    public String starts_at;

    public String getTitleShow() {
        String str;
        // Only this exact placeholder, with single spaces inside the braces, is replaced; e.g.
        // "Post at {{ starts_at }}" becomes "Post at " followed by the DateUtils rendering of
        // starts_at.
        if (title.contains("{{ starts_at }}")) {
            str = DateUtils.convert10(DateUtils.parseStringToDate(starts_at), null);
            str = title.replace("{{ starts_at }}", str);
        } else {
            str = title;
        }
        return str;
    }

    public boolean isNote() {
        return object_type == TYPE_NOTE;
    }

    public boolean isPost() {
        return object_type == TYPE_POST;
    }

    public CharSequence getText4Cell(Context context) {
        if (object_type == TYPE_HOLIDAY || object_type == TYPE_NOTE) {
            return title;
        } else if (isPost()) {
            // Posts show their start time instead of the title, prefixed with one space.
            return " " + DateUtils.convert10(DateUtils.parseStringToDate(starts_at), null);
        }

        return "";
    }

    public Drawable getBackground4Cell(Context context) {
        if (object_type == TYPE_HOLIDAY) {
            return new ColorDrawable(context.getColor(R.color.event_1));
        } else if (object_type == TYPE_NOTE) {
            // Notes carry their own colour string, and Color.parseColor throws
            // IllegalArgumentException for a format it does not accept.
            return new ColorDrawable(Color.parseColor(color));
        }

        // Posts and any unlisted type share the gray outlined drawable.
        return ContextCompat.getDrawable(context, R.drawable.shape_gray_stroke12);
    }
}

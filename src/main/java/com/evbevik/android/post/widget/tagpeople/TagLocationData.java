package com.evbevik.android.post.widget.tagpeople;

/**
 * A people tag's place as fractions of the image (0 to 1) and its username.
 */
public class TagLocationData {
    private final double percentX;
    private final double percentY;
    private final String username;

    public TagLocationData(double x, double y, String username) {
        this.percentX = x;
        this.percentY = y;
        this.username = username;
    }

    public double getPercentX() {
        return percentX;
    }

    public double getPercentY() {
        return percentY;
    }

    public String getTagText() {
        return username;
    }
}

package com.evbevik.android.post.bean.gif;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One GIPHY rendition. GIPHY sends width, height and size as strings; size is read as bytes.
 * localPath is set once the GIF is downloaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownsizedMedium {
    private String url;
    private String width;
    private String height;
    private long size;
    @JsonIgnore
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @JsonIgnore
    public String getLocalPath() {
        return localPath;
    }

    @JsonIgnore
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Width over height; 1 when either is unknown or not a positive number.
     */
    @JsonIgnore
    public float getWhRatio() {
        try {
            float w = Float.parseFloat(width), h = Float.parseFloat(height);
            return w > 0 && h > 0 ? w / h : 1f;
        } catch (NullPointerException | NumberFormatException e) {
            return 1f;
        }
    }

    /**
     * The downloaded file when there is one, otherwise the remote url.
     */
    @JsonIgnore
    public String getShowPath() {
        return TextUtils.isEmpty(localPath) ? url : localPath;
    }
}

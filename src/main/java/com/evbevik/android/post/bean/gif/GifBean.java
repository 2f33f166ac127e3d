/*
 * Top-level GIF response; getGifs reduces its data list to at most one rendition per entry.
 */
package com.evbevik.android.post.bean.gif;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GifBean {
    public ArrayList<Data> data;

    /**
     * Prefers downsized_medium when it is present and getSize() is below 1024 * 1024 = 1,048,576,
     * and otherwise falls back to fixed_width. Entries with neither rendition, or with no images,
     * are skipped, and a null data list gives an empty result.
     */
    public ArrayList<DownsizedMedium> getGifs() {
        ArrayList<DownsizedMedium> gifs = new ArrayList<>();
        if (data == null) return gifs;
        for (Data d : data) {
            if (d.images == null) continue;
            DownsizedMedium downsizedMedium = d.images.downsizedMedium;
            DownsizedMedium fixedWidth = d.images.fixedWidth;
            if ((downsizedMedium != null && downsizedMedium.getSize() < 1024 * 1024)) {
                gifs.add(downsizedMedium);
            } else if (fixedWidth != null) {
                gifs.add(fixedWidth);
            }
        }
        return gifs;
    }
}

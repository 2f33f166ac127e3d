package com.evbevik.android.post.feature.gallery.gpu.filter;

/**
 * Filters offered by the image and video editors, as CGE effect strings. Entry 0 is no filter.
 * Rules used: @adjust brightness|contrast|saturation|exposure|hue|whitebalance, @vignette.
 */
public class ImageFilter {

    public static final String[] FILTER_LIST = {
            "",
            "@adjust saturation 0",
            "@adjust saturation 0 @adjust contrast 1.3",
            "@adjust brightness 0.1 @adjust contrast 1.2",
            "@adjust saturation 1.4 @adjust contrast 1.1",
            "@adjust saturation 0.6 @adjust brightness 0.05",
            "@adjust whitebalance 0.25 1",
            "@adjust whitebalance -0.25 1",
            "@adjust exposure 0.3",
            "@adjust exposure -0.3 @adjust contrast 1.15",
            "@adjust hue 30",
            "@adjust hue -30 @adjust saturation 1.2",
            "@vignette 0.1 0.9",
            "@adjust whitebalance 0.2 1 @adjust saturation 0.8 @vignette 0.2 0.8",
    };

    /**
     * FILTER[i] is the FILTER_LIST entry shown at position i.
     */
    public static final int[] FILTER = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
}

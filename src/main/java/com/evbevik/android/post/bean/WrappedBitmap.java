/*
 * Bitmap with an optional GIF path and draw size, plus a helper that unwraps lists of bitmap and
 * matrix pairs.
 */
package com.evbevik.android.post.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class WrappedBitmap
{
    public Bitmap bitmap;
    public String gifPath;
    public int drawWidth;
    public int drawHeight;

    /**
     * Null input gives null; otherwise each pair keeps its own Matrix object and swaps the wrapper
     * for its bitmap, so pair.first must be non-null.
     */
    public static List<Pair<Bitmap, Matrix>> toBitmaps(List<Pair<WrappedBitmap, Matrix>> wrappedBitmaps)
    {
        if (wrappedBitmaps == null)
        {
            return null;
        }
        List<Pair<Bitmap, Matrix>> bitmaps = new ArrayList<>();
        for (Pair<WrappedBitmap, Matrix> pair : wrappedBitmaps)
        {
            bitmaps.add(new Pair<>(pair.first.bitmap, pair.second));
        }
        return bitmaps;
    }
}

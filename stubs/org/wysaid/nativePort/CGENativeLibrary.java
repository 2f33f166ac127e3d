// Stand-in for wysaid's GPUImage-plus (CGE, org.wysaid:gpuimage-plus), which no registry serves and
// whose filters run in native code: applies CGE filter rule strings to a Bitmap in plain Java (see
// CGEFilters for the rules understood), mixing the result with the original by intensity. The
// load-image callback is kept for rules that name images (@blend ...), which the app's filters do
// not use.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    /** Supplies the images that rules such as "@blend ol name.jpg 80" name. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public enum TextureBlendMode { CGE_BLEND_MIX }

    /** The filter rules here name no images, so nothing is loaded through the callback. */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }

    /** The bitmap itself for an empty config, else a filtered copy. */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (config == null || config.isEmpty()) return bmp;
        return cgeFilterImage_MultipleEffects(bmp, config, intensity);
    }

    /** A new bitmap: the config's rules applied in order, then mixed with bmp by intensity (0..1). */
    public static Bitmap cgeFilterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] src = new int[w * h];
        bmp.getPixels(src, 0, w, 0, 0, w, h);
        int[] px = src.clone();
        if (config != null) CGEFilters.apply(px, w, h, config);
        if (intensity != 1f) {
            float k = Math.max(0f, Math.min(1f, intensity));
            for (int i = 0; i < px.length; i++) {
                int a = src[i], b = px[i];
                px[i] = (a & 0xFF000000)
                        | mix(a >> 16 & 255, b >> 16 & 255, k) << 16 | mix(a >> 8 & 255, b >> 8 & 255, k) << 8 | mix(a & 255, b & 255, k);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int mix(int a, int b, float k) {
        return Math.round(a + (b - a) * k);
    }
}

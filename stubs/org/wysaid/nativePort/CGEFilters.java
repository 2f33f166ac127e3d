// Stand-in part of wysaid's GPUImage-plus (CGE), which no registry serves: the filter rules the app's
// filters (feature/gallery/gpu/filter/ImageFilter) use, in plain Java on ARGB pixels, in config order:
// "@adjust" brightness (-1..1), contrast (1 = as is), saturation (1 = as is), exposure (stops), hue
// (degrees), whitebalance (temperature -1..1, tint 1 = as is), and "@vignette low high [centerX
// centerY]". Other rules leave the pixels unchanged.
package org.wysaid.nativePort;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CGEFilters {
    private static final Pattern RULE = Pattern.compile("@(\\w+)([^@]*)");

    interface Fn { float at(float c); }

    /** Writes the new rgb (0..1) of a pixel into out. */
    interface PixelFn { void at(float[] rgb, float[] out); }

    private CGEFilters() {
    }

    static void apply(int[] px, int w, int h, String config) {
        Matcher m = RULE.matcher(config);
        while (m.find()) {
            String rest = m.group(2).trim();
            String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
            try {
                switch (m.group(1).toLowerCase(Locale.ROOT)) {
                    case "adjust": adjust(px, a); break;
                    case "vignette": vignette(px, w, h, a); break;
                    default: break;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // a malformed rule is skipped, as CGE does
            }
        }
    }

    private static void adjust(int[] px, String[] a) {
        float v = a.length > 1 ? f(a[1]) : 0f;
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "brightness": lut(px, c -> c + v, null, null); break;
            case "contrast": lut(px, c -> (c - 0.5f) * v + 0.5f, null, null); break;
            case "exposure": { float k = (float) Math.pow(2, v); lut(px, c -> c * k, null, null); break; }
            case "saturation":
                perPixel(px, (c, o) -> {
                    float l = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
                    for (int i = 0; i < 3; i++) o[i] = l + (c[i] - l) * v;
                });
                break;
            case "hue": {
                double r = Math.toRadians(v);
                float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
                perPixel(px, (c, o) -> { // a rotation of the chroma plane in YIQ
                    float y = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
                    float i0 = 0.596f * c[0] - 0.274f * c[1] - 0.322f * c[2], q0 = 0.211f * c[0] - 0.523f * c[1] + 0.312f * c[2];
                    float i = i0 * cos - q0 * sin, q = i0 * sin + q0 * cos;
                    o[0] = y + 0.956f * i + 0.621f * q;
                    o[1] = y - 0.272f * i - 0.647f * q;
                    o[2] = y - 1.106f * i + 1.703f * q;
                });
                break;
            }
            case "whitebalance": {
                float tint = a.length > 2 ? f(a[2]) : 1f;
                lut(px, c -> c * (1 + 0.2f * v), c -> tint > 0 ? c / tint : c, c -> c * (1 - 0.2f * v));
                break;
            }
            default: break;
        }
    }

    /** Darkens towards the edges: none within low of the centre (0..1 of the width and height), full beyond high. */
    private static void vignette(int[] px, int w, int h, String[] a) {
        float low = f(a[0]), high = f(a[1]), cx = a.length > 3 ? f(a[2]) : 0.5f, cy = a.length > 3 ? f(a[3]) : 0.5f;
        for (int y = 0, i = 0; y < h; y++) {
            for (int x = 0; x < w; x++, i++) {
                float dx = (x + 0.5f) / w - cx, dy = (y + 0.5f) / h - cy;
                float s = clamp(((float) Math.sqrt(dx * dx + dy * dy) - low) / Math.max(1e-4f, high - low));
                float k = 1 - s * s * (3 - 2 * s);
                int p = px[i];
                px[i] = p & 0xFF000000 | to((p >> 16 & 255) / 255f * k) << 16 | to((p >> 8 & 255) / 255f * k) << 8 | to((p & 255) / 255f * k);
            }
        }
    }

    /** Maps each channel through a 256-entry table built from its function (null: the red one's). */
    private static void lut(int[] px, Fn r, Fn g, Fn b) {
        int[][] t = new int[3][256];
        Fn[] fn = {r, g == null ? r : g, b == null ? r : b};
        for (int c = 0; c < 3; c++) for (int v = 0; v < 256; v++) t[c][v] = to(fn[c].at(v / 255f));
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = p & 0xFF000000 | t[0][p >> 16 & 255] << 16 | t[1][p >> 8 & 255] << 8 | t[2][p & 255];
        }
    }

    private static void perPixel(int[] px, PixelFn op) {
        float[] c = new float[3], o = new float[3];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            c[0] = (p >> 16 & 255) / 255f;
            c[1] = (p >> 8 & 255) / 255f;
            c[2] = (p & 255) / 255f;
            op.at(c, o);
            px[i] = p & 0xFF000000 | to(o[0]) << 16 | to(o[1]) << 8 | to(o[2]);
        }
    }

    private static int to(float c) { return Math.round(clamp(c) * 255); }

    private static float clamp(float c) { return c < 0 ? 0 : c > 1 ? 1 : c; }

    private static float f(String s) { return Float.parseFloat(s); }
}

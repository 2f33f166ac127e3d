// Stand-in part of wysaid's GPUImage-plus (CGE), which no registry serves: the filter rules in plain
// Java, on ARGB pixels, in config order. Understood: "@adjust" brightness (-1..1), contrast (1 = as is),
// saturation (1 = as is), exposure (stops), hue (degrees), whitebalance (temperature -1..1, tint 1 = as
// is), level (dark light gamma, 0..1); "@curve" with RGB/R/G/B point lists (0..255, monotone cubic);
// "@blend" and "@krblend" (image from the load-image callback, stretched or cropped to keep its ratio;
// intensity 0..100) and "@pixblend" (mode r g b a intensity) with the separable and the four
// non-separable blend modes; "@vignette low high [centerX centerY]". Other rules leave pixels unchanged.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CGEFilters {
    private static final Pattern RULE = Pattern.compile("@(\\w+)([^@]*)");
    private static final Pattern CURVE = Pattern.compile("(RGB|R|G|B)\\s*((?:\\(\\s*[-\\d.]+\\s*,\\s*[-\\d.]+\\s*\\)\\s*)+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern POINT = Pattern.compile("\\(\\s*([-\\d.]+)\\s*,\\s*([-\\d.]+)\\s*\\)");

    interface Fn { float at(float c); }

    interface Sep { float at(float base, float top); }

    /** Writes the blend of base and top (both rgb 0..1) into out. */
    interface Blend { void at(float[] base, float[] top, float[] out); }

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
                    case "curve": curve(px, rest); break;
                    case "blend": blendImage(px, w, h, a, false); break;
                    case "krblend": blendImage(px, w, h, a, true); break;
                    case "pixblend": pixBlend(px, a); break;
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
            case "level": {
                float dark = v, light = f(a[2]), gamma = a.length > 3 ? f(a[3]) : 1f;
                lut(px, c -> (float) Math.pow(clamp((c - dark) / Math.max(1e-4f, light - dark)), 1 / gamma), null, null);
                break;
            }
            case "saturation":
                perPixel(px, (b, t, o) -> { float l = lum(b); for (int i = 0; i < 3; i++) o[i] = l + (b[i] - l) * v; });
                break;
            case "hue": {
                double r = Math.toRadians(v);
                float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
                perPixel(px, (b, t, o) -> { // rotation in YIQ
                    float y = 0.299f * b[0] + 0.587f * b[1] + 0.114f * b[2];
                    float i0 = 0.596f * b[0] - 0.274f * b[1] - 0.322f * b[2], q0 = 0.211f * b[0] - 0.523f * b[1] + 0.312f * b[2];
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

    /** "RGB(0,0)(128,150)(255,255) R(...)": each channel's curve is applied to the RGB curve's result. */
    private static void curve(int[] px, String spec) {
        float[][] curves = new float[4][];
        Matcher m = CURVE.matcher(spec);
        while (m.find()) {
            List<float[]> pts = new ArrayList<>();
            Matcher p = POINT.matcher(m.group(2));
            while (p.find()) pts.add(new float[]{f(p.group(1)) / 255f, f(p.group(2)) / 255f});
            String ch = m.group(1).toUpperCase(Locale.ROOT);
            curves[ch.equals("RGB") ? 3 : "RGB".indexOf(ch)] = spline(pts);
        }
        Fn[] fn = new Fn[3];
        for (int i = 0; i < 3; i++) {
            float[] all = curves[3], one = curves[i];
            fn[i] = c -> {
                if (all != null) c = all[Math.round(clamp(c) * 255)];
                return one == null ? c : one[Math.round(clamp(c) * 255)];
            };
        }
        lut(px, fn[0], fn[1], fn[2]);
    }

    /** A 256-entry monotone cubic (Fritsch-Carlson) through the points; flat beyond the ends. */
    private static float[] spline(List<float[]> pts) {
        pts.sort((p, q) -> Float.compare(p[0], q[0]));
        int n = pts.size();
        float[] out = new float[256], x = new float[n], y = new float[n], d = new float[Math.max(n - 1, 0)], t = new float[n];
        for (int i = 0; i < n; i++) { x[i] = pts.get(i)[0]; y[i] = pts.get(i)[1]; }
        for (int i = 0; i < n - 1; i++) d[i] = x[i + 1] > x[i] ? (y[i + 1] - y[i]) / (x[i + 1] - x[i]) : 0;
        for (int i = 0; i < n; i++) {
            t[i] = i == 0 ? (n > 1 ? d[0] : 0) : i == n - 1 ? d[n - 2] : d[i - 1] * d[i] <= 0 ? 0 : (d[i - 1] + d[i]) / 2;
        }
        for (int i = 0; i < n - 1; i++) {
            if (d[i] == 0) { t[i] = t[i + 1] = 0; continue; }
            float al = t[i] / d[i], be = t[i + 1] / d[i], s = al * al + be * be;
            if (s > 9) { float k = 3 / (float) Math.sqrt(s); t[i] = k * al * d[i]; t[i + 1] = k * be * d[i]; }
        }
        for (int v = 0; v < 256; v++) {
            float c = v / 255f;
            if (n == 0) { out[v] = c; continue; }
            if (c <= x[0]) { out[v] = y[0]; continue; }
            if (c >= x[n - 1]) { out[v] = y[n - 1]; continue; }
            int k = 0;
            while (c > x[k + 1]) k++;
            float hgt = x[k + 1] - x[k], s = (c - x[k]) / hgt, s2 = s * s, s3 = s2 * s;
            out[v] = clamp((2 * s3 - 3 * s2 + 1) * y[k] + (s3 - 2 * s2 + s) * hgt * t[k] + (-2 * s3 + 3 * s2) * y[k + 1] + (s3 - s2) * hgt * t[k + 1]);
        }
        return out;
    }

    /** "@blend mode image [intensity]": the image comes from the load-image callback. */
    private static void blendImage(int[] px, int w, int h, String[] a, boolean keepRatio) {
        Blend blend = mode(a[0]);
        CGENativeLibrary.LoadImageCallback cb = CGENativeLibrary.loadImageCallback;
        if (blend == null || cb == null) return;
        float k = a.length > 2 ? f(a[2]) / 100f : 1f;
        Bitmap img = cb.loadImage(a[1], CGENativeLibrary.loadImageCallbackArg);
        if (img == null) return;
        int[] top = new int[w * h];
        int sw = w, sh = h;
        if (keepRatio) {
            float s = Math.max((float) w / img.getWidth(), (float) h / img.getHeight());
            sw = Math.max(w, Math.round(img.getWidth() * s));
            sh = Math.max(h, Math.round(img.getHeight() * s));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(img, sw, sh, true);
        scaled.getPixels(top, 0, w, (sw - w) / 2, (sh - h) / 2, w, h);
        if (scaled != img) scaled.recycle();
        cb.loadImageOK(img, CGENativeLibrary.loadImageCallbackArg);
        blend(px, top, null, blend, k);
    }

    /** "@pixblend mode r g b a intensity": colour values above 1 are on the 0..255 scale. */
    private static void pixBlend(int[] px, String[] a) {
        Blend blend = mode(a[0]);
        if (blend == null) return;
        float r = f(a[1]), g = f(a[2]), b = f(a[3]), al = f(a[4]);
        float scale = r > 1 || g > 1 || b > 1 || al > 1 ? 255f : 1f;
        blend(px, null, new float[]{r / scale, g / scale, b / scale, al / scale}, blend, a.length > 5 ? f(a[5]) / 100f : 1f);
    }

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

    private static void blend(int[] px, int[] top, float[] color, Blend blend, float intensity) {
        float[] b = new float[3], t = new float[3], o = new float[3];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            rgb(p, b);
            float ta;
            if (top != null) { rgb(top[i], t); ta = (top[i] >>> 24) / 255f; } else { t[0] = color[0]; t[1] = color[1]; t[2] = color[2]; ta = color[3]; }
            blend.at(b, t, o);
            float k = ta * intensity;
            px[i] = p & 0xFF000000 | to(b[0] + (o[0] - b[0]) * k) << 16 | to(b[1] + (o[1] - b[1]) * k) << 8 | to(b[2] + (o[2] - b[2]) * k);
        }
    }

    private static Blend mode(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "mix": case "normal": return sep((a, b) -> b);
            case "dk": case "darken": return sep(Math::min);
            case "mp": case "mul": case "multiply": return sep((a, b) -> a * b);
            case "cb": case "colorburn": return sep(CGEFilters::burn);
            case "lb": case "linearburn": return sep((a, b) -> a + b - 1);
            case "lt": case "lighten": return sep(Math::max);
            case "sr": case "scr": case "screen": return sep((a, b) -> 1 - (1 - a) * (1 - b));
            case "cd": case "colordodge": return sep(CGEFilters::dodge);
            case "ld": case "lineardodge": case "add": return sep((a, b) -> a + b);
            case "ol": case "overlay": return sep((a, b) -> a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b));
            case "hl": case "hardlight": return sep((a, b) -> b < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b));
            case "sl": case "softlight": return sep((a, b) -> b <= 0.5f ? a - (1 - 2 * b) * a * (1 - a)
                    : a + (2 * b - 1) * ((a <= 0.25f ? ((16 * a - 12) * a + 4) * a : (float) Math.sqrt(a)) - a));
            case "vvl": case "vividlight": return sep(CGEFilters::vivid);
            case "ll": case "linearlight": return sep((a, b) -> a + 2 * b - 1);
            case "pl": case "pinlight": return sep((a, b) -> b < 0.5f ? Math.min(a, 2 * b) : Math.max(a, 2 * b - 1));
            case "hm": case "hardmix": return sep((a, b) -> vivid(a, b) < 0.5f ? 0 : 1);
            case "dif": case "difference": return sep((a, b) -> Math.abs(a - b));
            case "ec": case "exclude": case "exclusion": return sep((a, b) -> a + b - 2 * a * b);
            case "sub": case "subtract": return sep((a, b) -> a - b);
            case "dv": case "divide": return sep((a, b) -> b <= 0 ? 1 : a / b);
            case "dc": case "darkercolor": return (b, t, o) -> System.arraycopy(lum(b) < lum(t) ? b : t, 0, o, 0, 3);
            case "lc": case "lightercolor": return (b, t, o) -> System.arraycopy(lum(b) > lum(t) ? b : t, 0, o, 0, 3);
            case "hue": return (b, t, o) -> { System.arraycopy(t, 0, o, 0, 3); setSat(o, sat(b)); setLum(o, lum(b)); };
            case "sat": case "saturation": return (b, t, o) -> { System.arraycopy(b, 0, o, 0, 3); setSat(o, sat(t)); setLum(o, lum(b)); };
            case "cl": case "color": return (b, t, o) -> { System.arraycopy(t, 0, o, 0, 3); setLum(o, lum(b)); };
            case "lum": case "luminosity": return (b, t, o) -> { System.arraycopy(b, 0, o, 0, 3); setLum(o, lum(t)); };
            default: return null;
        }
    }

    private static Blend sep(Sep s) {
        return (b, t, o) -> { for (int i = 0; i < 3; i++) o[i] = clamp(s.at(b[i], t[i])); };
    }

    private static float burn(float a, float b) { return b <= 0 ? 0 : clamp(1 - (1 - a) / b); }

    private static float dodge(float a, float b) { return b >= 1 ? 1 : clamp(a / (1 - b)); }

    private static float vivid(float a, float b) { return b < 0.5f ? burn(a, 2 * b) : dodge(a, 2 * (b - 0.5f)); }

    private static float lum(float[] c) { return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2]; }

    private static float sat(float[] c) { return Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2])); }

    private static void setLum(float[] c, float l) {
        float d = l - lum(c);
        for (int i = 0; i < 3; i++) c[i] += d;
        float lu = lum(c), n = Math.min(c[0], Math.min(c[1], c[2])), x = Math.max(c[0], Math.max(c[1], c[2]));
        for (int i = 0; i < 3; i++) {
            if (n < 0) c[i] = lu + (c[i] - lu) * lu / (lu - n);
            if (x > 1) c[i] = lu + (c[i] - lu) * (1 - lu) / (x - lu);
        }
    }

    private static void setSat(float[] c, float s) {
        int mx = c[0] >= c[1] ? (c[0] >= c[2] ? 0 : 2) : (c[1] >= c[2] ? 1 : 2);
        int mn = c[0] < c[1] ? (c[0] < c[2] ? 0 : 2) : (c[1] < c[2] ? 1 : 2);
        if (mn == mx) mn = (mx + 1) % 3;
        int md = 3 - mx - mn;
        if (c[mx] > c[mn]) { c[md] = (c[md] - c[mn]) * s / (c[mx] - c[mn]); c[mx] = s; } else { c[md] = c[mx] = 0; }
        c[mn] = 0;
    }

    /** Maps each channel through a 256-entry table built from its function (null: the red one). */
    private static void lut(int[] px, Fn r, Fn g, Fn b) {
        int[][] t = new int[3][256];
        Fn[] fn = {r, g == null ? r : g, b == null ? r : b};
        for (int c = 0; c < 3; c++) for (int v = 0; v < 256; v++) t[c][v] = to(fn[c].at(v / 255f));
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = p & 0xFF000000 | t[0][p >> 16 & 255] << 16 | t[1][p >> 8 & 255] << 8 | t[2][p & 255];
        }
    }

    private static void perPixel(int[] px, Blend op) {
        float[] c = new float[3], o = new float[3];
        for (int i = 0; i < px.length; i++) {
            rgb(px[i], c);
            op.at(c, null, o);
            px[i] = px[i] & 0xFF000000 | to(o[0]) << 16 | to(o[1]) << 8 | to(o[2]);
        }
    }

    private static void rgb(int p, float[] c) {
        c[0] = (p >> 16 & 255) / 255f;
        c[1] = (p >> 8 & 255) / 255f;
        c[2] = (p & 255) / 255f;
    }

    private static int to(float c) { return Math.round(clamp(c) * 255); }

    private static float clamp(float c) { return c < 0 ? 0 : c > 1 ? 1 : c; }

    private static float f(String s) { return Float.parseFloat(s); }
}

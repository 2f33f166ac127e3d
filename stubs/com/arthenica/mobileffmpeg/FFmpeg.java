// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves and whose ffmpeg
// is native: runs the commands the app sends in plain Java. Still images (jpg/png/webp outputs) are
// done for real with android.graphics: -vf / -filter:v chains and -filter_complex graphs of transpose,
// crop, scale, rotate and overlay (format, fps and the like have nothing to do on a still). Video
// outputs cannot be re-encoded, trimmed or muted without the native library: the input video is
// copied as it is (the first video input, for overlays), and a video made only of stills fails.
package com.arthenica.mobileffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(jpe?g|png|webp|bmp|gif)$");
    private static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|m4v|mov|3gp|mkv|webm|avi|ts)$");
    private static final Pattern CHAIN = Pattern.compile("((?:\\[[^\\]]*\\])*)(.*?)((?:\\[[^\\]]*\\])*)");
    private static final Pattern LABEL = Pattern.compile("\\[([^\\]]*)\\]");
    private static final List<String> FLAGS = Arrays.asList("-an", "-vn", "-sn", "-y", "-n", "-shortest");

    /** Runs the command, split at whitespace as mobile-ffmpeg splits an unquoted command line. */
    public static int execute(String command) {
        return execute(command.trim().split("\\s+"));
    }

    /** Runs the arguments synchronously: RETURN_CODE_SUCCESS, or 1 with the reason in the last command output. */
    public static synchronized int execute(String[] args) {
        Config.startCommand();
        Config.log("ffmpeg " + String.join(" ", args));
        try {
            List<String> inputs = new ArrayList<>(), maps = new ArrayList<>();
            Map<String, String> opts = new HashMap<>();
            for (int i = 0; i < args.length - 1; i++) {
                String a = args[i];
                // Any option outside FLAGS takes the next argument as its value, unlike ffmpeg,
                // which knows which options take none: "-hide_banner -i in.jpg out.jpg" stores -i
                // as -hide_banner's value, leaves inputs empty and fails with "does not contain
                // any stream".
                String value = FLAGS.contains(a) || i + 2 >= args.length ? "" : args[++i];
                if (a.equals("-i")) inputs.add(value);
                else if (a.equals("-map")) maps.add(value);
                else opts.put(a, value);
            }
            String output = args[args.length - 1];
            if (output.contains("%")) output = String.format(Locale.US, output, 0); // a segment list: one part
            File out = new File(output);
            if (inputs.isEmpty()) return fail("Output file #0 does not contain any stream");
            for (String in : inputs) if (!new File(in).isFile()) return fail(in + ": No such file or directory");
            if (out.exists() && !opts.containsKey("-y")) return fail("File '" + output + "' already exists. Exiting.");
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            if (IMAGE.matcher(output).matches()) image(inputs, maps, opts, out);
            else video(inputs, opts, out);
            return out.isFile() ? Config.RETURN_CODE_SUCCESS : fail("Conversion failed!");
        } catch (Exception e) {
            e.printStackTrace();
            return fail("Conversion failed! " + e.getMessage());
        }
    }

    private static int fail(String message) {
        Config.log(message);
        return 1;
    }

    private static void image(List<String> inputs, List<String> maps, Map<String, String> opts, File out) throws IOException {
        Map<String, Bitmap> streams = new HashMap<>();
        for (int i = 0; i < inputs.size(); i++) {
            Bitmap b = BitmapFactory.decodeFile(inputs.get(i));
            if (b == null) throw new IOException(inputs.get(i) + ": Invalid data found when processing input");
            streams.put(String.valueOf(i), b);
        }
        Bitmap result;
        String graph = opts.get("-filter_complex");
        if (graph != null) {
            String last = "0";
            for (String chain : graph.split(";")) {
                Matcher m = CHAIN.matcher(chain.trim());
                if (!m.matches()) throw new IOException("Invalid filter graph: " + chain);
                List<Bitmap> in = new ArrayList<>();
                for (String label : labels(m.group(1))) in.add(streams.get(label));
                if (in.isEmpty()) in.add(streams.get(last));
                if (in.contains(null)) throw new IOException("Invalid stream specifier in " + chain);
                List<String> outs = labels(m.group(3));
                last = outs.isEmpty() ? chain : outs.get(0);
                streams.put(last, filters(in, m.group(2)));
            }
            for (String map : maps) if (streams.containsKey(stream(map))) last = stream(map);
            result = streams.get(last);
        } else {
            String vf = opts.containsKey("-vf") ? opts.get("-vf") : opts.get("-filter:v");
            result = filters(new ArrayList<>(Arrays.asList(streams.get("0"))), vf == null ? "" : vf);
        }
        String name = out.getName().toLowerCase(Locale.ROOT);
        // Outputs ending in .bmp or .gif match IMAGE but get JPEG bytes here, where ffmpeg would
        // write BMP or GIF.
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality is fixed at 92. Options such as -q:v, -ss or -frames:v land in opts but are
            // never applied to stills, unlike ffmpeg.
            if (!result.compress(format, 92, os)) throw new IOException("Error while encoding " + out);
        }
        Config.log("frame=    1 fps=0.0 q=-1.0 Lsize=" + out.length() / 1024 + "kB time=00:00:00.04 bitrate=N/A speed=N/A");
    }

    private static List<String> labels(String group) {
        List<String> list = new ArrayList<>();
        Matcher m = LABEL.matcher(group);
        while (m.find()) list.add(stream(m.group(1)));
        return list;
    }

    /** "[0:v]", "0:v" and "0" name input 0; other labels stand for themselves. */
    private static String stream(String label) {
        String s = label.replace("[", "").replace("]", "");
        return s.matches("\\d+(:v(:\\d+)?)?") ? s.substring(0, s.indexOf(':') < 0 ? s.length() : s.indexOf(':')) : s;
    }

    private static Bitmap filters(List<Bitmap> in, String chain) throws IOException {
        Bitmap b = in.get(0);
        for (String filter : chain.split(",")) {
            if (filter.isEmpty()) continue;
            int eq = filter.indexOf('=');
            String name = eq < 0 ? filter : filter.substring(0, eq);
            String[] p = eq < 0 ? new String[0] : filter.substring(eq + 1).split(":");
            switch (name) {
                case "transpose": b = transpose(b, p.length > 0 ? p[0] : "0"); break;
                case "crop": b = crop(b, p); break;
                case "scale": b = scale(b, p); break;
                case "rotate": b = rotate(b, p); break;
                case "overlay":
                    if (in.size() < 2) throw new IOException("overlay needs two inputs");
                    b = overlay(b, in.get(1), p);
                    break;
                // Any filter outside these five, such as hflip or pad, leaves the picture
                // unchanged here, whereas ffmpeg applies it.
                default: Config.log("[" + name + "] nothing to do on a still image"); break;
            }
        }
        return b;
    }

    private static Bitmap transpose(Bitmap b, String dir) {
        Matrix m = new Matrix();
        boolean clock = dir.equals("1") || dir.equals("clock") || dir.equals("3") || dir.equals("clock_flip");
        m.postRotate(clock ? 90 : -90);
        if (dir.equals("0") || dir.equals("cclock_flip") || dir.equals("3") || dir.equals("clock_flip")) m.postScale(1, -1);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    /** crop=w:h[:x:y]: the area must lie inside the picture; x and y default to centred. */
    private static Bitmap crop(Bitmap b, String[] p) throws IOException {
        int iw = b.getWidth(), ih = b.getHeight();
        int w = (int) num(param(p, 0, "w"), iw, ih), h = (int) num(param(p, 1, "h"), iw, ih);
        if (w <= 0 || h <= 0 || w > iw || h > ih) throw new IOException("Invalid too big or non positive size for width '" + w + "' or height '" + h + "'");
        String xs = param(p, 2, "x"), ys = param(p, 3, "y");
        int x = xs == null ? (iw - w) / 2 : (int) num(xs, iw, ih), y = ys == null ? (ih - h) / 2 : (int) num(ys, iw, ih);
        if (x < 0 || y < 0 || x + w > iw || y + h > ih) throw new IOException("Invalid crop area " + w + "x" + h + " at " + x + "," + y + " of " + iw + "x" + ih);
        return Bitmap.createBitmap(b, x, y, w, h);
    }

    /** scale=w:h: -1 keeps the aspect ratio, -n also rounds to a multiple of n. */
    private static Bitmap scale(Bitmap b, String[] p) {
        int iw = b.getWidth(), ih = b.getHeight();
        int w = (int) num(param(p, 0, "w"), iw, ih), h = (int) num(param(p, 1, "h"), iw, ih);
        if (w < 0 && h < 0) { w = iw; h = ih; }
        else if (w < 0) w = (int) Math.round(h * (double) iw / ih / -w) * -w;
        else if (h < 0) h = (int) Math.round(w * (double) ih / iw / -h) * -h;
        // A width or height of 0, or one left out, gives 1 pixel here, whereas ffmpeg's scale uses
        // the input size: scale=0:480 on a 720x1280 picture gives 1x480, not 720x480.
        return Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true);
    }

    /** rotate=a[:c=none][:ow=rotw(a):oh=roth(a)]: clockwise by a radians, about the centre. */
    private static Bitmap rotate(Bitmap b, String[] p) {
        double a = num(param(p, 0, "a"), 0, 0);
        int w = b.getWidth(), h = b.getHeight();
        boolean fit = String.join(":", p).contains("rotw(");
        double cos = Math.abs(Math.cos(a)), sin = Math.abs(Math.sin(a));
        int ow = fit ? (int) Math.ceil(w * cos + h * sin) : w, oh = fit ? (int) Math.ceil(w * sin + h * cos) : h;
        Bitmap r = Bitmap.createBitmap(Math.max(1, ow), Math.max(1, oh), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(r);
        if (!"none".equals(param(p, -1, "c")) && !"none".equals(param(p, -1, "fillcolor"))) c.drawColor(Color.BLACK);
        c.translate(ow / 2f, oh / 2f);
        c.rotate((float) Math.toDegrees(a));
        c.drawBitmap(b, -w / 2f, -h / 2f, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return r;
    }

    /** overlay=x:y: the second stream drawn over the first at (x, y); the first one's size is kept. */
    private static Bitmap overlay(Bitmap base, Bitmap top, String[] p) {
        Bitmap r = base.copy(Bitmap.Config.ARGB_8888, true);
        float x = (float) num(param(p, 0, "x"), base.getWidth(), base.getHeight());
        float y = (float) num(param(p, 1, "y"), base.getWidth(), base.getHeight());
        new Canvas(r).drawBitmap(top, x, y, new Paint(Paint.FILTER_BITMAP_FLAG));
        return r;
    }

    /** The i-th positional parameter, or the one given as name=value (i = -1: by name only). */
    private static String param(String[] p, int i, String name) {
        for (String s : p) if (s.startsWith(name + "=")) return s.substring(name.length() + 1);
        int pos = 0;
        for (String s : p) {
            if (s.matches("[a-z_]+=.*")) continue;
            if (pos++ == i) return s;
        }
        return null;
    }

    /** A number, or iw / ih (in_w / in_h); an absent value is 0. */
    private static double num(String s, int iw, int ih) {
        if (s == null) return 0;
        switch (s) {
            case "iw": case "in_w": return iw;
            case "ih": case "in_h": return ih;
            // Only plain numbers and iw, ih, in_w and in_h are read here. An expression such as
            // iw/2, (W-w)/2 or PI/6 throws NumberFormatException, which execute turns into return
            // code 1, while ffmpeg evaluates it.
            default: return Double.parseDouble(s);
        }
    }

    private static void video(List<String> inputs, Map<String, String> opts, File out) throws IOException {
        String src = null;
        for (String in : inputs) if (src == null && VIDEO.matcher(in).matches()) src = in;
        if (src == null && !IMAGE.matcher(inputs.get(0)).matches()) src = inputs.get(0);
        if (src == null) throw new IOException("Encoding a video from still images needs the native ffmpeg.");
        long ms = durationMs(src);
        if (ms > 0) {
            Config.log("  Duration: ");
            Config.log(time(ms) + ", start: 0.000000, bitrate: N/A");
        }
        Config.log("Stream copy of " + src + " (stand-in: no re-encode, trim or filter without the native ffmpeg)");
        try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        if (ms > 0) Config.log("frame=    0 fps=0.0 q=-1.0 Lsize=" + out.length() / 1024 + "kB time=" + time(ms) + " bitrate=N/A speed=N/A");
    }

    private static long durationMs(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    private static String time(long ms) {
        return String.format(Locale.US, "%02d:%02d:%05.2f", ms / 3600000, ms / 60000 % 60, ms % 60000 / 1000f);
    }
}

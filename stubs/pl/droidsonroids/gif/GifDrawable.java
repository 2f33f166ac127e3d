// Stand-in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable 1.2.28), whose
// GifInfoHandle loads a native library: a GIF file decoded by the platform (ImageDecoder's animated
// drawable from API 28, else BitmapFactory's first frame) and drawn through this drawable, animating
// from the start as GifDrawable does. It shadows the served class, which should leave the build.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;

    /** Throws IOException when the file is missing or holds no image. */
    public GifDrawable(String filePath) throws IOException {
        if (!new File(filePath).isFile()) throw new FileNotFoundException(filePath);
        Drawable d = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(filePath)));
            } catch (IOException | RuntimeException e) {
                d = null;
            }
        }
        if (d == null) {
            Bitmap first = BitmapFactory.decodeFile(filePath);
            if (first == null) throw new IOException("GifError: cannot decode " + filePath);
            d = new BitmapDrawable(Resources.getSystem(), first);
        }
        frames = d;
        frames.setCallback(this);
        start();
    }

    @Override public void draw(Canvas canvas) { frames.draw(canvas); }

    @Override protected void onBoundsChange(Rect bounds) { frames.setBounds(bounds); }

    @Override public int getIntrinsicWidth() { return frames.getIntrinsicWidth(); }

    @Override public int getIntrinsicHeight() { return frames.getIntrinsicHeight(); }

    @Override public void setAlpha(int alpha) { frames.setAlpha(alpha); }

    @Override public void setColorFilter(ColorFilter colorFilter) { frames.setColorFilter(colorFilter); }

    @SuppressWarnings("deprecation")
    @Override public int getOpacity() { return frames.getOpacity(); }

    @Override public void start() { if (frames instanceof Animatable) ((Animatable) frames).start(); }

    @Override public void stop() { if (frames instanceof Animatable) ((Animatable) frames).stop(); }

    @Override public boolean isRunning() { return frames instanceof Animatable && ((Animatable) frames).isRunning(); }

    @Override public void invalidateDrawable(Drawable who) { invalidateSelf(); }

    @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduleSelf(what, when); }

    @Override public void unscheduleDrawable(Drawable who, Runnable what) { unscheduleSelf(what); }
}

// Stand-in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable 1.2.28), whose classes
// load a native library: the view is a plain ImageView that shows the GifDrawable it is given.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

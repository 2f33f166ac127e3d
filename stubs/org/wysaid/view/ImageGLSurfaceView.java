// Stand-in for wysaid's GPUImage-plus (org.wysaid:gpuimage-plus), which no registry serves: only the
// callback interfaces of its GL image view, which the app implements; the view itself is not used.
package org.wysaid.view;

import android.graphics.Bitmap;

public final class ImageGLSurfaceView {
    private ImageGLSurfaceView() {
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }
}

// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView), which no registry serves: the scale listener.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

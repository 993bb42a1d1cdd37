/*
 * Passes each pinch step's factor and focus point to the view's zoom method; returning true makes
 * the detector measure the next factor from this event.
 */
package cn.com.selvovan.analyst;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放手势交给ZoomableImageView。
 */
class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomableImageView view;

    ZoomListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}

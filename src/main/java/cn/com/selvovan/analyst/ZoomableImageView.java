/*
 * Tracks a cumulative zoom between 1 and 4 and applies each pinch step to a private matrix. The
 * image switches to MATRIX scaling while zoomed and back to FIT_CENTER at 1.
 */
package cn.com.selvovan.analyst;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的ImageView（缩放倍数1到4）。
 */
public class ZoomableImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
    }

    void zoom(float factor, float focusX, float focusY) {
        float next = Math.max(1f, Math.min(4f, scale * factor));
        // The step is rescaled to what the clamp allows: at scale 3 a factor of 2 would reach 6
        // but is clamped to 4, so only 4/3 is applied.
        factor = next / scale;
        scale = next;
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        // Seeding the matrix from the current fit-center matrix keeps the image in place when
        // zooming starts.
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}

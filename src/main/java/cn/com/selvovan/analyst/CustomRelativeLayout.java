/*
 * Reports to optional listeners whether the soft keyboard seems to be open, judged on every
 * measure pass, and forwards each size change. onMeasure compares the root view's height with the
 * visible window frame. Either listener may be left null, in which case its callback is skipped.
 */
package cn.com.selvovan.analyst;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    private OnSizeChangedListener sizeChangedListener;
    private OnMeasureChangedListener measureChangedListener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Rect r = new Rect();
        this.getWindowVisibleDisplayFrame(r);

        int original_height = this.getRootView().getHeight();
        int current_height = r.bottom - r.top;

        int differ = original_height - current_height;

        // The keyboard counts as open when the visible frame is more than a quarter shorter than
        // the root view. Root 1920 and frame 1200 differ by 720, which is above 480, so true is
        // sent; a difference of 100 sends false.
        if (differ > original_height / 4) {
            //键盘是弹出状态.
            if (measureChangedListener != null) {
                measureChangedListener.onMeasureChanged(true);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            // This is sent on every measure pass, so a listener can see the same value repeatedly.
            if (measureChangedListener != null) {
                measureChangedListener.onMeasureChanged(false);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void setOnMeasureChangedListener(OnMeasureChangedListener listener) {
        measureChangedListener = listener;
    }

    protected void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }
}

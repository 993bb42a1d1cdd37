/*
 * Single callback that receives the new and previous width and height on a resize.
 */
package cn.com.selvovan.analyst;

/**
 * CustomRelativeLayout尺寸变化时通知。
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}

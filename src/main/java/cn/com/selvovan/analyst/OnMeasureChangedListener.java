/*
 * Single callback that receives whether the soft keyboard currently appears to be shown.
 */
package cn.com.selvovan.analyst;

/**
 * CustomRelativeLayout每次测量时通知软键盘是否弹出。
 */
public interface OnMeasureChangedListener {
    void onMeasureChanged(boolean keyboardShown);
}

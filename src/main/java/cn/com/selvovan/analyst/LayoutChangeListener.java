/*
 * Toggles the main activity's bottomLine view on each keyboard report: GONE while the keyboard is
 * up, so it takes no space, and VISIBLE otherwise.
 */
package cn.com.selvovan.analyst;

import android.view.View;

/**
 * 软键盘弹出时隐藏底部标签栏，收起时显示。
 */
class LayoutChangeListener implements OnMeasureChangedListener {
    final MainActivity activity;

    LayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMeasureChanged(boolean keyboardShown) {
        activity.bottomLine.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
    }
}

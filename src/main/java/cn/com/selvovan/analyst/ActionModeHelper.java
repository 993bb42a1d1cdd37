/*
 * Hides the activity's ActionBar once init is called, and does nothing when the window has none;
 * the callback passed to the constructor is not kept.
 */
package cn.com.selvovan.analyst;

import android.app.ActionBar;
import android.app.Activity;

/**
 * 主界面不显示标题栏：初始化时隐藏ActionBar。
 */
public class ActionModeHelper {
    private final Activity activity;

    public ActionModeHelper(Activity activity, ActivityCallback callback) {
        this.activity = activity;
    }

    public void init() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}

package cn.com.selvovan.analyst;

import android.app.ActionBar;
import android.app.Activity;

/**
 * 主界面不显示标题栏：初始化时隐藏ActionBar，再回调Activity。
 */
public class ActionModeHelper {
    private final Activity activity;
    private final ActivityCallback callback;

    public ActionModeHelper(Activity activity, ActivityCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void init() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        callback.onActionBarReady();
    }
}

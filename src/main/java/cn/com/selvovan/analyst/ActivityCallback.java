package cn.com.selvovan.analyst;

/**
 * ActionModeHelper初始化完成后回调所属Activity。
 */
public interface ActivityCallback {
    void onActionBarReady();
}

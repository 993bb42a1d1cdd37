/*
 * Empty callback for the main screen; its constructor discards the activity.
 */
package cn.com.selvovan.analyst;

/**
 * 主界面的ActivityCallback。
 */
class MainActivityCallback implements ActivityCallback {
    MainActivityCallback(MainActivity activity) {
    }
}

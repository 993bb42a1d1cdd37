package cn.com.selvovan.analyst;

/**
 * 主界面交给ActionModeHelper的回调。
 */
public interface ActivityCallback {
}

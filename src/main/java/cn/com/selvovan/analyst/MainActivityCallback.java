package cn.com.selvovan.analyst;

/**
 * 主界面的ActivityCallback。
 */
class MainActivityCallback implements ActivityCallback {
    final MainActivity activity;

    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionBarReady() {
    }
}

/*
 * Rebuilds the shown fans from the current search text and refreshes the list.
 */
package cn.com.selvovan.analyst.me;

/**
 * 按搜索框中的昵称从全部粉丝中筛选出显示的粉丝。
 */
class FansSearchRunnable implements Runnable {
    final FansUserActivity activity;

    FansSearchRunnable(FansUserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String s = activity.fansSearchEdit.getText().toString();
        // shownFans is emptied before filterFans receives it, and the adapter is notified last so
        // it redraws the finished list.
        activity.shownFans.clear();
        activity.filterFans(activity.shownFans, s);
        activity.fansAdapter.notifyDataSetChanged();
    }
}

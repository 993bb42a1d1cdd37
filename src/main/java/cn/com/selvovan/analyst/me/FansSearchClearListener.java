/*
 * Clears the fans search box by setting its text to the empty string when the view is clicked.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * 清空粉丝搜索框。
 */
class FansSearchClearListener implements View.OnClickListener {
    final FansUserActivity activity;

    FansSearchClearListener(FansUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.fansSearchEdit.setText("");
    }
}

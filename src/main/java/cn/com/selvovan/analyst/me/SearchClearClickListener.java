package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * 清空粉丝搜索框。
 */
class SearchClearClickListener implements View.OnClickListener {
    final FansUserActivity activity;

    SearchClearClickListener(FansUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.fansSearchEdit.setText("");
    }
}

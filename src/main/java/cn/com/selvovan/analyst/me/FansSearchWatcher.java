/*
 * Reruns the fans search after each edit by posting fansSearchRunnable to fansHandler; pending
 * runs are not removed, so fast typing can queue several.
 */
package cn.com.selvovan.analyst.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索粉丝：输入变化后按昵称重新筛选列表。
 */
class FansSearchWatcher implements TextWatcher {
    final FansUserActivity activity;

    FansSearchWatcher(FansUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.fansHandler.post(activity.fansSearchRunnable);
    }
}

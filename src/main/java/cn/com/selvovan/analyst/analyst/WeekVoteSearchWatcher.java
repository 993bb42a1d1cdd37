/*
 * Reruns the fragment's name search after each edit of the search box; afterTextChanged is the
 * only callback with a body.
 */
package cn.com.selvovan.analyst.analyst;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框文字改变后按昵称重新过滤投票列表
 */
class WeekVoteSearchWatcher implements TextWatcher {
    final WeekVoteFragment fragment;

    WeekVoteSearchWatcher(WeekVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing any pending run before posting means rapid typing in this box leaves at most
        // one queued search from this watcher.
        fragment.handler.removeCallbacks(fragment.searchTask);
        fragment.handler.post(fragment.searchTask);
    }
}

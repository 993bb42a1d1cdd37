/*
 * Clears the MonthVoteFragment search box when the view is clicked, by setting the text of
 * searchEdit to an empty string.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class MonthVoteClearListener implements View.OnClickListener {
    final MonthVoteFragment fragment;

    MonthVoteClearListener(MonthVoteFragment monthVoteFragment) {
        this.fragment = monthVoteFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}

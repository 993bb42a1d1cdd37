/*
 * Empties the week-vote search box when the view this listener is attached to is clicked.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class WeekVoteClearClickListener implements View.OnClickListener {

	final WeekVoteFragment fragment;

	WeekVoteClearClickListener(WeekVoteFragment weekVoteFragment) {
		fragment = weekVoteFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText("");
	}

}

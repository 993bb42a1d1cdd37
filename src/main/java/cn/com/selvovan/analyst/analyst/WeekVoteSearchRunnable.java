/*
 * Refilters the week-vote list by the nickname typed in the search box.
 */
package cn.com.selvovan.analyst.analyst;

class WeekVoteSearchRunnable implements Runnable {

	final WeekVoteFragment fragment;

	WeekVoteSearchRunnable(WeekVoteFragment weekVoteFragment) {
		fragment = weekVoteFragment;
	}

	@Override
	public void run() {
		String name = fragment.searchEdit.getText().toString();
		// voteData is emptied before it is handed to filterByNickName with the search text, and
		// the adapter is then notified.
		fragment.voteData.clear();
		fragment.filterByNickName(fragment.voteData, name);
		fragment.adapter.notifyDataSetChanged();
	}

}

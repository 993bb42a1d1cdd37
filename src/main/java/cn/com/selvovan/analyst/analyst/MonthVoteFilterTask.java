/*
 * Reapplies the nickname filter in MonthVoteFragment. It reads the search text, empties voteData,
 * lets filterByNickName refill it for that nickname, and tells the adapter to redraw.
 */
package cn.com.selvovan.analyst.analyst;

class MonthVoteFilterTask implements Runnable {

    final MonthVoteFragment fragment;

    MonthVoteFilterTask(MonthVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String nickName = fragment.searchEdit.getText().toString();
        fragment.voteData.clear();
        fragment.filterByNickName(fragment.voteData, nickName);
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Starts a vote for one row of the weekly vote list, carrying the adapter, the row's record, its
 * holder and its position for VoteTask to read.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.view.View;

import cn.com.selvovan.analyst.analyst.model.WeekVoteData;

class VoteClickListener implements View.OnClickListener {
    final WeekVoteAdapter adapter;
    final WeekVoteData data;
    final RankItemHolder holder;
    final int position;
    VoteClickListener(WeekVoteAdapter adapter, WeekVoteData data, RankItemHolder holder, int position) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new task is made per click, since an AsyncTask instance can be executed only once.
        new VoteTask(this).execute();
    }
}

/*
 * Opens MyPageActivity for the author whose avatar was clicked in the weekly vote list, with
 * isMypage false and the record's user_id as userID.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.analyst.model.WeekVoteData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class WeekVoteClickListener implements View.OnClickListener {
    final WeekVoteAdapter adapter;
    final WeekVoteData data;

    WeekVoteClickListener(WeekVoteAdapter adapter, WeekVoteData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The record was fixed at bind time; the adapter's context starts the activity.
        intent.setClass(adapter.context, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        adapter.context.startActivity(intent);
    }
}

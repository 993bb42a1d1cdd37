/*
 * Opens MyPageActivity for the user behind a clicked avatar in the last-week ranking, passing
 * isMypage false and the record's user_id as userID.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class LastWeekRankClickListener implements View.OnClickListener {
    final LastWeekRankAdapter adapter;
    final LastWeekRankData data;

    LastWeekRankClickListener(LastWeekRankAdapter adapter, LastWeekRankData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The adapter's context both resolves the target class and starts it; data was fixed when
        // the row was bound.
        intent.setClass(adapter.context, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        adapter.context.startActivity(intent);
    }
}

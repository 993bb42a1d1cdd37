/*
 * Opens MyPageActivity for the user whose avatar was clicked in the popularity ranking, with
 * isMypage false and that record's user_id as userID.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.analyst.model.LastPopularityData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class PopularityClickListener implements View.OnClickListener {
    final LastPopularityRankAdapter adapter;
    final LastPopularityData data;

    PopularityClickListener(LastPopularityRankAdapter adapter, LastPopularityData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The record is the one bound when the listener was made, and the adapter's context starts
        // the activity.
        intent.setClass(adapter.context, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        adapter.context.startActivity(intent);
    }
}

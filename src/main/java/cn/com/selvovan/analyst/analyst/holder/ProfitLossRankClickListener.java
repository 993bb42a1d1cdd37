/*
 * Opens MyPageActivity for the user whose avatar was clicked in the profit and loss ranking,
 * passing isMypage false and that record's user_id under userID.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class ProfitLossRankClickListener implements View.OnClickListener {
    final ProfitLossRankAdapter adapter;
    final ProfitLossRankData data;

    ProfitLossRankClickListener(ProfitLossRankAdapter adapter, ProfitLossRankData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The record was fixed when the row was bound; the adapter's context starts the activity.
        intent.setClass(adapter.context, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        adapter.context.startActivity(intent);
    }
}

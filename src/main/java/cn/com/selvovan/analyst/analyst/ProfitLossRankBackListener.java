/*
 * Closes ProfitLossRankActivity when the view this listener is attached to is clicked.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class ProfitLossRankBackListener implements View.OnClickListener {

	final ProfitLossRankActivity activity;

	ProfitLossRankBackListener(ProfitLossRankActivity profitLossRankActivity) {
		activity = profitLossRankActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

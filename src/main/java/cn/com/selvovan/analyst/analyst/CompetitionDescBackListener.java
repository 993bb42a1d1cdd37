package cn.com.selvovan.analyst.analyst;

import android.view.View;

/**
 * Closes the competition description screen when the back button is clicked.
 */
class CompetitionDescBackListener implements View.OnClickListener {
    final CompetitionDescActivity activity;

    CompetitionDescBackListener(CompetitionDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish returns to the previous screen, the same as the system back key.
        activity.finish();
    }
}

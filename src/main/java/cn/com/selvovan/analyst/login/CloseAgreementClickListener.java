/*
 * Click handler that finishes the user agreement activity, so one tap dismisses that screen.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;

class CloseAgreementClickListener implements View.OnClickListener {
    final UserAgreementActivity activity;

    CloseAgreementClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

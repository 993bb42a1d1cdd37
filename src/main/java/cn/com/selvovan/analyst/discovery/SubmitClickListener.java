/*
 * Forwards a click to the activity's doSubmit; the listener holds no state other than that
 * activity.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final BaseActivity activity;

    SubmitClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.doSubmit();
    }
}

/*
 * Back button handler that closes AliAccountActivity by calling its finish method.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class AliAccountBackClickListener implements View.OnClickListener {
    final AliAccountActivity activity;

    AliAccountBackClickListener(AliAccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

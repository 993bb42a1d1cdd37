/*
 * Back button handler that closes FansUserActivity by calling its finish method.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class FansBackClickListener implements View.OnClickListener {
    final FansUserActivity activity;

    FansBackClickListener(FansUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

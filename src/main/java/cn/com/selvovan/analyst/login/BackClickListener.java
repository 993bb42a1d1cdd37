/*
 * Click handler that closes the registration screen it belongs to by finishing that activity.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that opens AliAccountActivity on top of the bill screen, using the bill activity
 * both as the intent context and as the launcher.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class BillAliAccountClickListener implements View.OnClickListener {
    final BillActivity activity;

    BillAliAccountClickListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AliAccountActivity.class);
        activity.startActivity(intent);
    }
}

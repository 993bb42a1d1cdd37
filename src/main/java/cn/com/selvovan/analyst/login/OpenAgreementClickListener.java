/*
 * Click handler on the registration screen that opens UserAgreementActivity with an explicit
 * intent, without finishing the registration activity.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenAgreementClickListener implements OnClickListener {
    final RegisterActivity activity;

    OpenAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}

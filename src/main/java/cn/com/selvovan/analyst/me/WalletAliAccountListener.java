/*
 * Opens AliAccountActivity from the wallet screen's button with a plain startActivity, so no
 * result is returned to WalletActivity.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

/**
 * 钱包设置支付宝按钮监听器
 */
class WalletAliAccountListener implements View.OnClickListener {
    final WalletActivity activity;
    WalletAliAccountListener(WalletActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, AliAccountActivity.class);
        activity.startActivity(intent);
    }
}

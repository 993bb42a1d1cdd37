/*
 * Closes the wallet screen when its back button is tapped, by finishing the WalletActivity it
 * holds.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * 钱包返回按钮监听器
 */
class WalletBackListener implements View.OnClickListener {
    final WalletActivity activity;
    WalletBackListener(WalletActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

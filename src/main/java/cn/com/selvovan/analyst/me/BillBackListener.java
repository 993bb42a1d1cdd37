/*
 * Closes the bill screen when its back button is tapped, by finishing the BillActivity it was
 * given.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * 账单返回按钮监听器
 */
class BillBackListener implements View.OnClickListener {
    final BillActivity activity;
    BillBackListener(BillActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

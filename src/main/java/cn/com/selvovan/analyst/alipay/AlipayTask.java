/*
 * Runs the order string through the payment SDK off the main thread, then reports the outcome on
 * the UI thread through the activity's showResult.
 */
package cn.com.selvovan.analyst.alipay;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

/**
 * 后台线程调用支付宝支付，按resultStatus显示结果：9000 成功，8000 确认中，其余失败。
 */
class AlipayTask extends AsyncTask<String, Void, String> {
    final PayRewardActivity activity;

    AlipayTask(PayRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... orderInfo) {
        // pay blocks until the payment flow finishes, which is why it runs in doInBackground.
        return new PayTask(activity).pay(orderInfo[0], true);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.contains("resultStatus={9000}")) {
            activity.showResult("打赏成功");
        } else if (result.contains("resultStatus={8000}")) {
            activity.showResult("支付结果确认中");
        } else {
            activity.showResult("支付未完成");
        }
    }
}

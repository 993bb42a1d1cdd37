/*
 * Turns the server's reply to an order request into a payment order string and starts AlipayTask;
 * otherwise it shows the server's message or a network error.
 */
package cn.com.selvovan.analyst.alipay;

import cn.com.selvovan.analyst.discovery.exception.BaseException;
import cn.com.selvovan.analyst.discovery.http.ResponseCallback;

import org.json.JSONObject;

/**
 * 订单记下后用订单号支付；失败时显示服务器的说明。
 */
class OrderInfoCallback implements ResponseCallback {
    final PayRewardActivity activity;

    OrderInfoCallback(PayRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getBoolean("success")) {
                // For order_id A1 and amount 5 this gives out_trade_no=A1&total_amount=5&subject=
                // followed by the report title.
                String orderInfo = "out_trade_no=" + json.getString("order_id") + "&total_amount=" + activity.amount
                        + "&subject=" + activity.report.getTitle();
                new AlipayTask(activity).execute(orderInfo);
            } else {
                activity.showResult(json.getString("msg"));
            }
        } catch (Exception e) {
            activity.showResult("网络不可用");
        }
    }

    @Override
    public void onFailure(BaseException e) {
        activity.showResult("网络不可用");
    }
}

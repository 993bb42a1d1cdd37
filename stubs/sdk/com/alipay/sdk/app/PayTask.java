/*
 * Stand-in for the Alipay SDK's PayTask (a billing service that cannot be reached here): every
 * payment answers unpaid, resultStatus 6001 (the user left the payment).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** 支付，返回 "resultStatus={..};memo={..};result={..}"；须在后台线程调用 */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // The same answer for every order; the real PayTask runs the payment with Alipay.
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

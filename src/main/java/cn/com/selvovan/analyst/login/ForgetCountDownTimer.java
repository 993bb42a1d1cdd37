/*
 * Drives the resend countdown on the forgot-password screen's code button: each tick disables the
 * button and shows the seconds left, and the finish restores a clickable retry label.
 */
package cn.com.selvovan.analyst.login;

import android.os.CountDownTimer;

class ForgetCountDownTimer extends CountDownTimer {
    final ForgetPasswordActivity activity;

    public ForgetCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.getValidCodeButton.setText("重新获取验证码");
        this.activity.getValidCodeButton.setClickable(true);
    }

    public void onTick(long millisUntilFinished) {
        this.activity.getValidCodeButton.setClickable(false);
        // Integer division truncates, so 59,800 ms left shows as 59 seconds.
        this.activity.getValidCodeButton.setText((millisUntilFinished / 1000) + "秒");
    }
}

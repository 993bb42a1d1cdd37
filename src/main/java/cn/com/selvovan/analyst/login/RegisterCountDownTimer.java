/*
 * Drives the resend countdown on the registration screen's code button: each tick disables the
 * button and shows the seconds left, and the finish restores a clickable retry label.
 */
package cn.com.selvovan.analyst.login;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
    final RegisterValidCodeActivity activity;

    public RegisterCountDownTimer(RegisterValidCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.getCodeButton.setText("重新获取验证码");
        this.activity.getCodeButton.setClickable(true);
    }

    public void onTick(long millisUntilFinished) {
        this.activity.getCodeButton.setClickable(false);
        // Truncating division: 4,999 ms left displays as 4 seconds.
        this.activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒");
    }
}

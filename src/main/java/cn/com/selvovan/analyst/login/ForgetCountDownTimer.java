package cn.com.selvovan.analyst.login;

import android.os.CountDownTimer;

class ForgetCountDownTimer extends CountDownTimer {
    final ForgetPasswordActivity activity;

    public ForgetCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.sendCodeButton.setText("重新获取验证码");
        this.activity.sendCodeButton.setClickable(true);
    }

    public void onTick(long millisUntilFinished) {
        this.activity.sendCodeButton.setClickable(false);
        this.activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒");
    }
}

package cn.com.selvovan.analyst.login;

import android.text.TextUtils;
import android.view.View;

import cn.com.selvovan.analyst.ApiUtils;

class SubmitClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    SubmitClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = this.activity.phoneInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        String confirmPassword = this.activity.confirmPasswordInput.getText().toString();

        this.activity.phoneInput.setError(null);
        this.activity.confirmPasswordInput.setError(null);
        this.activity.passwordInput.setError(null);
        this.activity.validateCodeInput.setError(null);
        boolean cancel = false;
        if (!ApiUtils.isValidPhone(phone)) {
            this.activity.phoneInput.setError("请输入正确的手机号码");
            this.activity.phoneInput.requestFocus();
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !ApiUtils.isValidPassword(password)) {
            this.activity.passwordInput.setError("密码应为6到18位");
            this.activity.passwordInput.requestFocus();
            cancel = true;
        } else if (!confirmPassword.equals(password)) {
            this.activity.confirmPasswordInput.setError("两次密码输入不一致");
            this.activity.confirmPasswordInput.requestFocus();
            cancel = true;
        } else if (TextUtils.isEmpty(this.activity.validateCodeInput.getText().toString())) {
            this.activity.validateCodeInput.setError("验证码不能为空");
            this.activity.validateCodeInput.requestFocus();
            cancel = true;
        }
        if (!cancel) (new ResetPasswordTask(this)).execute();
    }
}

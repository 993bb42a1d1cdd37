/*
 * Validates the forgot-password form on click and starts a ResetPasswordTask only when every check
 * passes.
 */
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
        String phone = this.activity.phoneNumber.getText().toString();
        String password = this.activity.resetPassword.getText().toString();
        String confirmPassword = this.activity.reenterPassword.getText().toString();

        // Old errors are cleared first, so only the current attempt's problem is shown.
        this.activity.phoneNumber.setError(null);
        this.activity.reenterPassword.setError(null);
        this.activity.resetPassword.setError(null);
        this.activity.validCode.setError(null);
        boolean cancel = false;
        // The checks form an else-if chain, so at most one field gets an error and focus, in the
        // order phone, password, confirmation, code.
        if (!ApiUtils.isValidPhone(phone)) {
            this.activity.phoneNumber.setError("请输入正确的手机号码");
            this.activity.phoneNumber.requestFocus();
            cancel = true;
        } else if (TextUtils.isEmpty(password) || !ApiUtils.isValidPassword(password)) {
            this.activity.resetPassword.setError("密码应为6到18位");
            this.activity.resetPassword.requestFocus();
            cancel = true;
        } else if (!confirmPassword.equals(password)) {
            this.activity.reenterPassword.setError("两次密码输入不一致");
            this.activity.reenterPassword.requestFocus();
            cancel = true;
        } else if (TextUtils.isEmpty(this.activity.validCode.getText().toString())) {
            this.activity.validCode.setError("验证码不能为空");
            this.activity.validCode.requestFocus();
            cancel = true;
        }
        // The task reads the fields again itself when it runs.
        if (!cancel) (new ResetPasswordTask(this)).execute();
    }
}

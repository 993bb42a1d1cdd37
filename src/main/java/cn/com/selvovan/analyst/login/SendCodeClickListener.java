/*
 * Handles the forgot-password send-code button: an invalid phone shows a toast; otherwise it
 * starts a ValidateCodeTask, stores it on the activity and starts the resend countdown.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

class SendCodeClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    SendCodeClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ApiUtils.isValidPhone(this.activity.phoneNumber.getText().toString())) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.sendCodeTask = new ValidateCodeTask(this.activity);
            this.activity.sendCodeTask.execute((Void) null);
            // The countdown starts at once, whether or not the request later succeeds.
            this.activity.validCodeTimer.start();
        }
    }
}

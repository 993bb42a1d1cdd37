/*
 * Drives the password-reset screen. onCreate binds the phone, code and two new-password fields. It
 * builds a 60-second countdown that ticks each second, and registers an SMS receiver whose
 * listener is given this activity. The back, get-code and submit listeners each receive this
 * activity and use its package-visible fields, such as phone, validCodeTimer and sendCodeTask.
 * onDestroy unregisters the receiver that onCreate registered.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

public class ForgetPasswordActivity extends Activity {

	EditText resetPassword, reenterPassword; // 重设密码
	private IntentFilter smsFilter;
	private SMSBroadcastReceiver smsReceiver;
	private ImageButton backButton;
	EditText phoneNumber, validCode; // 手机号码，验证码
	Button getValidCodeButton;
	private Button startResetButton; // 确定重设
	String phone; // 手机号码
	ForgetCountDownTimer validCodeTimer;
	ValidateCodeTask sendCodeTask = null;

	// 加载短信广播
	private void registerSmsReceiver() {
		// The receiver must exist before onCreate passes it to registerReceiver, so this method
		// runs first.
		smsReceiver = new SMSBroadcastReceiver();
		smsReceiver.setListener(new ForgetPasswordSmsListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面布局
		setContentView(R.layout.activity_forgetpassword);
		// 手机号码
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		// 验证码
		validCode = (EditText) findViewById(R.id.valid_code);
		// 重设密码
		resetPassword = (EditText) findViewById(R.id.reset_password);
		// 重新输入密码
		reenterPassword = (EditText) findViewById(R.id.reenter_password);
		// 返回
		backButton = (ImageButton) findViewById(R.id.backButton);
		// 获取验证码
		getValidCodeButton = (Button) findViewById(R.id.get_valid_code);
		// 新建验证码计时器
		validCodeTimer = new ForgetCountDownTimer(this, 60 * 1000, 1 * 1000);
		registerSmsReceiver();
		smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Registered at runtime for the SMS-received action only, and paired with the unregister
		// call in onDestroy.
		registerReceiver(smsReceiver, smsFilter);
		backButton.setOnClickListener(new ForgetPasswordBackListener(this));
		// 确定重设
		startResetButton = (Button) findViewById(R.id.start_reset_button);
		startResetButton.setOnClickListener(new SubmitClickListener(this));
		// 获取验证码
		getValidCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}


	protected void onDestroy() {
		if (smsReceiver != null)
			this.unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}

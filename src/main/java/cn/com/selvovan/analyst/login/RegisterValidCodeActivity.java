/*
 * Runs the first registration step: the user enters a phone number, requests a code and types it
 * in. The next-step button stays grey and unclickable until ValidCodeTextWatcher finds that the
 * encoded input equals expectedCode. onCreate registers an SMS receiver whose listener is given
 * this activity. It also starts a UserTypeLoadTask for the user types that populateUserTypes turns
 * into spinner entries, builds a 60-second countdown that ticks each second, and fills the area
 * spinner from a string array. The static instance field holds the most recently created activity.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterValidCodeActivity extends Activity {
	public static RegisterValidCodeActivity instance = null;
	Button getCodeButton, nextStepButton; // 获取验证码，下一步按钮
	private Spinner areaSpinner; // 选择地区
	TextView validCodeField, phoneField; // 验证码
	private SMSBroadcastReceiver smsReceiver;
	Spinner userTypeSpinner; // 用户类型
	/**
	 * The watcher compares this with ApiUtils.encodeCode of the typed code, so it must hold that
	 * encoded form for a match.
	 */
	String expectedCode; // 预期验证码
	RegisterCodeTask sendCodeTask = null; // 发送验证码请求
	RegisterCountDownTimer countdownTimer;
	private IntentFilter smsFilter;
	JSONArray userTypes; // 用户类型
	UserTypeLoadTask loadTask = null; // 异步加载用户类型

	/**
	 * 初始化短信接收器。
	 */
	private void initSmsReceiver() {
		// The field is bound here rather than in onCreate, so this method must run after
		// setContentView.
		validCodeField = (TextView) findViewById(R.id.valid_code);
		validCodeField.addTextChangedListener(new ValidCodeTextWatcher(this));
		smsReceiver = new SMSBroadcastReceiver();
		smsReceiver.setListener(new ValidCodeSmsListener(this));
	}

	/**
	 * 填充用户类别。
	 * 
	 */
	protected void populateUserTypes() {
		String[] userTypeNames = new String[userTypes.length()];
		for (int i = 0; i < userTypes.length(); i++) {
			try {
				// A failed entry leaves a null name at that index.
				userTypeNames[i] = ((JSONObject) userTypes.get(i)).getString("user_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With zero user types, the spinner gets no adapter and no selection listener.
		if (userTypeNames.length > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_layout, userTypeNames);
			userTypeSpinner.setAdapter(adapter);
			userTypeSpinner.setOnItemSelectedListener(new UserTypeSpinnerListener(this, adapter));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_validcode);
		initSmsReceiver();
		smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		this.registerReceiver(smsReceiver, smsFilter);
		userTypeSpinner = (Spinner) findViewById(R.id.usertype_spinner);
		countdownTimer = new RegisterCountDownTimer(this, 60 * 1000, 1 * 1000);
		instance = this;
		// 手机号码
		phoneField = (TextView) findViewById(R.id.phonenumber);
		// 加载用户类型。
		new UserTypeLoadTask(this).execute((Void) null);
		// 设置获取验证码按钮响应函数
		getCodeButton = (Button) findViewById(R.id.valid_code_button);
		getCodeButton.setOnClickListener(new ValidCodeClickListener(this));
		// 设置下一步按钮
		nextStepButton = (Button) findViewById(R.id.next_step_button);
		nextStepButton.setOnClickListener(new NextStepClickListener(this));
		// Starts disabled; ValidCodeTextWatcher enables it only once the code matches.
		nextStepButton.setBackgroundResource(R.drawable.round_button_gray);
		nextStepButton.setClickable(false);
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new RegisterValidCodeBackListener(this));
		// 设置了地区列表
		areaSpinner = (Spinner) findViewById(R.id.areaSpinner);
		// Area names come from a resource array, and no listener is attached here.
		String[] items = getResources().getStringArray(R.array.areanamelist);
		ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_layout, items);
		areaSpinner.setAdapter(adapter);
	}

	protected void onDestroy() {
		if (smsReceiver != null)
			this.unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}

/*
 * Runs the second registration step. It reads the user type, phone and code sent by the previous
 * step, colours the first character of three labels red, and starts a RegisterInfoTask with this
 * activity. The agreement-link, password-toggle, nickname-focus, back and submit listeners all
 * receive this activity. They share its package-visible fields, such as futureTypes, submitData,
 * agreed and submitEnabled. addFutureCheckboxes turns futureTypes into one checkbox per entry in
 * futureGrid, each watched by a FuturesCheckedListener.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {

	String mobilePhone, userType;
	private String validCode;
	EditText nicknameField;
	EditText passwordField;
	ImageButton showPasswordButton;
	boolean passwordVisible = false; // 是否显示密码
	/**
	 * Each entry is a JSON object whose futures_type string becomes a checkbox label. It must be
	 * set before addFutureCheckboxes runs.
	 */
	JSONArray futureTypes; // 所有期货品种
	private GridLayout futureGrid; // 期货品种列表
	JSONObject submitData = new JSONObject();
	boolean agreed = false;
	boolean submitEnabled = true;
	private TextView agreementText; // 用户协议文本


	/**
	 * 添加所有期货品类选框。
	 */
	protected void addFutureCheckboxes() {
		// 为期货列表中的每一项添加CheckBox。
		for (int i = 0; i < futureTypes.length(); i++) {
			// Each item is inflated without a parent and then added at position i, so the grid
			// order matches the array order.
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.futures_grid_item, null);
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.future_checkbox);
			try {
				// A missing futures_type only prints the error; the checkbox is still added,
				// keeping the layout's default text.
				checkBox.setText(((JSONObject) futureTypes.get(i)).getString("futures_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			checkBox.setOnCheckedChangeListener(new FuturesCheckedListener(this));
			futureGrid.addView(layout, i);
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
		setContentView(R.layout.activity_login_register_nextstep);
		futureGrid = (GridLayout) findViewById(R.id.future_gridlayout);
		// 添加用户协议超连接。
		agreementText = (TextView) findViewById(R.id.user_agreement);
		agreementText.setOnClickListener(new OpenAgreementClickListener(this));
		// 设置密码字段的前导星号为红色。
		passwordField = (EditText) findViewById(R.id.password);
		showPasswordButton = (ImageButton) findViewById(R.id.showPasswordButton);
		showPasswordButton.setOnClickListener(new RegisterPasswordToggleListener(this));
		TextView passwordText = (TextView) findViewById(R.id.password_text);
		SpannableStringBuilder styledText = new SpannableStringBuilder(passwordText.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// The span covers index 0 to 1, the first character only. The label text must therefore be
		// non-empty, or setSpan throws.
		styledText.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		passwordText.setText(styledText);
		// 设置用户昵称字段的前导星号为红色。
		TextView nicknameText = (TextView) findViewById(R.id.nickname_text);
		styledText = new SpannableStringBuilder(nicknameText.getText().toString());
		// The same red span object is reused for all three labels.
		styledText.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nicknameText.setText(styledText);
		// 设置选择期货品种标题的前导星号为红色。
		TextView concernHintText = (TextView) findViewById(R.id.concern_hint_text);
		styledText = new SpannableStringBuilder(concernHintText.getText().toString());
		styledText.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		concernHintText.setText(styledText);
		// 为昵称焦点变化添加事件监听器。
		nicknameField = (EditText) findViewById(R.id.nickname);
		nicknameField.setOnFocusChangeListener(new NicknameFocusListener(this));
		// 添加返回按钮监听器
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new BackClickListener(this));
		// 为提交按钮设置监听器
		Button submitButton = (Button) findViewById(R.id.register_button);
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
		// 获取期货品种列表
		new RegisterInfoTask(this).execute((Void) null);
		Intent intent = getIntent();
		Bundle phoneNumberBundle = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so this screen needs the
		// bundle that NextStepClickListener builds. A missing key yields null.
		mobilePhone = phoneNumberBundle.getString("mobilePhone");
		userType = phoneNumberBundle.getString("userType");
		validCode = phoneNumberBundle.getString("validCode");
	}
}

package cn.com.selvovan.analyst.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A login screen that offers login via account/password.
 */
public class LoginActivity extends Activity implements LoaderManager.LoaderCallbacks {
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static LoginActivity instance = null; // 当前Activity的实例。
	/**
	 * Non-null while a login runs. attemptLogin ignores further calls until it is cleared again.
	 */
	LoginTask loginTask = null; // 异步登录
	private AutoCompleteTextView accountField; // 账号
	EditText passwordField; // 密码
	ImageButton showPasswordButton;
	boolean passwordVisible = false; // 是否显示密码
	boolean loginInProgress = false; // 是否登陆中。
	View progressView; // 登陆进度条
	View loginForm; // 登陆表单。


	/**
	 * Load account data as a drop-down.
	 * 
	 * @param accounts
	 */
	private void populateAccounts(List<String> accounts) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(LoginActivity.this,
				android.R.layout.simple_dropdown_item_1line, accounts);
		accountField.setAdapter(adapter);
	}

	/**
	 * Initialize the loader for loading data as drop-down.
	 */
	private void initAccountLoader() {
		// Loader id 0 with this activity as the callback. Results arrive through onLoadFinished.
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Attempts to sign in the account specified by the login form.
	 * If there are form errors (invalid account, missing fields, etc.), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin() {
		if (loginTask == null) {
			// Reset errors.
			accountField.setError(null);
			passwordField.setError(null);

			// Store values at the time of the login attempt.
			String account = accountField.getText().toString();
			String password = passwordField.getText().toString();
			// Both fields are checked before returning, so both errors show at once. When both
			// fail, focus ends on the account field because it is checked last.
			boolean cancel = false;
			View focusView = null;
			// Check for a valid password. 密码不能为空。
			if (TextUtils.isEmpty(password)) {
				passwordField.setError("密码不能为空");
				focusView = passwordField;
				cancel = true;
			}
			// 检查手机号码是否有效，
			if (TextUtils.isEmpty(account)) {
				accountField.setError(getString(R.string.error_field_required));
				focusView = accountField;
				cancel = true;
			} else if (!ApiUtils.isValidPhone(account)) {
				accountField.setError(getString(R.string.error_invalid_email));
				focusView = accountField;
				cancel = true;
			}

			// focusView is always set whenever cancel is true.
			if (cancel) {
				// 如果填写有问题，在出错的字段上设置焦点
				focusView.requestFocus();
			} else {
				// 显示进度条
				showProgress(true);
				// 异步登陆。
				loginTask = new LoginTask(this, account, password);
				loginTask.execute((Void) null);
			}
		}
	}

	/**
	 * 异步加载成功。
	 */
	public void onAccountCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		// 查不到本机资料时cursor为null
		if (cursor == null) {
			return;
		}
		List<String> accounts = new ArrayList<>();
		// On an empty cursor, isAfterLast is true at once, so the drop-down gets an empty list.
		// Column 0 of PhoneQueryColumns.projection is read, in the loader's IS_PRIMARY DESC order.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			accounts.add(cursor.getString(0));
			cursor.moveToNext();
		}
		populateAccounts(accounts);
	}
	
	/**
	* 显示进度条，隐藏表单。
	*/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Visibility switches at once, and alpha is then animated over the system's short
			// animation duration.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
			loginForm.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new LoginFormAnimListener(this, show));
			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new LoginProgressAnimListener(this, show));
		} else {
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved id and password prefill the form and default to empty when nothing is stored.
		// SplashActivity reads the same AnalystUser file for auto login.
		SharedPreferences preferences = getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
		String username = preferences.getString("id", "");
		String pwd = preferences.getString("password", "");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ApiUtils.setupTitleBar(this, R.drawable.logo, R.string.app_name);
		// 保存当前活动实例。
		instance = this;
		// 测试用按钮，已隐藏。
		Button testNextStepButton = (Button) findViewById(R.id.testnextstep);
		// The hidden button is still wired, so only its visibility keeps it out of use.
		testNextStepButton.setOnClickListener(new QuickRegisterListener(this));
		testNextStepButton.setVisibility(View.GONE);
		// 获取账号字段
		accountField = (AutoCompleteTextView) findViewById(R.id.account);
		// 初始化账号加载器
		initAccountLoader();
		// The loader only supplies drop-down suggestions, so this prefilled text stays until the
		// user edits it.
		accountField.setText(username);
		// 获取密码字段
		passwordField = (EditText) findViewById(R.id.password);
		passwordField.setText(pwd);
		// 设置编辑动作后的监听器。
		passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
		// 获取登陆按钮并设立监听器。
		Button loginButton = (Button) findViewById(R.id.email_sign_in_button);
		loginButton.setOnClickListener(new LoginClickListener(this));
		// 获取登陆表单
		loginForm = findViewById(R.id.login_form);
		// 获取登陆进度条
		progressView = findViewById(R.id.login_progress);
		// 获取注册和忘记密码按钮
		TextView registerView = (TextView) findViewById(R.id.new_member_register);
		TextView forgetButton = (TextView) findViewById(R.id.forget_password);
		// 设置忘记密码监听器。
		forgetButton.setOnClickListener(new ForgetPasswordClickListener(this));
		// 设置注册按钮监听器。
		registerView.setOnClickListener(new OpenValidCodeClickListener(this));
		// 设置密码显示切换按钮。
		showPasswordButton = (ImageButton) findViewById(R.id.showPasswordButton);
		showPasswordButton.setOnClickListener(new LoginPasswordToggleListener(this));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// The rows found here become the account field's drop-down entries.
		return new CursorLoader(this, // Retrieve data rows for the device user's 'profile' contact.
				Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
				PhoneQueryColumns.projection, // Select only email addresses.
				ContactsContract.Contacts.Data.MIMETYPE + " = ?",
				new String[] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE },
				// Show primary email addresses first. Note that there won't be
				// a primary email address if the user hasn't specified one.
				ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The raw LoaderCallbacks type forces this cast. onCreateLoader only ever returns a
		// CursorLoader.
		onAccountCursorLoaded(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader cursorLoader) {
	}
}

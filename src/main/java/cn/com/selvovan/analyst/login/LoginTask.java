/*
 * Logs in with the phone and password typed on the login screen, off the main thread.
 * doInBackground POSTs the password, decrypts the returned token, stores the token and user ID in
 * GlobalVariable and the profile in the "AnalystUser" preferences. It returns the server's success
 * value, its message, or a network-error text. onPostExecute and onCancelled both clear the
 * activity's loginTask reference and hide its progress indicator, and onLoginResult then picks the
 * next step from the returned string.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import crypto.TokenDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, String> {
	final LoginActivity activity;

	private final String phone;
	private final String password;

	LoginTask(LoginActivity activity, String phone, String password) {
		this.activity = activity;

		this.phone = phone;
		this.password = password;
	}

	/**
	 * 背景线程中的函数
	 * 返回success的值（"true"）或错误信息（msg）
	 */
	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			// The phone is URL-encoded, so characters such as '+' or '&' cannot break the query
			// string.
			URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=login&mobilephone="
					+ URLEncoder.encode(phone, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// 密码放在POST正文中，不进URL
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(("password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
			out.close();

			// 返回输入流
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			// 使用循环来读取获得的数据
			StringBuffer inputJson = new StringBuffer();
			while (((inputLine = buffer.readLine()) != null)) {
				inputJson.append(inputLine);
			}

			// A body that is not JSON, or one without "success", throws and is reported as network
			// unavailable by the catch below.
			JSONObject loginResult = new JSONObject(inputJson.toString());
			String result = loginResult.getString("success");
			if (result.equals("true")) {

				// 登录信息保存到全局变量
				String tokenKey = loginResult.getString("tokenKey");
				String userID = loginResult.getString("user_id");
				/* token解密 */
				TokenDecryptor tokendecryptor = new TokenDecryptor();
				byte[] source = tokendecryptor.decrypt(tokenKey);
				String tokenKey_decrypted = new String(source);

				GlobalVariable globalVariable = (GlobalVariable) activity
						.getApplicationContext();
				globalVariable.setTokenKey(tokenKey_decrypted);
				globalVariable.setUserID(userID);
				
				Log.d("login", "user_id=" + userID);


				// 将登录信息保存到手机
				SharedPreferences userSettings = activity.getSharedPreferences(
						"AnalystUser", activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = userSettings.edit();
				editor.putString("id", phone); // 登陆id
				editor.putString("password", password); // 登陆密码
				editor.putString("tokenKey", tokenKey_decrypted); // tokenKey
				editor.putString("userID", userID);
				/* 其他新增用户信息 */
				editor.putString("userLevel",loginResult.getString("user_level"));
				editor.putString("concernedFutures",loginResult.getString("concerned_futures"));
				editor.putString("mobilePhone",loginResult.getString("mobile_phone"));
				editor.putString("nickName",loginResult.getString("nick_name"));
				editor.putString("experience",loginResult.getString("experience"));
				/* 提交保存 */
				editor.apply();

				// Returns the raw "success" value, which is "true" here because of the check
				// above.
				return loginResult.getString("success");
			} else { // false
				// The server message becomes the result; onLoginResult shows it as a toast unless
				// it is exactly "true" or "false".
				return loginResult.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "网络不可用";
		} finally {
			if (conn != null)
				conn.disconnect();
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 主线程中的函数 参数（success）doInBackground返回的内容
	 * 功能：true则跳转主界面MainActivity，false提示密码错误，其他弹出提示
	 */
	protected void onLoginResult(final String success) {
		// Clearing the handle records on the activity that no login is in flight, whichever branch
		// follows.
		activity.loginTask = null;
		activity.showProgress(false);

		switch (success) {
		case "true":
			Intent intent = new Intent();
			intent.setClass(activity,
					MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case "false":
			activity.passwordField
					.setError(activity
							.getString(R.string.error_incorrect_password));
			activity.passwordField.requestFocus();
			break;
		default:
			Toast.makeText(activity.getApplicationContext(), success,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so the same cleanup is repeated here; otherwise
		// the activity would keep a finished task and a visible progress view.
		activity.loginTask = null;
		activity.showProgress(false);
	}

	@Override
	protected void onPostExecute(final String success) {
		// Delegates, so the result handling lives in one named method.
		onLoginResult(success);
	}
}

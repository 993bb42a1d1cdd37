/*
 * Launch screen that picks one of three splash images at random. It then reads the first-run flag:
 * a first run opens GuideActivity, otherwise the saved id and password start an AutoLoginTask.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.selvovan.analyst.R;

import java.util.Random;

public class SplashActivity extends Activity {

	private boolean isFirstIn = false;

	private void autoLogin() {
		SharedPreferences preferences = this.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
		// Empty strings are passed when nothing has been saved.
		String username = preferences.getString("id", "");
		String pwd = preferences.getString("password", "");
		(new AutoLoginTask(SplashActivity.this, username, pwd)).execute((Void) null);
	}

	
	private void goToGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ImageView image = (ImageView) findViewById(R.id.splashImg);
		// nextInt(3) gives 0 to 2; case 0 keeps the layout's own image.
		switch (new Random().nextInt(3)) {
		case 0:
			break;
		case 1:
			image.setImageResource(R.drawable.splash2);
			break;
		case 2:
			image.setImageResource(R.drawable.splash3);
			break;
		default:
			break;

		}
		SharedPreferences preferences = this.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		// Defaults to true, so the guide shows until GuideActivity writes false.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		if (!isFirstIn) {
			autoLogin();
			return;
		} else {
			goToGuide();
		}
	}
}

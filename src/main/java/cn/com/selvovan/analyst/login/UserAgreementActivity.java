/*
 * Displays the user agreement layout. Its only logic is wiring the back button to a
 * CloseAgreementClickListener that receives this activity.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

/**
 * 显示用户协议内容
 */
public class UserAgreementActivity extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		// 设置返回按钮监听器
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new CloseAgreementClickListener(this));
	}
}

/*
 * Finishes the verification screen on a back click, returning to whatever activity started it.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;

/**
 * 返回上一个Activity
 */
class RegisterValidCodeBackListener implements View.OnClickListener {
	
		final RegisterValidCodeActivity activity;
		
		RegisterValidCodeBackListener(RegisterValidCodeActivity context) {
			this.activity = context;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

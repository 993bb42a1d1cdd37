package cn.com.selvovan.analyst.login;

import android.view.View;

class TokenDecoder implements View.OnClickListener {
		final ForgetPasswordActivity activity;

		TokenDecoder(ForgetPasswordActivity context) {
			this.activity = context;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

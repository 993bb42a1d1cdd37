/*
 * Click handler on the Me screen that starts a new SignInInfoTask on every tap.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
	final MeFragment fragment;

	SignInClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new SignInInfoTask(this).execute();
	}
}

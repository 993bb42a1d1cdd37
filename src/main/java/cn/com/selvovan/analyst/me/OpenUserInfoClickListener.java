/*
 * Click handler in MeFragment that opens UserInfoActivity, using the fragment's host activity as
 * the intent context and starting it through the fragment.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenUserInfoClickListener implements View.OnClickListener {
	final MeFragment fragment;

	OpenUserInfoClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), UserInfoActivity.class);
		fragment.startActivity(intent);
	}
}

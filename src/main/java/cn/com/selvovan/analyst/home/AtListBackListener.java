/*
 * Click handler that closes the AtListActivity it was given, on any click.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class AtListBackListener implements View.OnClickListener {
	final AtListActivity activity;
	
	AtListBackListener(AtListActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

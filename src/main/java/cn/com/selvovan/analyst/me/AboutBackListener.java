/*
 * Click handler that finishes the AboutActivity passed to its constructor, closing that screen.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class AboutBackListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutBackListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

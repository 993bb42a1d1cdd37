package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * Closes the AboutActivity it was given when clicked.
 */
class CloseClickListener implements View.OnClickListener {

	final AboutActivity activity;
	
	CloseClickListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

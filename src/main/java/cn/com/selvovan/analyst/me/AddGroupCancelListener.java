/*
 * Click handler for the add-group dialog's negative button; it closes the dialog without calling
 * its input callback.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class AddGroupCancelListener implements View.OnClickListener {
	final AddGroupDialog dialog;

	AddGroupCancelListener(AddGroupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

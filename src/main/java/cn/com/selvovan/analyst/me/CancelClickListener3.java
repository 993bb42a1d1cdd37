package cn.com.selvovan.analyst.me;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
	final AddGroupDialog dialog;

	CancelClickListener3(AddGroupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Handles the popup's new-group entry: it opens a title-less AddGroupDialog, whose
 * GroupNameCallback passes the typed name to CreateGroupTask, and then dismisses the popup while
 * the dialog stays open.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.view.Window;

class CreateGroupClickListener implements View.OnClickListener {
	final GroupPopupClickListener parent;

	CreateGroupClickListener(GroupPopupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		AddGroupDialog addGroupDialog = new AddGroupDialog(
				this.parent.adapter.activity, new GroupNameCallback(this));

		addGroupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		addGroupDialog.show();

		this.parent.adapter.activity.groupPopup.dismiss();
	}
}

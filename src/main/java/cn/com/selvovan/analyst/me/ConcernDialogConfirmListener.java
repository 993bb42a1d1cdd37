/*
 * Confirm handler in the unfollow dialog: each tap starts a new RemoveConcernTask, which dismisses
 * the dialog only when the server reports success.
 */
package cn.com.selvovan.analyst.me;

import android.app.Dialog;
import android.view.View;

class ConcernDialogConfirmListener implements View.OnClickListener {

	final ConcernDialogClickListener parent;
	final Dialog dialog;
	
	ConcernDialogConfirmListener(ConcernDialogClickListener parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		//取消关注 button
		new RemoveConcernTask(ConcernDialogConfirmListener.this).execute();
	}

}

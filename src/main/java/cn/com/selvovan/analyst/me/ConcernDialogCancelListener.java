/*
 * Click handler for a dialog's cancel text: it only dismisses the dialog it was given, leaving the
 * followed-user lists untouched.
 */
package cn.com.selvovan.analyst.me;

import android.app.Dialog;
import android.view.View;

class ConcernDialogCancelListener implements View.OnClickListener {

	final ConcernDialogClickListener parent;
	final Dialog dialog;
	
	ConcernDialogCancelListener(ConcernDialogClickListener parentListener, Dialog dialog){
		this.parent = parentListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		//取消 button
		dialog.dismiss();
	}

}

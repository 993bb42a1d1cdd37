/*
 * Opens a bottom-anchored confirmation dialog for one followed user in the adapter's list. The
 * confirm text starts the unfollow through ConcernDialogConfirmListener, and the cancel text only
 * dismisses it. Both handlers receive this listener and the dialog, which lets them reach the
 * user, the position and the host activity.
 */
package cn.com.selvovan.analyst.me;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

class ConcernDialogClickListener implements View.OnClickListener {

	final ConcernUserAdapter host;
	final ConcernUser userItem;
	/**
	 * Index of userItem in the activity's shown list when this row's listener was built; a
	 * successful unfollow removes the entry at this index.
	 */
	final int position;
	
	ConcernDialogClickListener(ConcernUserAdapter host, ConcernUser userItem, int position){
		this.host = host;
		this.userItem = userItem;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		//点击取消关注按钮
		final Dialog dialog = new Dialog(host.activity, R.style.dialog);
		View bottomView = LayoutInflater.from(host.activity).inflate(R.layout.dialog_bottom_concern, null);
		dialog.setContentView(bottomView);
		
	
		//对话框上的关注与取消按钮
		TextView concernTV = (TextView) bottomView.findViewById(R.id.tv_concern);
		concernTV.setOnClickListener(new ConcernDialogConfirmListener(ConcernDialogClickListener.this, dialog));
		TextView cancelTV = (TextView) bottomView.findViewById(R.id.tv_cancel);
		cancelTV.setOnClickListener(new ConcernDialogCancelListener(ConcernDialogClickListener.this, dialog));
	
		 Window window = dialog.getWindow();
		 window.setGravity(Gravity.BOTTOM);
		 window.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
		 dialog.show();

	}

}

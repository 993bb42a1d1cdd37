/*
 * Opens MyPageActivity for a followed user in another-user mode (isMypage false), passing the
 * user's id and the row's attachUrl as extras.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenUserPageListener implements View.OnClickListener {
	final ConcernUserAdapter parent;
	/**
	 * This id is passed in separately from item, and it is the value the page receives as userID.
	 */
	final String userId;
	final ConcernUser item;

	OpenUserPageListener(ConcernUserAdapter parent, String userId, ConcernUser item) {
		this.parent = parent;
		this.userId = userId;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.parent.activity, MyPageActivity.class);
		intent.putExtra("isMypage", false);
		intent.putExtra("userID", this.userId);
		intent.putExtra("attachUrl", this.item.attachUrl);

		this.parent.activity.startActivity(intent);
	}
}

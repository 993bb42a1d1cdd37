/*
 * On a click, opens MyPageActivity for the AtUser given at construction, starting it from the
 * adapter's activity with that user's userId and attachUrl and with isMypage always false.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.me.MyPageActivity;

class ConcernUserClickListener implements View.OnClickListener {
	final AtListAdapter adapter;
	final AtUser atUser;

	ConcernUserClickListener(AtListAdapter adapter, AtUser item) {
		this.adapter = adapter;
		this.atUser = item;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(adapter.activity, MyPageActivity.class);
		intent.putExtra("isMypage", false);
		intent.putExtra("userID", atUser.userId);
		 intent.putExtra("attachUrl", atUser.attachUrl);
		adapter.activity.startActivity(intent);
	}

}

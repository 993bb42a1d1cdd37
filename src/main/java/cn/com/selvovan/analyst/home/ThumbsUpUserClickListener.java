/*
 * When a like row's avatar is tapped, opens MyPageActivity for the user who gave that like. It is
 * started through the adapter's fragment with isMypage false and the liker's user_id and
 * attach_url.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class ThumbsUpUserClickListener implements View.OnClickListener {
	final ThumbsUpAdapter adapter;
	final ThumbsUpToMeData thumbsUp;

	ThumbsUpUserClickListener(ThumbsUpAdapter adapter,
                           ThumbsUpToMeData item) {
		this.adapter = adapter;
		this.thumbsUp = item;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// The fragment must still be attached, since its activity supplies the intent's context.
		intent.setClass(adapter.fragment.getActivity(),
				MyPageActivity.class);
		intent.putExtra("isMypage", false);
		intent.putExtra("userID", thumbsUp.user_id);
		 intent.putExtra("attachUrl", thumbsUp.attach_url);
		adapter.fragment.startActivity(intent);

	}

}

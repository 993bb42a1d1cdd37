/*
 * Opens MyPageActivity for the author of one home-feed message when the avatar is tapped, passing
 * that author's user_id as userID and false as isMypage.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.HomeMessageData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class MessageUserClickListener implements View.OnClickListener {
    final HomeFragmentMessageAdapter adapter;
    final HomeMessageData message;

    MessageUserClickListener(HomeFragmentMessageAdapter homeFragmentMessageAdapter, HomeMessageData homeMessageData) {
        this.adapter = homeFragmentMessageAdapter;
        this.message = homeMessageData;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        // The fragment's host activity supplies the context, so the fragment must still be
        // attached when the click arrives.
        intent.setClass(this.adapter.fragment.getActivity(), MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", this.message.user_id);
        this.adapter.fragment.startActivity(intent);
    }
}

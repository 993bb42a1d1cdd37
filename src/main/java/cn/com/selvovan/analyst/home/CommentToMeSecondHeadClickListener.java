/*
 * Opens MyPageActivity for the message's userId with isMypage false when the avatar in the second
 * reply block is tapped. It builds the same intent as the header avatar listener, reaching the
 * fragment through the adapter to start it.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.me.MyPageActivity;

class CommentToMeSecondHeadClickListener implements View.OnClickListener {

    final CommentToMeItem message;
    final CommentToMeAdapter adapter;

    CommentToMeSecondHeadClickListener(CommentToMeAdapter adapter, CommentToMeItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", message.userId);
        adapter.fragment.startActivity(intent);
    }
}

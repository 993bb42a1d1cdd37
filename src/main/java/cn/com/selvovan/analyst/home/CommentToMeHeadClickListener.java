/*
 * Opens MyPageActivity for the commenter whose avatar was tapped, passing isMypage false and the
 * message's userId as userID. The adapter is held only to reach its fragment, which supplies the
 * activity and starts the intent.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.me.MyPageActivity;

class CommentToMeHeadClickListener implements View.OnClickListener {

    final CommentToMeItem message;
    final CommentToMeAdapter adapter;

    CommentToMeHeadClickListener(CommentToMeAdapter adapter, CommentToMeItem message) {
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

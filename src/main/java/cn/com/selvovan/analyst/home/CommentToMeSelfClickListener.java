/*
 * Opens MyPageActivity with isMypage true and no userID when the signed-in user's own avatar is
 * tapped, so it needs no message. The fragment, reached through the adapter, starts the intent.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.me.MyPageActivity;

class CommentToMeSelfClickListener implements View.OnClickListener {

    final CommentToMeAdapter adapter;

    CommentToMeSelfClickListener(CommentToMeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), MyPageActivity.class);
        intent.putExtra("isMypage", true);
        adapter.fragment.startActivity(intent);
    }
}

/*
 * Opens MyPageActivity for the author of a comment, in the same way as OpenUserPageListener. It
 * also passes the comment's attachURL as an extra.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class OpenUserPageWithAttachListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentData data;

    OpenUserPageWithAttachListener(CommentListAdapter adapter, CommentData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.userID);
        // The attachURL extra is added even when the comment has no attachment, in which case the
        // value stored is null.
        intent.putExtra("attachURL", data.attachURL);
        // 启动MyPageActivity
        adapter.activity.startActivity(intent);
    }
}

/*
 * Opens MyPageActivity for the author of a top-level comment, passing isMypage=false and the
 * comment's userID as extras, started from the adapter's context.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;
import cn.com.selvovan.analyst.me.MyPageActivity;

/**
 * 查看用户信息
 */
class CommentAvatarClickListener implements View.OnClickListener {
    final CommentData comment;

    final NewsCommentAdapter adapter;

    CommentAvatarClickListener(NewsCommentAdapter adapter, final CommentData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.setClass(adapter.context, MyPageActivity.class);
        // These two extras are the only data handed to the user page, so their keys must match the
        // ones that page reads.
        intent.putExtra("isMypage",false);
        intent.putExtra("userID",comment.userID);
        adapter.context.startActivity(intent);
    }
}

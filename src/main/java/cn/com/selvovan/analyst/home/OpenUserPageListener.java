/*
 * Opens MyPageActivity for the author of a comment. It passes isMypage as false together with the
 * author's userID.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class OpenUserPageListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CommentData data;

    OpenUserPageListener(CommentListAdapter adapter, CommentData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // 实例化一个Intent对象，并使用setClass()配置MyPageActivity
        Intent intent = new Intent();
        intent.setClass(adapter.activity, MyPageActivity.class);
        // The extra keys must match those that MyPageActivity reads.
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.userID);
        // 启动MyPageActivity
        adapter.activity.startActivity(intent);
    }
}

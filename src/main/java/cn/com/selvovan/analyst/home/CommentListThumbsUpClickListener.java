/*
 * Reacts to a tap on a comment's like checkbox, whose checked state has already toggled when
 * onClick runs. A newly checked box starts a CommentListThumbsUpTask, which receives this listener
 * and through it the adapter, row position, comment and like-count view.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentListThumbsUpClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CheckBox chkLike;
    final CommentData comment;
    final int position;
    final TextView tvLikeCount;

    CommentListThumbsUpClickListener(CommentListAdapter adapter, CheckBox chkLike, CommentData comment, int position, TextView tvLikeCount) {
        this.adapter = adapter;
        this.chkLike = chkLike;
        this.comment = comment;
        this.position = position;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    public void onClick(View view) {
        if (chkLike.isChecked()) {
            new CommentListThumbsUpTask(this).execute();
        } else {
            // Unchecking is undone here, so a tap cannot withdraw a like.
            chkLike.setChecked(true);
        }
    }
}

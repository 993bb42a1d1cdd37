/*
 * Handles a tap on a top-level comment's like box by starting CommentThumbsUpTask, which reads
 * this listener's box, count view, comment and position.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentThumbsUpClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final TextView countView;
    final CommentData comment;
    final int position;
    final NewsCommentAdapter adapter;

    CommentThumbsUpClickListener(NewsCommentAdapter adapter, final CheckBox checkBox, final CommentData comment, final int position, final TextView countView) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.comment = comment;
        this.position = position;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        // 调用点赞的异步任务
        if(checkBox.isChecked()) {
            // The box toggles before onClick runs, so checked here means it just went from unliked
            // to liked.
            new CommentThumbsUpTask(this).execute();
        } else {
            // An uncheck is undone at once, which also keeps the box checked if it is tapped again
            // while a request is running.
            checkBox.setChecked(true);
        }
    }
}

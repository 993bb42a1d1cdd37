/*
 * Handles a tap on a reply's like box by starting SubCommentThumbsUpTask, which uses the stored
 * position and reply index to find the reply in the activity's groupedComments.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.home.model.CommentData;

class SubCommentThumbsUpClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final TextView countView;
    final CommentData comment;
    final int position;
    final int subPosition;
    final NewsCommentAdapter adapter;

    SubCommentThumbsUpClickListener(NewsCommentAdapter adapter, final CheckBox checkBox, final CommentData comment, final int position, final int subPosition, final TextView countView) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.comment = comment;
        this.position = position;
        this.subPosition = subPosition;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        // 调用点赞的异步任务
        if (checkBox.isChecked()) {
            // The box has toggled before onClick, so checked means a new like; an uncheck is
            // reverted at once, which also covers a second tap while a request is running.
            new SubCommentThumbsUpTask(this).execute();
        } else {
            checkBox.setChecked(true);
        }
    }
}

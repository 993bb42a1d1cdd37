/*
 * Sends the text in the activity's comment box through a new CommentListSendCommentTask, or toasts
 * an empty-content warning.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.Toast;

class CommentListSendCommentClickListener implements View.OnClickListener {
    final CommentListActivity activity;
    CommentListSendCommentClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String commentToSend = activity.commentEdit.getText().toString();
        // Only an exactly empty string is refused; whitespace-only text is still sent.
        if (!commentToSend.equals("")) {

            CommentListSendCommentTask sc = new CommentListSendCommentTask(this, commentToSend);
            sc.execute();
        } else {
            Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }

    }
}

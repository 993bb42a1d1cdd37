/*
 * Sends the text from the comment box and refuses empty input with a toast. Text made only of
 * spaces is not empty here, so it is sent.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.Toast;

class SendCommentClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    SendCommentClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String comment = activity.commentEdit.getText().toString();
        if (comment.equals("")) {
            Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            new SendCommentTask(this, comment).execute();
        }
    }
}

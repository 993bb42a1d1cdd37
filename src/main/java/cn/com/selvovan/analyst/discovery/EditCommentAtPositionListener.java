/*
 * Popup menu action that closes the popup and then puts the activity into edit mode for one chosen
 * comment.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class EditCommentAtPositionListener implements View.OnClickListener {
    final BaseActivity activity;
    final int position;

    EditCommentAtPositionListener(BaseActivity baseActivity, int position) {
        this.activity = baseActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        // isReportCm is cleared and commentId recorded before changeToEditComment runs, so that
        // call sees both values; position minus one skips the header row.
        activity.isReportCm = false;
        activity.commentId = activity.adapter.getComment(position - 1).getComment_id();
        activity.changeToEditComment();//进入评论编辑模式
    }
}

/*
 * Opens the activity's comment editor with isReportCm set to true. It is the counterpart of
 * EditCommentAtPositionListener, which clears that flag and picks one comment.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class EditCommentClickListener implements View.OnClickListener {
    final BaseActivity activity;

    EditCommentClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("changeToEditComment");
        activity.isReportCm = true;
        activity.changeToEditComment();
    }
}

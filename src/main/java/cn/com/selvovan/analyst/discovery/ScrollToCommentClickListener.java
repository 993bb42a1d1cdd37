/*
 * On click, schedules ScrollToCommentRunnable on the comment list after 100 ms, rather than
 * scrolling inside the click itself.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class ScrollToCommentClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    ScrollToCommentClickListener(ReportDetailActivity reportDetailActivity) {
        this.activity = reportDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.commentListView.postDelayed(new ScrollToCommentRunnable(this), 100);
    }
}

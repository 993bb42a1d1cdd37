/*
 * Jumps the activity's comment list to row 2 in three steps: it takes focus from touch, selects
 * that row, then clears focus again.
 */
package cn.com.selvovan.analyst.discovery;

class ScrollToCommentRunnable implements Runnable {
    final ScrollToCommentClickListener clickListener;

    ScrollToCommentRunnable(ScrollToCommentClickListener scrollToCommentClickListener) {
        this.clickListener = scrollToCommentClickListener;
    }

    @Override
    public void run() {
        clickListener.activity.commentListView.requestFocusFromTouch();
        clickListener.activity.commentListView.setSelection(2);
        clickListener.activity.commentListView.clearFocus();
    }
}

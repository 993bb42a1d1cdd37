/*
 * Runs after a short delay and selects list position 2, which brings that row into view. Focus is
 * taken from touch first so that the selection takes effect.
 */
package cn.com.selvovan.analyst.home;

class ScrollToCommentsRunnable implements Runnable {
    final ScrollToCommentsClickListener owner;

    ScrollToCommentsRunnable(ScrollToCommentsClickListener scrollToCommentsClickListener) {
        owner = scrollToCommentsClickListener;
    }


    @Override
    public void run() {
        owner.owner.listView.requestFocusFromTouch();
        owner.owner.listView.setSelection(2);
        owner.owner.listView.clearFocus();
    }
}

/*
 * Scrolls to the comments unless the counter shows the zero-comments text. The jump is posted to
 * the list view to run 100 ms later.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class ScrollToCommentsClickListener implements View.OnClickListener {
    final NewsDetailActivity owner;

    ScrollToCommentsClickListener(NewsDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.commentCountView.getText().equals("0评论")) {
            owner.listView.postDelayed(new ScrollToCommentsRunnable(this), 100);
        }
    }
}

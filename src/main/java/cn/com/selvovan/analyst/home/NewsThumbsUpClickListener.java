/*
 * Keeps the detail task, the like check box and the like count text, so that each tap can start a
 * NewsThumbsUpTask that updates both views.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 点赞点击监听器
 */
class NewsThumbsUpClickListener implements View.OnClickListener {
    final NewsDetailLoadTask detailTask;
    final CheckBox likeBox;
    final TextView likeCountView;

    NewsThumbsUpClickListener(NewsDetailLoadTask detailTask, CheckBox likeBox, TextView likeCountView) {
        this.detailTask = detailTask;
        this.likeBox = likeBox;
        this.likeCountView = likeCountView;
    }

    @Override
    public void onClick(View v) {
        new NewsThumbsUpTask(this).execute();
    }
}

package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The result is set only when collected is false, so a caller gets the newsID back only if the
 * item is not marked as collected.
 */
class FinishClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    FinishClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.collected){
            Intent intent = new Intent();
            intent.putExtra("newsID", activity.newsId);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}

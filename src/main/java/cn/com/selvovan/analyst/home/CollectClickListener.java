package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * When the news is collected, a click removes the collection, otherwise
 * it adds one.
 */
class CollectClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    CollectClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.collected) {
            new CancelCollectTask(this).execute();
        } else {
            new CollectTask(this).execute();
        }
    }
}

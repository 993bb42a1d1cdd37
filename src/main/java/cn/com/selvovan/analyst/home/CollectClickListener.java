package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * skipResult doubles as the collected flag: when true, a click removes the collection, otherwise
 * it adds one.
 */
class CollectClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    CollectClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.skipResult) {
            new CancelCollectTask(this).execute();
        } else {
            new CollectTask(this).execute();
        }
    }
}

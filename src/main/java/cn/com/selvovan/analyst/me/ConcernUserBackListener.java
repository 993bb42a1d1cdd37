package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * The back button finishes ConcernUserActivity without setting a result.
 */
class ConcernUserBackListener
    implements View.OnClickListener
{
    final ConcernUserActivity activity;

    ConcernUserBackListener(ConcernUserActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

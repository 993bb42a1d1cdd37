package cn.com.selvovan.analyst.me;

import android.view.View;

// Referenced classes of package cn.com.selvovan.analyst.me:
//            ConcernUserActivity

class CloseClickListener2
    implements android.view.View.OnClickListener
{
    final ConcernUserActivity activity;

    CloseClickListener2(ConcernUserActivity concernuseractivity)
    {
        activity = concernuseractivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

package cn.com.selvovan.analyst.me;

import android.view.View;

// Referenced classes of package cn.com.selvovan.analyst.me:
//            ConcernUserActivity

class ConcernUserBackListener
    implements android.view.View.OnClickListener
{
    final ConcernUserActivity activity;

    ConcernUserBackListener(ConcernUserActivity concernuseractivity)
    {
        activity = concernuseractivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

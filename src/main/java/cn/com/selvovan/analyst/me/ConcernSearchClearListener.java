package cn.com.selvovan.analyst.me;

import android.view.View;

// Referenced classes of package cn.com.selvovan.analyst.me:
//            ConcernUserActivity

class ConcernSearchClearListener
    implements android.view.View.OnClickListener
{
    final ConcernUserActivity activity;

    ConcernSearchClearListener(ConcernUserActivity concernuseractivity)
    {
        activity = concernuseractivity;
    }

    public void onClick(View view)
    {
        activity.searchEdit.setText("");
    }
}

package cn.com.selvovan.analyst.me;

// Referenced classes of package cn.com.selvovan.analyst.me:
//            ConcernUserActivity

class ConcernFilterRunnable
    implements Runnable
{
    final ConcernUserActivity activity;

    ConcernFilterRunnable(ConcernUserActivity concernuseractivity)
    {
        activity = concernuseractivity;
    }

    public void run()
    {
        String s = activity.searchEdit.getText().toString();
        activity.shownUsers.clear();
        activity.filterUsers(activity.shownUsers, s);
        activity.concernAdapter.notifyDataSetChanged();
    }
}

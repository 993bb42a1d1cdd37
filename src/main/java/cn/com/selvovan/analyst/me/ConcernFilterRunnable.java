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
        activity.allUsers.clear();
        activity.filterUsers(activity.allUsers, s);
        activity.concernAdapter.notifyDataSetChanged();
    }
}

/*
 * Rebuilds the filtered concern-user list from the current search text. It empties shownUsers, has
 * the activity refill it through filterUsers, then tells the adapter to redraw.
 */
package cn.com.selvovan.analyst.me;

class ConcernFilterRunnable
    implements Runnable
{
    final ConcernUserActivity activity;

    ConcernFilterRunnable(ConcernUserActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        String s = activity.searchEdit.getText().toString();
        activity.shownUsers.clear();
        activity.filterUsers(activity.shownUsers, s);
        activity.concernAdapter.notifyDataSetChanged();
    }
}

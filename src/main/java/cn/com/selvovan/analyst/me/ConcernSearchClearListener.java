/*
 * Click handler that clears the concern-user search field by setting its text to an empty string.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class ConcernSearchClearListener
    implements View.OnClickListener
{
    final ConcernUserActivity activity;

    ConcernSearchClearListener(ConcernUserActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.searchEdit.setText("");
    }
}

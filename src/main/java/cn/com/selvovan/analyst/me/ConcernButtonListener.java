package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;

/**
 * Toggles following for the page user: which task runs depends on the activity's current
 * concerned flag, and the flag is updated only after the server confirms.
 */
class ConcernButtonListener implements View.OnClickListener {
    final MyPageActivity pageActivity;
    final GlobalVariable app;
    final TextView concernButton;

    ConcernButtonListener(MyPageActivity pageActivity, GlobalVariable app, TextView concernButton) {
        this.pageActivity = pageActivity;
        this.app = app;
        this.concernButton = concernButton;
    }

    @Override
    public void onClick(View v) {
        if (pageActivity.concerned) {
            new RemovePageConcernTask(this).execute();
        } else {
            new AddConcernTask(this).execute();
        }
    }
}

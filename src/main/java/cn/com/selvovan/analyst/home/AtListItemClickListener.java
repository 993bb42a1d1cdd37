/*
 * Returns the tapped user's nickname to the screen that started this list, as the "nickname" extra
 * with RESULT_OK, and then closes the list.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AtListItemClickListener implements AdapterView.OnItemClickListener {
    final AtListActivity activity;

    AtListItemClickListener(AtListActivity atListActivity) {
        this.activity = atListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user is looked up by the row id cast to int, not by position.
        AtUser user = this.activity.adapter.getItemAt((int) id);
        Intent intent = new Intent();
        intent.putExtra("nickname", user.nickName);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}

/*
 * Opens PrivateLetterActivity for the page user, passing the nickname, user ID and head image URL
 * that LoadMyPageTask last wrote into MyPageActivity; the values are read at click time.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class PrivateLetterClickListener implements View.OnClickListener {
    final MyPageActivity activity;

    PrivateLetterClickListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("nickName", activity.nickName);
        intent.putExtra("pageUserId", activity.userId);
        intent.putExtra("page_attach_url", activity.headImageUrl);

        intent.setClass(activity, PrivateLetterActivity.class);
        activity.startActivity(intent);
    }
}

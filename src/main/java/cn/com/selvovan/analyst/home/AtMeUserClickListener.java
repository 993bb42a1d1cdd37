/*
 * Opens MyPageActivity for the commenter of one row, passing isMypage false, the commenter's user
 * id and the avatar image URL. The fragment reached through the adapter starts the activity.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.AtMeData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class AtMeUserClickListener implements View.OnClickListener {

    final AtMeAdapter adapter;
    final AtMeData data;
    /**
     * Each bind makes a new listener holding that row's data, so a recycled view opens the user it
     * currently shows.
     */
    AtMeUserClickListener(AtMeAdapter self, AtMeData data){
        adapter=self;
        this.data=data;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        intent.putExtra("attachUrl", data.attach_url);
        adapter.fragment.startActivity(intent);

    }
}

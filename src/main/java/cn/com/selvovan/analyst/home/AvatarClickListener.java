/*
 * Opens the sender's profile page when a private letter's avatar is tapped, passing the sender's
 * ID and avatar URL and setting isMypage to false.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.PrivateLetterData;
import cn.com.selvovan.analyst.me.MyPageActivity;

/**
 * 私信头像点击，打开该用户的主页
 */
class AvatarClickListener implements View.OnClickListener {
    final PrivateLetterAdapter adapter;
    final PrivateLetterData data;

    AvatarClickListener(PrivateLetterAdapter adapter, PrivateLetterData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The fragment's activity is the launch context, so the fragment must still be attached to
        // an activity when the tap happens.
        intent.setClass(adapter.fragment.getActivity(), MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", data.user_id);
        intent.putExtra("attachUrl", data.user_attach_url);
        adapter.fragment.startActivity(intent);
    }

}

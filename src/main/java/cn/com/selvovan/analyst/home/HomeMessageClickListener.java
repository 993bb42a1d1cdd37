/*
 * Avatar click handler for one home message: it opens MyPageActivity from the adapter's activity,
 * passing isMypage false and the message's user_id as userID, so the page opens for that user.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.HomeMessageData;
import cn.com.selvovan.analyst.me.MyPageActivity;

class HomeMessageClickListener implements View.OnClickListener {

    HomeMessageData data;
    HomeMessageAdapter adapter;

    HomeMessageClickListener(HomeMessageAdapter adapter,HomeMessageData data){
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, MyPageActivity.class);
        intent.putExtra("isMypage",false);
        intent.putExtra("userID",data.user_id);
        adapter.activity.startActivity(intent);
    }
}

/*
 * Opens MyPageActivity from MeFragment with the boolean extra "isMypage" set to true. The
 * receiving activity can read this flag to tell how it was opened.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenMyPageListener implements View.OnClickListener{
    final MeFragment fragment;
    OpenMyPageListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("isMypage", true);
        i.setClass(fragment.getActivity(), MyPageActivity.class);
        fragment.startActivity(i);
    }
}

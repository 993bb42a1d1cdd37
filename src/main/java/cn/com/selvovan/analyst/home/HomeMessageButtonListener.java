/*
 * Opens MessageActivity when the home message button is tapped. The intent carries no extras, and
 * the fragment starts it.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

class HomeMessageButtonListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeMessageButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), MessageActivity.class);
        fragment.startActivity(intent);
    }
}

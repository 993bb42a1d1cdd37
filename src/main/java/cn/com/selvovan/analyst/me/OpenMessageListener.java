/*
 * Starts MessageActivity, from the home package, from MeFragment when clicked. The Intent uses the
 * fragment's activity as context and is started by the fragment.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.MessageActivity;

class OpenMessageListener implements View.OnClickListener{
    final MeFragment fragment;
    OpenMessageListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        Intent i= new Intent();
        i.setClass(fragment.getActivity(),MessageActivity.class);
        fragment.startActivity(i);
    }
}

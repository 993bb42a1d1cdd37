/*
 * Starts FansUserActivity from MeFragment when clicked. The Intent uses the fragment's activity as
 * context and is started by the fragment.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenFansListener implements View.OnClickListener{
    final MeFragment fragment;
    OpenFansListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        Intent i= new Intent();
        i.setClass(fragment.getActivity(),FansUserActivity.class);
        fragment.startActivity(i);
    }
}

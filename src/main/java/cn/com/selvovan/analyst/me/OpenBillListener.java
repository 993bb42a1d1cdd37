/*
 * Starts BillActivity from MeFragment when clicked. The Intent uses the fragment's activity as
 * context and is started by the fragment.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenBillListener implements View.OnClickListener{
    final MeFragment fragment;
    OpenBillListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        Intent i= new Intent();
        i.setClass(fragment.getActivity(),BillActivity.class);
        fragment.startActivity(i);
    }
}

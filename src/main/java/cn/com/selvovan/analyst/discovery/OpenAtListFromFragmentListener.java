/*
 * Fragment version of the at-list launcher: it starts AtListActivity with request code 1 through
 * the fragment itself, so the result is delivered to the fragment's own onActivityResult.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.AtListActivity;

class OpenAtListFromFragmentListener implements View.OnClickListener {
    final BaseFragment fragment;

    OpenAtListFromFragmentListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AtListActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}

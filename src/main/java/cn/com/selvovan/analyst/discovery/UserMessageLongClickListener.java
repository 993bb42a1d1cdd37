package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.me.SetUserMessageActivity;

/**
 * Long-pressing the user message area opens SetUserMessageActivity.
 */
class UserMessageLongClickListener implements View.OnLongClickListener {
    UserMessageLongClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    final DiscoveryFragment fragment;

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SetUserMessageActivity.class);
        fragment.startActivity(intent);
        // The long press is consumed, so the tap handler does not fire too.
        return true;
    }
}

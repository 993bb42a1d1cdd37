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
        // Returning false leaves the long press unconsumed, so a normal click handler may also
        // fire.
        return false;
    }
}

/*
 * Opens HomeMessageActivity for the futures type of one home-feed message when that type label is
 * tapped. The adapter attaches a new instance to each row every time the row is bound.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.model.HomeMessageData;

class FuturesTypeClickListener implements View.OnClickListener {
    final HomeFragmentMessageAdapter adapter;
    final HomeMessageData message;

    FuturesTypeClickListener(HomeFragmentMessageAdapter homeFragmentMessageAdapter, HomeMessageData homeMessageData) {
        this.adapter = homeFragmentMessageAdapter;
        this.message = homeMessageData;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("future_type", this.message.futures_type);
        // The fragment's host activity supplies the context, so the fragment must still be
        // attached when the click arrives.
        intent.setClass(this.adapter.fragment.getActivity(), HomeMessageActivity.class);
        this.adapter.fragment.startActivity(intent);
    }
}

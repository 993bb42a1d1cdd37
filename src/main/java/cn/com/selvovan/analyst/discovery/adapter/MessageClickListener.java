/*
 * Passes a tap on a message row's area to the owning DiscoverMessageAdapter's itemClickListener,
 * with the row position captured at bind time. The tap is dropped while no listener is set.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final DiscoverMessageAdapter owner;

    public MessageClickListener(DiscoverMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    private int position;

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onClick(position, v);
        }
    }
}

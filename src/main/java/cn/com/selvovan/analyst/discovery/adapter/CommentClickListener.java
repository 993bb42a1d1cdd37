/*
 * Forwards an avatar or like-box tap to the owning CommentAdapter's listener with the position
 * captured at bind time. The tap is dropped while no listener is set.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    private int position;

    public CommentClickListener(CommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    final CommentAdapter owner;

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onClick(position, v);
        }
    }
}

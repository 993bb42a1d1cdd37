/*
 * Responds to a comment's like box being checked or unchecked. It recolors the count and moves
 * that comment's stored thumbs-up count up or down by one. CommentAdapter clears this listener
 * before calling setChecked on bind, so only user toggles reach it.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.model.CommentData;

class LikeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private int position;
    private TextView likeCountView;

    public LikeCheckedListener(CommentAdapter owner, int position, TextView likeCountView) {
        this.owner = owner;
        this.position = position;
        this.likeCountView = likeCountView;
    }

    final CommentAdapter owner;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            likeCountView.setTextColor(owner.context.getResources().getColor(R.color.yellow));
            // The count is held as a string: "7" parses to 7 and is stored back as "8". A
            // non-numeric count throws NumberFormatException.
            owner.comments.get(position).setThumbs_up_count("" + (Integer.parseInt(owner.comments.get(position).getThumbs_up_count()) + 1));
        } else {
            likeCountView.setTextColor(owner.context.getResources().getColor(R.color.gray1000));
            owner.comments.get(position).setThumbs_up_count("" + (Integer.parseInt(owner.comments.get(position).getThumbs_up_count()) - 1));
        }
        likeCountView
                .setText(owner.comments.get(position).getThumbs_up_count());
    }
}

/*
 * Holds one comment row's views, found once at inflation and kept as the row's tag. timeView and
 * subCountView stay null when the layout lacks them.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter owner;

    CommentViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }

    ImageView headView;
    TextView userNameView;
    TextView contentView;
    TextView likeCountView;
    TextView timeView;
    CheckBox likeCheckBox;
    TextView subCountView;
}

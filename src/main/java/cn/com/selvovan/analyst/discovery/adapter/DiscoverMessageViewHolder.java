/*
 * Holds the views of one discovery message row, found once at inflation and reused while the row
 * is recycled. getView shows exactly one of forwardLayout, attachGrid and videoLayout per message.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class DiscoverMessageViewHolder {
    final DiscoverMessageAdapter owner;

    DiscoverMessageViewHolder(DiscoverMessageAdapter owner) {
        this.owner = owner;
    }

    CircleImageView userImage;
    TextView userLevel;

    TextView userName;

    TextView followView;

    TextView dateView;

    TextView content;
    GridView attachGrid;

    TextView repostView;

    TextView commentView;

    TextView zanView;

    View repostLayout;
    View commentLayout;
    View zanLayout;
    View forwardLayout;
    ImageView forwardUserImage;
    TextView forwardTitle;
    TextView forwardSummary;
    View videoLayout;
    ImageView videoImage;
    TextView videoTypeView;
    TextView videoTimeView;
    TextView videoSourceView;
}

/*
 * Caches the widgets of one home message row so a recycled row needs no new lookups; the adapter
 * field records which adapter it was built for.
 */
package cn.com.selvovan.analyst.home;

import android.widget.BaseAdapter;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 首页消息列表项包含的控件，两个消息列表的Adapter共用
 */
class HomeMessageViewHolder {
    CircleImageView headImage;
    TextView nicknameView;
    TextView futureTypeView;
    TextView titleView;
    TextView summaryView;
    TextView timeView;
    TextView commentCountView;
    TextView likeCountView;
    final BaseAdapter adapter;

    HomeMessageViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}

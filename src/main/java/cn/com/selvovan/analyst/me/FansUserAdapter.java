/*
 * Binds a list of FanUser objects to rows of the shared concern-user layout. The list is stored as
 * passed, not copied, so a caller changes it and then calls notifyDataSetChanged. Each getView
 * fills the nickname, level, type, counts, mutual-follow icon and avatar.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import java.util.List;

/**
 * 粉丝列表，与关注列表共用行布局，不显示分组按钮。
 */
class FansUserAdapter extends BaseAdapter {
    final FansUserActivity activity;
    private LayoutInflater inflater;
    private List<FanUser> items;

    public FansUserAdapter(FansUserActivity activity, List<FanUser> list, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Item IDs are positions, so they do not stay stable when the list changes.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // Hidden only at inflation; recycled rows come from this same adapter and already have
            // the button hidden.
            view = inflater.inflate(R.layout.lvitem_concern_user, null);
            view.findViewById(R.id.concernUser_group_btn).setVisibility(View.GONE);
        }
        FanUser fan = items.get(i);
        ((TextView) view.findViewById(R.id.commentToMe_nickname)).setText(fan.nickName);
        ((TextView) view.findViewById(R.id.user_level)).setText(fan.userLevel);
        ((TextView) view.findViewById(R.id.concernUser_userType)).setText(fan.userType);
        ((TextView) view.findViewById(R.id.concern_count)).setText(fan.concernCount);
        ((TextView) view.findViewById(R.id.fans_count)).setText(fan.fansCount);
        // Set on every bind, because a recycled row would otherwise keep the previous fan's icon.
        view.findViewById(R.id.concernUser_eachOther_iv).setBackgroundResource(
                fan.concernEachOther ? R.drawable.icon_users2x : R.drawable.icon_users012x);
        ApiUtils.loadImage(fan.attachUrl, (ImageView) view.findViewById(R.id.commentToMe_head));
        return view;
    }
}

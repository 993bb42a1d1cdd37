/*
 * Binds ConcernUser entries to list rows that show name, level, type, counts, a mutual-follow
 * icon, a group button and an avatar. Rows are inflated once and reused through a
 * ConcernUserViewHolder kept in the row's tag. Each bind attaches fresh click listeners for the
 * icon, the group button and the avatar. Each listener is given this adapter and the current user,
 * so clicks act on the item now shown, not the item the row first displayed.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import java.util.List;

class ConcernUserAdapter extends BaseAdapter
{
    final ConcernUserActivity activity;
    Context context;
    private LayoutInflater inflater;
    private List<ConcernUser> items;
    private String logTag;

    /**
     * Keeps the caller's list itself rather than a copy, so the activity can change it and then
     * call notifyDataSetChanged to refresh the rows.
     */
    public ConcernUserAdapter(ConcernUserActivity activity, List list, Context context)
    {
        this.activity = activity;
        logTag = "newsResultListAdapter";
        inflater = LayoutInflater.from(context);
        items = list;
        this.context = context;
    }

    public ConcernUser getItemAt(int i)
    {
        return items.get(i);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    public long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ConcernUserViewHolder holder;
        View row;
        // A null view means there is no recycled row, so one is inflated and its child views are
        // looked up once and cached in the holder.
        if (view == null)
        {
            row = inflater.inflate(R.layout.lvitem_concern_user, null);
            holder = new ConcernUserViewHolder(this);
            holder.nameView = (TextView)row.findViewById(R.id.commentToMe_nickname);
            holder.userLevelText = (TextView)row.findViewById(R.id.user_level);
            holder.userTypeText = (TextView)row.findViewById(R.id.concernUser_userType);
            holder.concernCountText = (TextView)row.findViewById(R.id.concern_count);
            holder.fansCountText = (TextView)row.findViewById(R.id.fans_count);
            holder.eachOtherIcon = (ImageView)row.findViewById(R.id.concernUser_eachOther_iv);
            holder.moreButton = (Button)row.findViewById(R.id.concernUser_group_btn);
            row.setTag(holder);
        } else
        {
            row = view;
            holder = (ConcernUserViewHolder)view.getTag();
        }
        ConcernUser user = getItemAt(i);
        holder.nameView.setText(user.nickName);
        // Concatenating with an empty string turns the level into text before it is shown.
        holder.userLevelText.setText("" + user.userLevel);
        holder.userTypeText.setText(user.userType);
        holder.concernCountText.setText(user.concernCount);
        holder.fansCountText.setText(user.fansCount);
        // The icon shows whether the follow is mutual, and both branches set it so a reused row
        // never keeps the previous user's icon.
        if (user.concernEachOther)
            holder.eachOtherIcon.setBackgroundResource(R.drawable.icon_users2x);
        else
            holder.eachOtherIcon.setBackgroundResource(R.drawable.icon_users012x);
        holder.eachOtherIcon.setOnClickListener(new ConcernDialogClickListener(this, user, i));
        // The button text is set to an empty string when there is no group, so a recycled row does
        // not show another user's group name.
        if (!user.groupName.isEmpty())
            holder.moreButton.setText(user.groupName);
        else
            holder.moreButton.setText("");
        holder.moreButton.setOnClickListener(new GroupPopupClickListener(this, user, i, holder));
        ((GlobalVariable)activity.getApplicationContext()).getTokenKey();
        // The avatar view is found on every bind because the holder does not cache it.
        ImageView avatarView = (ImageView)row.findViewById(R.id.commentToMe_head);
        ApiUtils.loadImage(user.attachUrl, avatarView);
        avatarView.setOnClickListener(new OpenUserPageListener(this, user.userId, user));
        return row;
    }
}

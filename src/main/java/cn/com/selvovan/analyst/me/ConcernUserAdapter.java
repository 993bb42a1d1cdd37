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

// Referenced classes of package cn.com.selvovan.analyst.me:
//            ConcernUserViewHolder, ConcernDialogClickListener, GroupPopupClickListener, OpenMyPageClickListener, 
//            ConcernUserActivity, ConcernUser

class ConcernUserAdapter extends BaseAdapter
{
    final ConcernUserActivity activity;
    Context context;
    private LayoutInflater inflater;
    private List<ConcernUser> items;
    private String logTag;

    public ConcernUserAdapter(ConcernUserActivity concernuseractivity, List list, Context context1)
    {
        activity = concernuseractivity;
        logTag = "newsResultListAdapter";
        inflater = LayoutInflater.from(context1);
        items = list;
        context = context1;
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
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ConcernUserViewHolder concernuserviewholder;
        View view1;
        if (view == null)
        {
            view1 = inflater.inflate(R.layout.lvitem_concern_user, null);
            concernuserviewholder = new ConcernUserViewHolder(this);
            concernuserviewholder.nameView = (TextView)view1.findViewById(R.id.commentToMe_nickname);
            concernuserviewholder.userLevelText = (TextView)view1.findViewById(R.id.user_level);
            concernuserviewholder.userTypeText = (TextView)view1.findViewById(R.id.concernUser_userType);
            concernuserviewholder.concernCountText = (TextView)view1.findViewById(R.id.concern_count);
            concernuserviewholder.fansCountText = (TextView)view1.findViewById(R.id.fans_count);
            concernuserviewholder.eachOtherIcon = (ImageView)view1.findViewById(R.id.concernUser_eachOther_iv);
            concernuserviewholder.moreButton = (Button)view1.findViewById(R.id.concernUser_group_btn);
            view1.setTag(concernuserviewholder);
        } else
        {
            view1 = view;
            concernuserviewholder = (ConcernUserViewHolder)view.getTag();
        }
        ConcernUser concernuser = getItemAt(i);
        concernuserviewholder.nameView.setText(concernuser.nickName);
        concernuserviewholder.userLevelText.setText((new StringBuilder()).append("").append(concernuser.userLevel).toString());
        concernuserviewholder.userTypeText.setText(concernuser.userType);
        concernuserviewholder.concernCountText.setText(concernuser.concernCount);
        concernuserviewholder.fansCountText.setText(concernuser.fansCount);
        if (concernuser.concernEachOther)
            concernuserviewholder.eachOtherIcon.setBackgroundResource(R.drawable.icon_users2x);
        else
            concernuserviewholder.eachOtherIcon.setBackgroundResource(R.drawable.icon_users012x);
        concernuserviewholder.eachOtherIcon.setOnClickListener(new ConcernDialogClickListener(this, concernuser, i));
        if (!concernuser.groupName.isEmpty())
            concernuserviewholder.moreButton.setText(concernuser.groupName);
        else
            concernuserviewholder.moreButton.setText("");
        concernuserviewholder.moreButton.setOnClickListener(new GroupPopupClickListener(this, concernuser, i, concernuserviewholder));
        ((GlobalVariable)activity.getApplicationContext()).getTokenKey();
        String s1 = concernuser.userId;
        ImageView imageview = (ImageView)view1.findViewById(R.id.commentToMe_head);
        ApiUtils.loadImage(concernuser.attachUrl, imageview);
        imageview.setOnClickListener(new OpenMyPageClickListener(this, s1, concernuser));
        return view1;
    }
}

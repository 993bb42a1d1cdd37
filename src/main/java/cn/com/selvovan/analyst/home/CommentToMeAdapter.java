/*
 * Binds the comment-to-me list. Each row shows who commented, when and what, plus the title and
 * summary of the commented source and a second reply block. Unless the message flags the comment
 * as a message, the row also shows the signed-in user's own reply. Rows come from the fragment's
 * items list, and times are parsed with the fragment's fullDateFormat and rendered by its
 * formatTime. The load and refresh tasks fill that list and call notifyDataSetChanged, and avatar
 * taps go to the three click listeners, which reach the fragment through this adapter.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import java.text.ParseException;
import java.util.List;

class CommentToMeAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can reach the fragment's activity and startActivity
     * through the adapter.
     */
    final CommentToMeFragment fragment;

    private String logTag = "newsResultListAdapter";
    private LayoutInflater inflater;
    private List<CommentToMeItem> items;
    private Context context;

    /**
     * The list is a raw type, so its elements are only treated as CommentToMeItem when getItemAt
     * returns them.
     */
    public CommentToMeAdapter(CommentToMeFragment fragment, List items, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public CommentToMeItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when there is none to recycle. Its views are rewritten on each
        // call, and sub1's visibility is set in both branches, so a reused row does not keep the
        // previous message's content.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.lvitem_comment_to_me, null);
        }

        // getView reads the fragment's items, while getCount sizes from the constructor's list.
        // The two agree only when the adapter is built with fragment.items, as the refresh task
        // does.
        CommentToMeItem message = fragment.items.get(position);

        // The cast requires the application object to be a GlobalVariable, which supplies the
        // signed-in user's avatar and nickname below.
        GlobalVariable global = (GlobalVariable) fragment.getActivity().getApplicationContext();

        // 评论
        String localUrlStr = message.attachUrl;
        ImageView headImage = (ImageView) convertView.findViewById(R.id.commentToMe_head);
        ApiUtils.loadImage(localUrlStr, headImage);
        // A new listener bound to this message is attached on every call, so a recycled row opens
        // the profile of the user it now shows.
        headImage.setOnClickListener(new CommentToMeHeadClickListener(this, message));
        ((TextView) convertView.findViewById(R.id.commentToMe_nickname)).setText(message.nickName);
        long lastOpTime = 0;
        try {
            lastOpTime = fragment.fullDateFormat.parse(message.commentTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If commentTime does not parse, lastOpTime stays 0 and the elapsed value becomes the
        // whole System.currentTimeMillis() result. formatTime receives both that value and the raw
        // string.
        long newsTime = System.currentTimeMillis() - lastOpTime;
        String dateText = fragment.formatTime(newsTime, message.commentTime);
        ((TextView) convertView.findViewById(R.id.commentToMe_time)).setText(dateText);
        ((TextView) convertView.findViewById(R.id.commentToMe_comment)).setText(message.comment);

        // 标题
        String titleText = message.sourceTitle;
        ((TextView) convertView.findViewById(R.id.commentToMe_title)).setText(titleText);

        // 原文
        String contentText = message.sourceSummary;
        ((TextView) convertView.findViewById(R.id.commentToMe_content)).setText(contentText);

        // 第二回复
        ImageView headImage3 = (ImageView) convertView.findViewById(R.id.item_head2);
        ApiUtils.loadImage(message.attachUrl, headImage3);
        headImage3.setOnClickListener(new CommentToMeSecondHeadClickListener(this, message));
        ((TextView) convertView.findViewById(R.id.user_name2)).setText(message.nickName);
        ((TextView) convertView.findViewById(R.id.comment_cotent2)).setText(message.comment);
        ((TextView) convertView.findViewById(R.id.comment_time2)).setText(dateText);

        // 回复
        if (message.myCommentIsMessage) {
            ((RelativeLayout) convertView.findViewById(R.id.commentToMe_sub1)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) convertView.findViewById(R.id.commentToMe_sub1)).setVisibility(View.VISIBLE);
            String attachUrl = global.getAttachUrl();

            ImageView headImage2 = (ImageView) convertView.findViewById(R.id.item_head);
            ApiUtils.loadImage(attachUrl, headImage2);
            headImage2.setOnClickListener(new CommentToMeSelfClickListener(this));
            ((TextView) convertView.findViewById(R.id.user_name)).setText(global.getNickName());
            ((TextView) convertView.findViewById(R.id.comment_cotent)).setText(message.myComment);

            TextView dateView = ((TextView) convertView.findViewById(R.id.comment_time));
            lastOpTime = 0;
            try {
                // A missing own-comment time leaves lastOpTime at 0, the same outcome as a parse
                // failure.
                if (message.myCommentTime != null) lastOpTime = fragment.fullDateFormat.parse(message.myCommentTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newsTime = System.currentTimeMillis() - lastOpTime;
            dateText = fragment.formatTime(newsTime, message.myCommentTime);
            dateView.setText(dateText);
        }

        return convertView;
    }
}

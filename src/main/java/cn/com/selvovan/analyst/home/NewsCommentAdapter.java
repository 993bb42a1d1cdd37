/*
 * Binds one row per top-level comment on the news detail screen, nesting that comment's replies
 * beneath it. Row data comes from the adapter's comments list, and replies come from the
 * activity's groupedComments at the same position. The click handlers it creates reach the
 * context, inflater, activity or comments through this adapter's package-visible fields. The
 * bubble and reply like task index groupedComments with the position and zero-based reply index
 * given here.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.util.List;

/**
 * 评论列表适配器
 */
class NewsCommentAdapter extends BaseAdapter {
    /**
     * Shared with CommentThumbsUpTask, which increments thumbsUpCount on the entry at the liked
     * row's position.
     */
    List<CommentData> comments;
    LayoutInflater inflater;
    final NewsDetailActivity activity;
    /**
     * Used for inflation, for the application object in the like tasks and for starting the user
     * page; CommentThumbsUpTask also casts it to NewsDetailActivity.
     */
    Context context;

    public NewsCommentAdapter(NewsDetailActivity activity, List comments, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.context = context;
    }

    public CommentData getComment(int position) {
        return comments.get(position);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    /**
     * 获得每条信息的视图
     * @param position  信息的位置
     * @param convertView   重用的视图
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row keeps its previous content, so each field below is set again on every bind.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.news_comment_list_item, null);
        }
        TextView userName = (TextView) convertView.findViewById(R.id.user_name);
        TextView commentContent = (TextView) convertView.findViewById(R.id.comment_cotent);
        TextView thumbsup = (TextView) convertView.findViewById(R.id.like_count);
        TextView comment_time = (TextView) convertView.findViewById(R.id.comment_time);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.like_checkBox);

        // An exception at any step, such as a commentTime that dateTimeFormat can't parse, stops
        // the bind there and leaves later fields as the reused view had them.
        try {
            final CommentData comment = comments.get(position);

            userName.setText(comment.nickName);
            commentContent.setText(comment.comment);
            thumbsup.setText("" + comment.thumbsUpCount);
            checkBox.setChecked(comment.thumbsUpByMe);
            // The else branch re-enables a reused box that was disabled for an earlier, liked row.
            if(checkBox.isChecked()) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
            }
            checkBox.setOnClickListener(new CommentThumbsUpClickListener(this, checkBox, comment, position, thumbsup));

            // 处理评论时间
            long tt = activity.dateTimeFormat.parse(comment.commentTime).getTime();
            long timeNow = System.currentTimeMillis();
            // tt now holds elapsed milliseconds; a comment made two minutes ago yields 120000.
            tt = timeNow - tt; // 获取时间差
            comment_time.setText(activity.formatTime(tt,comment.commentTime));


            // 获取信息的头像
            String image_url = comment.attachURL;
            ImageView attachPic = (ImageView) convertView.findViewById(R.id.item_head);
            ApiUtils.loadImage(image_url,attachPic);
            attachPic.setOnClickListener(new CommentAvatarClickListener(this, comment));
            // 获取子信息，即对该条评论的回复
            Log.d("CommentA_getView"+ position, activity.groupedComments.get(position).toString()+activity.groupedComments.get(position).size());
            if(activity.groupedComments.get(position).size()>0) {
                LinearLayout subcommentLayout = (LinearLayout) convertView.findViewById(R.id.sub_comments);
                // Cleared first so replies from a previously bound row don't pile up in the reused
                // layout.
                subcommentLayout.removeAllViews();
                // Zero-based index handed to the handlers; the visible floor number is count+1, so
                // the first reply shows 1.
                int count = 0;
                for(final CommentData subComment : activity.groupedComments.get(position)) {
                    View subItem = inflater.inflate(R.layout.news_comment_list_subitem, null);

                    // 子评论的头像
                    image_url = subComment.attachURL;
                    attachPic = (ImageView) subItem.findViewById(R.id.item_head);
                    ApiUtils.loadImage(image_url,attachPic);
                    // attachPic and image_url are reused for each reply; the top-level avatar's
                    // listener was attached above, so reassigning them does not affect it.
                    attachPic.setOnClickListener(new SubCommentAvatarClickListener(this, subComment));

                    TextView subUserName = (TextView) subItem.findViewById(R.id.user_name);
                    TextView subCommentContent = (TextView) subItem.findViewById(R.id.comment_cotent);
                    TextView subCommentCount = (TextView) subItem.findViewById(R.id.sub_comment_count);
                    final CheckBox subCheckBox = (CheckBox) subItem.findViewById(R.id.like_checkBox);
                    TextView subThumBsUp = (TextView) subItem.findViewById(R.id.like_count);

                    subUserName.setText(subComment.nickName);
                    subCommentContent.setText(subComment.comment);
                    subCommentCount.setText(""+(count+1));
                    subThumBsUp.setText(""+subComment.thumbsUpCount);
                    subCheckBox.setChecked(subComment.thumbsUpByMe);
                    // No re-enable branch is needed because each reply view is newly inflated.
                    if(subCheckBox.isChecked()) {
                        subCheckBox.setEnabled(false);
                    }
                    subCheckBox.setOnClickListener(new SubCommentThumbsUpClickListener(this, subCheckBox, subComment, position, count, subThumBsUp));

                    // Tapping anywhere on the reply opens the reply/copy bubble for it.
                    subItem.setOnClickListener(new CommentBubbleClickListener(this, position, count));

                    subcommentLayout.addView(subItem);
                    count++;
                }
            } else {
                LinearLayout subcommentLayout = (LinearLayout) convertView.findViewById(R.id.sub_comments);
                subcommentLayout.removeAllViews();
            }


        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
}

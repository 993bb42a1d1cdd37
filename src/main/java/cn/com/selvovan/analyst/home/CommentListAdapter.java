/*
 * Binds one row per top-level comment on the comment list screen, nesting that comment's replies
 * beneath it. Row data comes from the activity's comments and commentGroups lists at the same
 * position, while getCount and getItem use the list passed to the constructor, so these lists must
 * line up. Each bind fills the text fields, sets the like box, formats the comment's age, loads
 * avatars and rebuilds the reply views; reply handlers receive the row position and the zero-based
 * reply index.
 */
package cn.com.selvovan.analyst.home;

import android.annotation.SuppressLint;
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
 * The inflations below pass a null parent, which drops the layout root's layout params; the lint
 * warning for that is suppressed.
 */
@SuppressLint("InflateParams") 
class CommentListAdapter extends BaseAdapter {

    final CommentListActivity activity;
    private LayoutInflater inflater;
    private List<CommentData> comments;
    private Context context;

    public CommentListAdapter(CommentListActivity activity, List comments, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.context = context;
    }

    public CommentData getComment(int pos) {
        return comments.get(pos);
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
        // Ids are list positions, so they shift when comments are inserted or removed.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A reused row keeps its old content, so each field below is set again on every bind.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.news_comment_list_item, null);

        TextView tvNickName = (TextView) convertView.findViewById(R.id.user_name);
        TextView tvContent = (TextView) convertView.findViewById(R.id.comment_cotent);
        TextView tvLikeCount = (TextView) convertView.findViewById(R.id.like_count);
        TextView tvCommentTime = (TextView) convertView.findViewById(R.id.comment_time);
        CheckBox chkLike = (CheckBox) convertView.findViewById(R.id.like_checkBox);

        // Any exception, such as an unparseable commentTime, ends the bind at that step, and
        // fields after it keep what the reused view showed before.
        try {
            final CommentData d = activity.comments.get(position);

            tvNickName.setText(d.nickName);
            tvContent.setText(d.comment);
            tvLikeCount.setText(d.thumbsUpCount+"");
            chkLike.setChecked(d.thumbsUpByMe);
            // A liked box is disabled so it can't be tapped again; the explicit enable in the
            // other branch is needed because a reused view may carry a disabled box from an
            // earlier row.
            if (chkLike.isChecked()) {
                chkLike.setEnabled(false);
            } else {
                chkLike.setEnabled(true);
            }
            chkLike.setOnClickListener(new CommentListThumbsUpClickListener(this, chkLike, d, position, tvLikeCount));

            String commentTime = d.commentTime;
            // Elapsed milliseconds go to formatTime along with the raw string; a comment posted 90
            // seconds ago gives timeDiff 90000.
            long commentTimeNum = activity.fullDateFormat.parse(commentTime).getTime();
            long timeDiff = System.currentTimeMillis() - commentTimeNum;
            tvCommentTime.setText(activity.formatTime(timeDiff, commentTime));


            String attachURL = d.attachURL;

            ImageView imgHead = (ImageView) convertView.findViewById(R.id.item_head);
            ApiUtils.loadImage(attachURL, imgHead);
            imgHead.setOnClickListener(new OpenUserPageWithAttachListener(this, d));

            Log.d("CommentA_getView" + position, activity.commentGroups.get(position).toString()+activity.commentGroups.get(position).size());
            if (activity.commentGroups.get(position).size()>0) {
                LinearLayout subCommentList = (LinearLayout) convertView.findViewById(R.id.sub_comments);
                // Cleared in both branches so replies of a previously bound row never linger in a
                // reused view.
                subCommentList.removeAllViews();
                // Starts at 1 because it is the floor number shown; the handlers below get
                // subCommentIndex-1, so the third reply shows 3 and passes index 2.
                int subCommentIndex = 1;
                for (CommentData subC : activity.commentGroups.get(position)) {
                    View subItemView = inflater.inflate(R.layout.news_comment_list_subitem, null);
                    String strAttachURL = subC.attachURL;
                    ImageView subImgHead = (ImageView) subItemView.findViewById(R.id.item_head);
                    ApiUtils.loadImage(strAttachURL, subImgHead);
                    subImgHead.setOnClickListener(new OpenUserPageListener(this, subC));

                    TextView subTvNickName = (TextView) subItemView.findViewById(R.id.user_name);
                    TextView subTvContent = (TextView) subItemView.findViewById(R.id.comment_cotent);
                    TextView subTvFloorNum = (TextView) subItemView.findViewById(R.id.sub_comment_count);
                    CheckBox subChkLike = (CheckBox) subItemView.findViewById(R.id.like_checkBox);
                    final TextView subTvLikeCount = (TextView) subItemView.findViewById(R.id.like_count);

                    subTvNickName.setText(subC.nickName);
                    subTvContent.setText(subC.comment);
                    subTvFloorNum.setText(subCommentIndex+"");
                    subTvLikeCount.setText(subC.thumbsUpCount+"");
                    subChkLike.setChecked(subC.thumbsUpByMe);
                    // No enable branch here: each reply view is inflated fresh on every bind
                    // instead of being reused.
                    if(subChkLike.isChecked()){
                        subChkLike.setEnabled(false);
                    }
                    subChkLike.setOnClickListener(new CommentListSubThumbsUpClickListener(this, subChkLike, subC, position, subCommentIndex-1, subTvLikeCount));
                    subItemView.setOnClickListener(new CommentPopupListener(this, position, subCommentIndex-1));

                    subCommentList.addView(subItemView);

                    subCommentIndex++;
                }
            } else {
                LinearLayout subCommentList = (LinearLayout) convertView.findViewById(R.id.sub_comments);
                subCommentList.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}

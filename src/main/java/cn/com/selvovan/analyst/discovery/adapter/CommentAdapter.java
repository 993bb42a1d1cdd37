/*
 * Binds a flat list of comments to a ListView using two row layouts: one for level "0" comments
 * and one for all other levels. Avatar and like-box taps go through CommentClickListener to the
 * PositionClickListener given to setListener. Checking the like box goes to LikeCheckedListener,
 * which edits the count in this adapter's own list. Row order matters, because a row of level 2 or
 * higher takes its @name from the row just above it.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.model.CommentData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回复列表适配器
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * May be null, in which case getView loads no avatar.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    Context context;

    /**
     * Package-private because LikeCheckedListener rewrites thumbs-up counts in these entries
     * directly. Positions index straight into this list.
     */
    List<CommentData> comments = new ArrayList<>();

    public CommentData getComment(int index) {
        return comments.get(index);
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Read at tap time by CommentClickListener, so it can be set after rows are bound. While it is
     * null, taps are ignored.
     */
    PositionClickListener listener;

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    public void addComments(List<CommentData> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Counts rows walking back from position, itself included, until it reaches a level "0" row,
     * which is not counted. With levels 0, 1, 2 at indices 0 to 2, position 2 counts indices 2 and
     * 1 and stops at 0, giving 2. A level "0" row gives 0.
     */
    public int getReplyDepth(int position) {
        int count = 0;
        while (position >= 0) {
            if ("0".equals(comments.get(position).getLevel())) {
                break;
            }
            count++;
            position--;
        }
        return count;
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
        return position;
    }

    public CommentAdapter(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the ListView recycles a row only into a row of the same layout,
        // which the convertView branch in getView relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(comments.get(position).getLevel()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentData meta = comments.get(position);
        View view = convertView;
        CommentViewHolder holder;
        // A new row is inflated for its type and its views are cached in a holder stored as the
        // tag. A layout lacking the time or sub-count view leaves that holder field null.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.news_comment_list_item, null);
            } else {
                view = inflater.inflate(R.layout.report_comment_list_subitem, null);
            }

            holder = new CommentViewHolder(this);
            holder.headView = (ImageView) view.findViewById(R.id.item_head);
            holder.userNameView = (TextView) view.findViewById(R.id.user_name);
            holder.contentView = (TextView) view.findViewById(R.id.comment_cotent);
            holder.likeCountView = (TextView) view.findViewById(R.id.like_count);
            holder.timeView = (TextView) view.findViewById(R.id.comment_time);
            holder.likeCheckBox = (CheckBox) view.findViewById(R.id.like_checkBox);
            holder.subCountView = (TextView) view.findViewById(R.id.sub_comment_count);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        if (imageLoader != null) {
            imageLoader.displayImage(BaseApi.imageUrl + meta.getAttach_url(), holder.headView, displayOptions);
        }
        holder.userNameView.setText(meta.getNick_name());
        holder.likeCountView.setText(meta.getThumbs_up_count());
        // The box is set from this row's own state both ways, so a recycled row does not keep an
        // earlier row's. The earlier row's listener is removed first, so setChecked does not
        // change this row's count.
        holder.likeCheckBox.setOnCheckedChangeListener(null);
        holder.likeCheckBox.setChecked(meta.getThumbs_up_by_me());
        holder.likeCheckBox.setEnabled(!meta.getThumbs_up_by_me());
        // Fresh listeners on each bind capture this position, so a recycled row reports its
        // current index.
        holder.headView.setOnClickListener(new CommentClickListener(this, position));
        holder.likeCheckBox.setOnClickListener(new CommentClickListener(this, position));
        holder.likeCheckBox.setOnCheckedChangeListener(new LikeCheckedListener(this, position, holder.likeCountView));
        if (holder.timeView != null) {
            holder.timeView.setText(meta.getComment_time());
        }
        if (holder.subCountView != null) {
            // Shows getReplyDepth: the number of non-top-level rows from the top-level row above
            // down to this one.
            holder.subCountView.setText("" + getReplyDepth(position));
        }
        // For levels other than "0" and "1", the text is prefixed with @ and the nick name of the
        // row just above. Such a row must never sit at index 0, or get(position - 1) throws.
        if (!"0".equals(meta.getLevel()) && !"1".equals(meta.getLevel())) {
            String html = "<span><font color=\\\"#6187B9\\\">@" + comments.get(position - 1).getNick_name() + "</span> <span><font color=\\\"#121212\\\">" + meta.getComment() + "</span>";
            holder.contentView.setText(Html.fromHtml(html));
        } else {
            holder.contentView.setText(meta.getComment());
        }
        return view;
    }
}

/*
 * Binds the home feed's messages to list rows and reuses row views through a HomeMessageViewHolder
 * kept in each view's tag. The list is held by reference, so a caller such as LoadHomeMessagesTask
 * changes it in place and then calls notifyDataSetChanged. Each bind attaches fresh avatar and
 * futures-type listeners and reformats the publish date with the fragment's two date formats.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

class HomeFragmentMessageAdapter extends BaseAdapter {
    private Context context;
    final HomeFragment fragment;
    private LayoutInflater inflater;
    private List<HomeMessageData> messages;
    private String tag = "newsResultListAdapter";

    /**
     * The given list is stored as is, not copied, so it must be the same list that the fragment
     * later clears and refills.
     */
    public HomeFragmentMessageAdapter(HomeFragment homeFragment, List messages, Context context) {
        this.fragment = homeFragment;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
    }

    public HomeMessageData getMessage(int position) {
        return this.messages.get(position);
    }

    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * The id equals the position, so a handler that looks messages up by id gets the same index.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HomeMessageViewHolder holder;
        // A new row inflates the layout and keeps its child views in a holder stored as the tag. A
        // recycled row just reads that holder back.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lvitem_home_message, null);
            holder = new HomeMessageViewHolder(this);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.head_image);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.futureTypeView = (TextView) convertView.findViewById(R.id.future_type_tv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count_tv);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.like_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (HomeMessageViewHolder) convertView.getTag();
        }
        HomeMessageData message = this.messages.get(position);
        ApiUtils.loadImage(message.user_attach_url, holder.headImage);
        // Listeners are rebuilt on every bind, so a recycled row never keeps a listener bound to
        // the message it showed before.
        holder.headImage.setOnClickListener(new MessageUserClickListener(this, message));
        holder.nicknameView.setText(message.nick_name);
        holder.futureTypeView.setText(message.futures_type);
        holder.futureTypeView.setOnClickListener(new FuturesTypeClickListener(this, message));
        holder.titleView.setText(message.title);
        holder.summaryView.setText(message.summary);
        try {
            // publish_date is parsed with the full format and shown in the short one. If parsing
            // fails, the trace is printed and the time text is left as it was.
            holder.timeView.setText(this.fragment.shortDateFormat.format(this.fragment.fullDateFormat.parse(message.publish_date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty comment count is shown as 0: "" gives "0", while "12" stays "12".
        if (message.comment_count.equals("")) {
            holder.commentCountView.setText("0");
        } else {
            holder.commentCountView.setText(message.comment_count);
        }
        holder.likeCountView.setText(message.thumbs_up_count);
        return convertView;
    }
}

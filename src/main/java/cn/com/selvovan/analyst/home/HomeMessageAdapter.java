/*
 * Feeds a list of HomeMessageData into lvitem_home_message rows, reusing recycled rows through a
 * HomeMessageViewHolder kept in each row's tag. getView fills the avatar, nickname, futures type,
 * title, summary, a shortened publish time and the comment and like counts. For messages whose
 * type is not 新闻, it makes the avatar open that user's page through HomeMessageClickListener. The
 * date formats come from the owning HomeMessageActivity, which must have them set before the first
 * row is drawn.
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
import java.util.Date;
import java.util.List;

class HomeMessageAdapter extends BaseAdapter
{
    /**
     * Holds the caller's list itself, so later changes to that list show once notifyDataSetChanged
     * is called.
     */
    private List<HomeMessageData> messages;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Gives getView its two date formats and is the context HomeMessageClickListener starts
     * MyPageActivity from.
     */
    HomeMessageActivity activity;

    /**
     * The raw List is stored unchecked, so it must hold only HomeMessageData, or reading an
     * element in getView fails with a ClassCastException.
     */
    public HomeMessageAdapter(HomeMessageActivity activity, List messages, Context context)
    {
        super();

        this.activity = activity;

        inflater = LayoutInflater.from(context);

        this.messages = messages;
        this.context = context;
    }

    public HomeMessageData getMessage(int position)
    {
        return messages.get(position);
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    private String adapterName="newsResultListAdapter";

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HomeMessageViewHolder holder;

        if (convertView == null) {
            // Inflated with no parent, so the layout params declared on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.lvitem_home_message, null);

            holder = new HomeMessageViewHolder(this);

            holder.headImage = (CircleImageView) convertView.findViewById(R.id.head_image);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.futureTypeView = (TextView) convertView.findViewById(R.id.future_type_tv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count_tv);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.like_count_tv);

            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (HomeMessageViewHolder) convertView.getTag();
        }

        HomeMessageData data = messages.get(position);

        ApiUtils.loadImage(data.user_attach_url, holder.headImage);

        // 非新闻消息进入个人页面
        if (!data.message_type.equals("新闻")) {
            // A new listener is made on each bind, so it captures this row's message rather than
            // the one a recycled row showed before.
            holder.headImage.setOnClickListener(new HomeMessageClickListener(this,data));
        } else {
            // A recycled row may still hold the listener of the message it showed before.
            holder.headImage.setOnClickListener(null);
        }

        holder.nicknameView.setText(data.nick_name);
        holder.futureTypeView.setText(data.futures_type);
        holder.titleView.setText(data.title);
        holder.summaryView.setText(data.summary);

        try {
            // publish_date is parsed with fullDateFormat and re-formatted with shortDateFormat; on
            // a ParseException the time view is not set in this bind.
            Date date = activity.fullDateFormat.parse(data.publish_date);

            String dateS = activity.shortDateFormat.format(date);
            holder.timeView.setText(dateS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

            // An empty comment_count shows as 0, while thumbs_up_count below is shown as given
            // with no such fallback.
            if (data.comment_count.equals("")) {
                holder.commentCountView.setText("0");
            }else{
                holder.commentCountView.setText(data.comment_count);
            }

        holder.likeCountView.setText(data.thumbs_up_count);

        return convertView;
    }
}

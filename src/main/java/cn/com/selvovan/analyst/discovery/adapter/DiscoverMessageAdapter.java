/*
 * Binds discovery messages to list rows. Each row shows the author, the counts and one attachment
 * area chosen per message: a forward card, an audio or video tile, or an image grid filled by
 * ImageGridAdapter. Taps on the forward, repost, comment, zan and avatar areas go through
 * MessageClickListener to the listener from setItemClickListener. Media taps go through
 * MediaClickListener to the listener from setMediaClickListener. Both listeners are read at tap
 * time, and rows are recycled through a DiscoverMessageViewHolder kept as the view's tag.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.BaseFragment;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverMessageAdapter extends BaseAdapter {
    private Context context;
    private List<DiscoverMessage> messages;
    PositionClickListener itemClickListener;
    MediaSelectListener mediaClickListener;

    /**
     * Turns a millisecond duration into minutes:seconds, padding the seconds to two digits but not
     * the minutes. 125000 gives 2:05, and 3725000 gives 62:05 since minutes do not wrap at 60. A
     * null argument throws NullPointerException on unboxing.
     */
    public static String formatDuration(Double duration) {
        StringBuffer buffer = new StringBuffer();
        buffer.append((int) (duration / 60000.0)).append(":");
        // The division stays a double, and % 60 keeps the seconds past the whole minute: 125000 /
        // 1000 = 125, and 125 % 60 = 5.
        int second = (int) (duration / 1000l % 60);
        return buffer.append(second >= 10 ? second : ("0" + second)).toString();
    }

    public DiscoverMessage getMessage(int index) {
        return messages.get(index);
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(PositionClickListener l) {
        this.itemClickListener = l;
    }

    public void setMediaClickListener(MediaSelectListener l) {
        this.mediaClickListener = l;
    }

    public void addMessages(List<DiscoverMessage> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DiscoverMessageAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DiscoverMessageViewHolder holder;
        DiscoverMessage message = messages.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.fragment_discover_msg_item, null);
            holder = new DiscoverMessageViewHolder(this);
            holder.userImage = (CircleImageView) view
                    .findViewById(R.id.discover_msg_item_user_img);
            holder.userLevel = (TextView) view
                    .findViewById(R.id.discover_msg_item_user_lev);
            holder.userName = (TextView) view
                    .findViewById(R.id.discover_msg_item_user_name);
            holder.followView = (TextView) view
                    .findViewById(R.id.discover_msg_item_user_follow);
            holder.dateView = (TextView) view
                    .findViewById(R.id.disvover_item2_date);
            holder.content = (TextView) view
                    .findViewById(R.id.discover_msg_item_content);
            holder.attachGrid = (GridView) view.findViewById(R.id.user_attach_gridview);
            holder.repostView = (TextView) view
                    .findViewById(R.id.discover_msg_item_repost_tv);
            holder.commentView = (TextView) view
                    .findViewById(R.id.discover_msg_item_comment_tv);
            holder.zanView = (TextView) view
                    .findViewById(R.id.discover_msg_item_zan_tv);
            holder.repostLayout = view
                    .findViewById(R.id.discover_msg_item_repost_ll);
            holder.commentLayout = view
                    .findViewById(R.id.discover_msg_item_comment_ll);
            holder.zanLayout = view.findViewById(R.id.discover_msg_item_zan_ll);
            holder.forwardLayout = view.findViewById(R.id.forward_layout);
            holder.forwardUserImage = (ImageView) view.findViewById(R.id.forward_msg_item_user_img);
            holder.forwardTitle = (TextView) view.findViewById(R.id.forward_msg_item_tit);
            holder.forwardSummary = (TextView) view.findViewById(R.id.forward_msg_item_sumary);
            holder.videoLayout = view.findViewById(R.id.video_rl);
            holder.videoImage = (ImageView) view.findViewById(R.id.video_img);
            holder.videoTypeView = (TextView) view.findViewById(R.id.video_type_tv);
            holder.videoTimeView = (TextView) view.findViewById(R.id.video_time_tv);
            holder.videoSourceView = (TextView) view.findViewById(R.id.video_source_tv);
            view.setTag(holder);
        } else {
            holder = (DiscoverMessageViewHolder) view.getTag();
        }

        // The avatar URL is used as the message returns it, with no BaseApi.imageUrl prefix added
        // here.
        ImageLoader.getInstance().displayImage(message.getTrueUser_attach_url(), holder.userImage, GlobalVariable.headOptions);
        holder.userName.setText(message.getUser_nick_name());

        holder.userLevel.setText("L" + message.getUser_level());

        holder.followView.setText(message.getUser_fans_count());
        holder.dateView.setText(message.getOnViewPublish_date());
        holder.content.setText(message.getMessage_content());
        holder.repostView.setText(message.getForward_count());
        holder.commentView.setText(message.getComment_count());
        holder.zanView.setText(message.getThumbs_up_count());
        // One of the two calls runs on every bind, so the zan view is set from this message's own
        // flag even on a recycled row.
        if (message.isThumbs_up_by_me()) {
            BaseFragment.zan(context, holder.zanView);
        } else {
            BaseFragment.cancelZan(context, holder.zanView);
        }
        // These defaults stay when there is no attachment. The empty data type then takes the
        // image-grid branch below.
        String url = "";
        String dataType = "";
        Double videoDuration = 0d;
        // Only the first attachment decides the media type. Its map must hold url and data_type,
        // or toString throws NullPointerException. duration must be absent or a Double, or the
        // cast fails.
        if (message.getAttach_url_data() != null && message.getAttach_url_data().size() > 0) {
            HashMap m = message.getAttach_url_data().get(0);
            url = m.get("url").toString();
            dataType = m.get("data_type").toString();
            videoDuration = (Double) m.get("duration");
        }

        // An empty or null forward id takes the own-content branches. Otherwise only the forward
        // card is shown.
        if (TextUtils.isEmpty(message.getForward_id())) {
            // no forwardLayout
            if ("音频".equals(dataType)) {
                // audio
                holder.forwardLayout.setVisibility(View.GONE);
                // Every branch sets the visibility of all three attachment areas, because a
                // recycled row may still show another message's area.
                holder.attachGrid.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoImage.setImageResource(R.drawable.pic_audio);
                holder.videoTypeView.setText("性质：音频");
                holder.videoTimeView.setText("时长：" + formatDuration(videoDuration));
                // -1001 marks audio and -1002 marks video. The raw url is passed, and
                // MediaClickListener adds the imageUrl prefix on click.
                holder.videoLayout.setOnClickListener(new MediaClickListener(this, url, -1001));
            } else if ("视频".equals(dataType)) {
                holder.forwardLayout.setVisibility(View.GONE);
                holder.attachGrid.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoImage.setImageResource(R.drawable.pic_video);
                holder.videoTypeView.setText("性质：视频");
                holder.videoTimeView.setText("时长：" + formatDuration(videoDuration));
                holder.videoLayout.setOnClickListener(new MediaClickListener(this, url, -1002));
            } else {
                holder.forwardLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.attachGrid.setVisibility(View.VISIBLE);
                // A new grid adapter gets the whole attachment list on each bind, and
                // ImageGridAdapter shows at most nine cells.
                holder.attachGrid.setAdapter(new ImageGridAdapter(this, message.getAttach_url_data()));
            }
        } else {
            // is forward
            holder.forwardLayout.setVisibility(View.VISIBLE);
            holder.attachGrid.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.forwardTitle.setText(message.getSource_title());
            holder.forwardSummary.setText(message.getSource_summary());
        }
        // All five areas report the same position, so the receiving listener must tell them apart
        // by the view's id.
        holder.forwardLayout.setOnClickListener(new MessageClickListener(this, position));
        holder.repostLayout.setOnClickListener(new MessageClickListener(this, position));
        holder.commentLayout.setOnClickListener(new MessageClickListener(this, position));
        holder.zanLayout.setOnClickListener(new MessageClickListener(this, position));
        holder.userImage.setOnClickListener(new MessageClickListener(this, position));
        return view;
    }
}

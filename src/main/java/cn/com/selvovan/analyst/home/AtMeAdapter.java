/*
 * Feeds the list of comments aimed at the user, one row per AtMeData: avatar, nickname, relative
 * time, comment text, and the source item's title and summary. Rows are built through a view
 * holder, so recycled views skip the view lookups. Tapping the avatar opens the commenter's page
 * through AtMeUserClickListener. Times are parsed with the fragment's fullDateFormat and turned
 * into text by the fragment's formatTime.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.AtMeData;

import java.text.ParseException;
import java.util.List;

class AtMeAdapter extends BaseAdapter {
    private List<AtMeData> items;
    private LayoutInflater inflater;
    private Context context;
    final AtMeFragment fragment;

    /**
     * The list is stored as given, so rows the fragment's tasks add to it appear after
     * notifyDataSetChanged.
     */
    public AtMeAdapter(AtMeFragment self, List items, Context context){

        fragment = self;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }
    public AtMeData getItemAt(int index){
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int itemIndex) {
        return getItemAt(itemIndex);
    }

    @Override
    public long getItemId(int itemIndex) {
        // The position doubles as the id, so ids follow positions and change when rows shift.
        return itemIndex;
    }

    @Override
    public View getView(int itemIndex, View view, ViewGroup parent) {
        AtMeViewHolder holder;

        if (view == null) {
            // A null convertView means there is no row to recycle: inflate one and keep its holder
            // as the tag so later calls can reuse it.
            view = inflater.inflate(R.layout.lvitem_thumbs_up_to_me,null);
            holder = new AtMeViewHolder(this);
            holder.head = (ImageView)view.findViewById(R.id.commentToMe_head);
            holder.nickname = (TextView)view.findViewById(R.id.commentToMe_nickname);
            holder.time = (TextView)view.findViewById(R.id.commentToMe_time);
            holder.comment = (TextView)view.findViewById(R.id.commentToMe_comment);
            holder.hint = (TextView)view.findViewById(R.id.thumbsUpToMe_hint);
            holder.title = (TextView)view.findViewById(R.id.commentToMe_title);
            holder.content = (TextView)view.findViewById(R.id.commentToMe_content);
            view.setTag(holder);
        }
        else {
            holder = (AtMeViewHolder) view.getTag();
        }

        // Rows are read from the fragment's atMeDataList. AtMeRefreshTask builds this adapter over
        // that same list, so this index matches getCount.
        AtMeData data = fragment.atMeDataList.get(itemIndex);
        GlobalVariable gv = (GlobalVariable) fragment.getActivity().getApplicationContext();

        ApiUtils.loadImage(data.attach_url, holder.head);

        holder.head.setOnClickListener(new AtMeUserClickListener(this, data));

        holder.nickname.setText(data.nick_name);

        // When comment_time is null or fails to parse, postMsec stays 0 and msecDiff becomes the
        // whole current epoch time; formatTime also receives the raw string.
        long postMsec = 0;
        try {
            if (data.comment_time != null) {
                postMsec = fragment.fullDateFormat.parse(data.comment_time).getTime();
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        long msecDiff = System.currentTimeMillis() - postMsec;
        String txtDateTime = fragment.formatTime(msecDiff, data.comment_time);

        holder.time.setText(txtDateTime);

        holder.comment.setText(data.comment);
        holder.title.setText(data.source_title);
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(data.source_summary);

        // The row layout has a hint view that this adapter hides on every bind.
        holder.hint.setVisibility(View.GONE);

        return view;
    }
}

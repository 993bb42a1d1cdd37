/*
 * Lists the user's collected news items, binding the title, summary and a reformatted publish time
 * into each recycled row. When the activity's editMode is on, each row's delete button area is
 * shown and wired to a CollectNewsDeleteListener that carries the item's collectId and row index;
 * otherwise that area is hidden. editMode and dateFormat are read from CollectNewsActivity at bind
 * time, so toggling editMode takes effect on the next notifyDataSetChanged.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

class CollectNewsAdapter extends BaseAdapter {
    final CollectNewsActivity activity;

    private List<CollectNewsItem> news;
    private Context context;

    private LayoutInflater inflater;

    private String logTag = "newsResultListAdapter";

    public CollectNewsAdapter(CollectNewsActivity activity, List news, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.news = news;
        this.context = context;
    }

    public CollectNewsItem getNewsAt(int i) {
        return news.get(i);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int i) {
        return getNewsAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the row index, which CollectNewsItemClickListener passes back to
        // getNewsAt.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        CollectNewsViewHolder holder;
        if(v == null)
        {
            v = inflater.inflate(R.layout.collect_news_list_item, null);
            holder = new CollectNewsViewHolder(this);
            holder.titleText = (TextView) v.findViewById(R.id.collect_news_title);
            holder.summaryText = (TextView) v.findViewById(R.id.collect_news_summary);
            holder.timeText = (TextView) v.findViewById(R.id.publish_time);
            holder.deleteButton = (ImageButton) v.findViewById(R.id.collect_cross);
            v.setTag(holder);
        }
        else {
            holder = (CollectNewsViewHolder) v.getTag();
        }
        CollectNewsItem info = getNewsAt(i);
        holder.titleText.setText(info.title);
        holder.summaryText.setText(info.summary);

        try {
            // Reformats publishTime with the activity's format; if it fails to parse, the row
            // shows no time.
            Date date = activity.dateFormat.parse(info.publishTime);
            // Parsing and formatting use the same pattern, so the shown text is normalized to it;
            // DateFormat.parse may ignore trailing text that the pattern does not consume, and
            // that text is dropped.
            if (date != null) {
                holder.timeText.setText(activity.dateFormat.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            holder.timeText.setText("");
        }

        final String collectId = info.collectId;
        final String newsId = info.newsId;
        // Both branches set the visibility on the button's parent, so a row recycled from the
        // other mode is always reset.
        if (activity.editMode) {
            ((View) holder.deleteButton.getParent()).setVisibility(View.VISIBLE);
            // A new listener is attached on every bind so that its position and collectId match
            // the row now shown, not the one the view was first built for.
            holder.deleteButton.setOnClickListener(new CollectNewsDeleteListener(this, collectId, i));
        }else {
            ((View) holder.deleteButton.getParent()).setVisibility(View.GONE);
        }

        return v;
    }
}

/*
 * Binds a list of NewsItem objects to major_news_result_list_item rows, writing each item's title,
 * summary, elapse-time text and news id into four text views. It keeps the list it is given by
 * reference. MajorNewsLoadTask passes fragment.newsItems, and both load tasks refill that same
 * list before calling notifyDataSetChanged.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import java.util.List;

class MajorNewsAdapter extends BaseAdapter
{
    MajorNewsFragment fragment;

    private String adapterName = "newsResultListAdapter";
    private List<NewsItem> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * items must hold only NewsItem objects, since the raw List is assigned unchecked and read
     * back through getNews.
     */
    public MajorNewsAdapter(MajorNewsFragment fragment, List items, Context context)
    {
        super();

        this.fragment = fragment;

        inflater = LayoutInflater.from(context);

        this.items = items;
        this.context = context;
    }

    public NewsItem getNews(int position)
    {
        return items.get(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getNews(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, which MajorNewsItemClickListener uses as an index back into this
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.major_news_result_list_item, null);
        }
        // No view holder is kept, so each bind repeats these four lookups on the reused row.
        TextView newsTitleTextView = (TextView) convertView.findViewById(R.id.result_newsTitle);
        TextView newsSummaryTextView = (TextView) convertView.findViewById(R.id.result_newsSummary);
        TextView commentCountTextView = (TextView) convertView.findViewById(R.id
                .result_newsCommentCount);
        TextView newsIdView = (TextView) convertView.findViewById(R.id.result_newsId);

        NewsItem news = getNews(position);

        newsTitleTextView.setText(news.getTitle());

        newsSummaryTextView.setText(news.getSummary());
        commentCountTextView.setText(news.getElapseTime());
        newsIdView.setText(news.getNewsId());

        return convertView;
    }
}

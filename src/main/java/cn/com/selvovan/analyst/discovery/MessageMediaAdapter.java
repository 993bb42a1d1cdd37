/*
 * Backs a list of message attachments, each a map with "url" and "data_type" entries. getView
 * shows a fixed drawable for audio and video items and loads every other item as an image from
 * BaseApi.imageUrl plus its url. getUrl returns the raw url without the prefix, so its callers add
 * the prefix themselves.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.BaseApi;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MessageMediaAdapter extends BaseAdapter
{
    /**
     * getView requires both "url" and "data_type" on every item, since it calls toString on each.
     */
    private List<HashMap> items;
    final MessageDetailActivity activity;

    public MessageMediaAdapter(MessageDetailActivity activity, List listData)
    {
        this.activity = activity;
        this.items = listData;
    }

    public String getUrl(int index) {
        return (String)items.get(index).get("url");
    }

    /**
     * Returns prefixed urls for every item, audio and video included, in list order, so index i
     * matches adapter position i.
     */
    public ArrayList<String> getAllImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            urls.add(BaseApi.imageUrl + items.get(i).get("url").toString());
        }
        return urls;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getUrl(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HashMap<String, String> itemData = items.get(position);
        // Rows are recycled. A new view gets a fresh MediaViewHolder stored as its tag, and a
        // reused view gets its holder back from that tag.
        MediaViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
            holder = new MediaViewHolder(activity);
            holder.imageView = (ImageView)convertView.findViewById(R.id.image_view_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MediaViewHolder)convertView.getTag();
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader != null)
        {
            String url = itemData.get("url").toString();
            String dataType = itemData.get("data_type").toString();
            if ("音频".equals(dataType)) {
                holder.imageView.setImageResource(R.drawable.pic_audio);
            } else if ("视频".equals(dataType)) {
                holder.imageView.setImageResource(R.drawable.pic_video);
            } else {
                imageLoader.displayImage(BaseApi.imageUrl + url, holder.imageView, GlobalVariable.headOptions);
            }
        }
        return convertView;
    }

}

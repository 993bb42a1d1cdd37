/*
 * Fills a message's attachment grid with up to nine cells: audio and video attachments show fixed
 * icons, and other types load their image. Each cell's click goes through MediaClickListener to
 * the owning DiscoverMessageAdapter's media listener, along with the full list of prefixed URLs.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ImageGridAdapter extends BaseAdapter {
    final DiscoverMessageAdapter owner;

    /**
     * Builds prefixed URLs for every attachment, including those past the ninth, and is rebuilt on
     * each getView call.
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        int length = attachments.size();
        for (int i = 0; i < length; i++) {
            urls.add(BaseApi.imageUrl + attachments.get(i).get("url").toString());
        }
        return urls;
    }

    private List<HashMap> attachments;

    public ImageGridAdapter(DiscoverMessageAdapter owner, List attachments) {
        this.owner = owner;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        // Caps the cell count at nine: 12 attachments give 9 cells, while getUrls still returns 12
        // URLs.
        return attachments.size() <= 9 ? attachments.size() : 9;
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap attachment = attachments.get(position);
        View view = convertView;
        ImageItemHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.imageview, null);
            holder = new ImageItemHolder(owner);
            holder.imageView = (ImageView) view.findViewById(R.id.image_view_item);
            view.setTag(holder);
        } else {
            holder = (ImageItemHolder) view.getTag();
        }

        String url = attachment.get("url").toString();
        String type = attachment.get("data_type").toString();
        if ("音频".equals(type)) {
            holder.imageView.setImageResource(R.drawable.pic_audio);
        } else if ("视频".equals(type)) {
            holder.imageView.setImageResource(R.drawable.pic_video);
        } else {
            // The image loads from the url as stored, while the click below passes it with
            // BaseApi.imageUrl prepended.
            ApiUtils.loadImage(url, holder.imageView);
        }
        // The grid position becomes the type. Since 0 to 8 never equals -1001 or -1002,
        // MediaClickListener always sends the img-tag form, even for audio and video cells.
        holder.imageView.setOnClickListener(new MediaClickListener(owner, BaseApi.imageUrl + attachment.get("url").toString(), position, getUrls()));
        return view;
    }
}

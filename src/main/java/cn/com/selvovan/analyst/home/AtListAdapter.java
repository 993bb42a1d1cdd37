/*
 * Supplies a list view with AtUser rows: getCount and getItem read the list given to the
 * constructor, and getView inflates or reuses a row, fills its nickname text and head image, and
 * sets a click listener on the image for that row's user.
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
import cn.com.selvovan.analyst.R;

import java.util.List;

/**
 * 列表adapter
 */
class AtListAdapter extends BaseAdapter {

    final AtListActivity activity;

    private LayoutInflater inflater;
    private String tag = "CollectListAdapter";

    private List<AtUser> items;
    private Context context;

    /**
     * The raw List is kept as the List<AtUser> field without a copy, so every element must be an
     * AtUser, and changes the caller makes to it show after notifyDataSetChanged.
     */
    public AtListAdapter(AtListActivity activity, List items, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
	}

    public AtUser getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the row id, so an id stays tied to a user only while the list
        // order is unchanged.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConcernViewHolder holder;
        // A view is inflated only when no recycled row is offered; the holder kept in its tag lets
        // later reuses skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_at_list, null);
            holder = new ConcernViewHolder(this);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.at_list_nickname);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.at_list_head);
            convertView.setTag(holder);
        } else {
            holder = (ConcernViewHolder) convertView.getTag();
        }
        AtUser t = getItemAt(position);
        holder.textView.setText(t.nickName);
        ApiUtils.loadImage(t.attachUrl, holder.imageView);
        // A new listener is set on each bind, replacing the one left by the recycled row's
        // previous user.
        holder.imageView.setOnClickListener(new ConcernUserClickListener(this, t));
        return convertView;
    }
}

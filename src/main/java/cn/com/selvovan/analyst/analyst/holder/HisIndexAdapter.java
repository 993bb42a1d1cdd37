/*
 * Feeds a ListView with HisIndexData records, one row per record showing its report_no. getView
 * inflates lvitem_analyst_history only when no recycled row is offered, caches the title view in a
 * HisIndexViewHolder stored as the row's tag, and reuses that holder on later calls.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.model.HisIndexData;

import java.util.List;

public class HisIndexAdapter extends BaseAdapter {
    private String tag = "HisIndexAdapter";
    private List<HisIndexData> data;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read its current
     * contents.
     */
    public HisIndexAdapter(List<HisIndexData> list, Context c) {
        inflater = LayoutInflater.from(c);
        data = list;
        context = c;
    }

    public HisIndexData getDataAt(int id) {
        return data.get(id);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisIndexViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse; otherwise its tag must be the
        // holder set below.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_analyst_history, null);
            viewHolder = new HisIndexViewHolder(this);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HisIndexViewHolder) convertView.getTag();
        }
        HisIndexData temp = data.get(position);
        viewHolder.titleView.setText(temp.report_no);
        return convertView;
    }
}

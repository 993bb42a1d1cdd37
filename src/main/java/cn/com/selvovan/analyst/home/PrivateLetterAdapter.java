/*
 * Supplies the rows of the private-letter list. Each row shows the sender's avatar, nickname and
 * message text, and tapping the avatar opens the sender's profile through AvatarClickListener.
 * Rows are recycled through a ViewHolder stored as the row's tag. getCount and getItem use the
 * list passed to the constructor, but getView reads from the fragment's letters list, so both
 * lists must hold the same entries in the same order.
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
import cn.com.selvovan.analyst.home.model.PrivateLetterData;

import java.util.List;

/**
 * 私信列表的Adapter
 */
class PrivateLetterAdapter extends BaseAdapter {
    private String adapterName = "newsResultListAdapter";
    private LayoutInflater inflater;
    private List<PrivateLetterData> letters;
    private Context context;
    final PrivateLetterFragment fragment;

    public PrivateLetterAdapter(PrivateLetterFragment fragment, List letters, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.letters = letters;
        this.context = context;
    }

    public PrivateLetterData getLetter(int position) {
        return letters.get(position);
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return getLetter(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // child views are cached in a new holder. Otherwise the holder cached on the row is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_privateletter, null);
            holder = new ViewHolder(this);
            holder.headView = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrivateLetterData data = fragment.letters.get(position);

        ApiUtils.loadImage(data.user_attach_url, holder.headView);
        // A fresh listener is attached on every bind, so a recycled row always opens the profile
        // of the letter it now shows.
        holder.headView.setOnClickListener(new AvatarClickListener(this, data));
        holder.nicknameView.setText(data.user_nick_name);
        holder.contentView.setText(data.content);

        return convertView;
    }
}

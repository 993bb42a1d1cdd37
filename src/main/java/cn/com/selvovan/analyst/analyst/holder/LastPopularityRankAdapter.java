/*
 * Feeds a popularity ranking list from LastPopularityData records, one row each with rank, like
 * count, nickname, level and avatar. getView inflates lvitem_popularity_rank only when no row is
 * recycled and keeps its views in a PopularityViewHolder tag. It then rebinds every field from the
 * record at that position. Each bind attaches a fresh PopularityClickListener, which reads this
 * adapter's context to open the clicked user's page.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.model.LastPopularityData;
import cn.com.selvovan.analyst.ApiUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class LastPopularityRankAdapter extends BaseAdapter {
    private String tag = "LastWeekRankAdapter";
    private final SimpleDateFormat publishDateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat shortDateFormat
            = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Public, and read by position in getView; the caller's list is held, not copied.
     */
    public List<LastPopularityData> data;
    private LayoutInflater inflater;
    /**
     * Package-private so PopularityClickListener can start the profile activity from it.
     */
    Context context;

    public LastPopularityRankAdapter(List<LastPopularityData> list, Context c) {
        inflater = LayoutInflater.from(c);
        data = list;
        context = c;
    }

    public LastPopularityData getDataAt(int id) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopularityViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_popularity_rank, null);
            viewHolder = new PopularityViewHolder(this);
            viewHolder.rankView = (TextView)convertView.findViewById(R.id.rank_tv);
            viewHolder.likeView = (TextView)convertView.findViewById(R.id.like_tv);
            viewHolder.nicknameView = (TextView)convertView.findViewById(R.id.nickname);
            viewHolder.levelView = (TextView)convertView.findViewById(R.id.user_level);
            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PopularityViewHolder) convertView.getTag();
        }
        LastPopularityData tempData = data.get(position);
        // The rank text comes from the record's n, not from position; position only picks the
        // color below.
        viewHolder.rankView.setText(tempData.n);
        // Both branches set a color because rows are recycled: without the else, a reused first
        // row would keep its highlight on a lower rank.
        if(position == 0)
        viewHolder.rankView.setTextColor(Color.argb(255, 239, 68, 31));
        else
        viewHolder.rankView.setTextColor(Color.argb(255, 18, 18, 18));
        viewHolder.likeView.setText(tempData.thumbs_up_count);
        viewHolder.nicknameView.setText(tempData.user_nick_name);

        //分析师使用金色背景，其他用户灰色。
        if (tempData.user_type != null && tempData.user_type.equals("分析师"))
            viewHolder.levelView.setBackgroundColor(Color.argb(255, 235, 203, 76));
        else
            viewHolder.levelView.setBackgroundColor(Color.argb(255, 170, 167, 153));

        // The level is shown with an L prefix, e.g. user_level 3 becomes L3.
        viewHolder.levelView.setText("L" + tempData.user_level);
        // A null or empty path goes to the loader as an empty URI with the shared headOptions; any
        // other path is appended to ApiUtils.getImageUrl(), e.g. x.png gives getImageUrl() +
        // x.png.
        String avatarUrl = tempData.user_attach_url;
        if (avatarUrl == null || avatarUrl.equals(""))
            ImageLoader.getInstance().displayImage("", viewHolder.avatarView, GlobalVariable.headOptions);
        else
            ImageLoader.getInstance().displayImage(ApiUtils.getImageUrl() + avatarUrl, viewHolder.avatarView, GlobalVariable.headOptions);
        // 用户头像的点击事件
        viewHolder.avatarView.setOnClickListener(new PopularityClickListener(this, tempData));

        // The avatar listener set just above is rebuilt on every bind, so a recycled row opens the
        // user it now shows, not the one it held before.
        return convertView;
    }
}

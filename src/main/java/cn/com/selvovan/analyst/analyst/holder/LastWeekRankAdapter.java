/*
 * Feeds last week's ranking list from LastWeekRankData records. Each row shows rank, formatted
 * vote count, report title, futures type, short publish time, nickname, level and avatar. getView
 * inflates lvitem_last_week_rank only when no row is recycled, caches its eight views in a
 * LastWeekRankViewHolder tag, and rebinds them all on every call. Avatar clicks go through a
 * LastWeekRankClickListener that uses this adapter's context.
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
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.ApiUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LastWeekRankAdapter extends BaseAdapter {
    private String tag = "LastWeekRankAdapter";
    /**
     * Parses the server's publish date; shortDateFormat below re-emits it without year and
     * seconds. Both are private and used only from getView.
     */
    private final SimpleDateFormat publishDateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat shortDateFormat
            = new SimpleDateFormat("MM-dd HH:mm");
    public List<LastWeekRankData> data;
    private LayoutInflater inflater;
    /**
     * Package-private so LastWeekRankClickListener can start activities from it.
     */
    Context context;

    public LastWeekRankAdapter(List<LastWeekRankData> list, Context c) {
        inflater = LayoutInflater.from(c);
        data = list;
        context = c;
    }

    public LastWeekRankData getDataAt(int id) {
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
        LastWeekRankViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_last_week_rank, null);
            viewHolder = new LastWeekRankViewHolder(this);
            viewHolder.rankView = (TextView)convertView.findViewById(R.id.rank_tv);
            viewHolder.votesView = (TextView)convertView.findViewById(R.id.votes_tv);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.title_tv);
            viewHolder.typeView = (TextView)convertView.findViewById(R.id.type_tv);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.time_tv);
            viewHolder.nicknameView = (TextView)convertView.findViewById(R.id.nickname);
            viewHolder.levelView = (TextView)convertView.findViewById(R.id.user_level);
            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LastWeekRankViewHolder) convertView.getTag();
        }
        LastWeekRankData tempData = data.get(position);
        viewHolder.rankView.setText(tempData.n);
        // Every row sets its color because views are recycled; the first position gets the
        // highlight color, all others the plain one.
        if(position == 0)
            viewHolder.rankView.setTextColor(Color.argb(255, 239, 68, 31));
        else
            viewHolder.rankView.setTextColor(Color.argb(255, 18, 18, 18));
        // The raw voting_count string passes through ApiUtils.formatCount before display.
        viewHolder.votesView.setText(ApiUtils.formatCount(tempData.voting_count));
        viewHolder.titleView.setText(tempData.report_title);
        viewHolder.typeView.setText(tempData.report_futures_type);
        //将时间字符串转成 Date 类型
        try {
            // "2015-03-08 14:05:00" is shown as "03-08 14:05"; a date of another form is shown as
            // it came.
            Date date = publishDateFormat.parse(tempData.report_publish_date);
            viewHolder.timeView.setText(shortDateFormat.format(date));
        } catch (ParseException e) {
            // On a ParseException the trace is printed and the raw string is shown instead, so a
            // malformed date still replaces the time a recycled row held.
            e.printStackTrace();
            viewHolder.timeView.setText(tempData.report_publish_date);
        }
        viewHolder.nicknameView.setText(tempData.user_nick_name);
        // The level is shown as L plus user_level, e.g. 5 becomes L5.
        viewHolder.levelView.setText("L" + tempData.user_level);
        // Null or empty paths go to the loader as an empty URI with the same headOptions;
        // otherwise the relative path is joined onto ApiUtils.getImageUrl().
        String avatarUrl = tempData.user_attach_url;
        if (avatarUrl == null || avatarUrl.equals(""))
            ImageLoader.getInstance().displayImage("", viewHolder.avatarView, GlobalVariable.headOptions);
        else
            ImageLoader.getInstance().displayImage(ApiUtils.getImageUrl() + avatarUrl, viewHolder.avatarView, GlobalVariable.headOptions);
        // 用户头像的点击事件
        viewHolder.avatarView.setOnClickListener(new LastWeekRankClickListener(this, tempData));

        // The avatar listener above is created fresh on each bind, so a click opens the user now
        // shown in this row.
        return convertView;
    }
}

/*
 * Feeds a profit and loss ranking list from ProfitLossRankData records. Each row shows rank,
 * followed futures, nickname, level, avatar and three profit figures. getView inflates
 * lvitem_profit_loss_rank only when no row is recycled, caches its views in a
 * ProfitLossRankViewHolder tag, and rebinds every field on each call. Avatar clicks go through a
 * ProfitLossRankClickListener, which reads this adapter's context.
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
import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;
import cn.com.selvovan.analyst.ApiUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProfitLossRankAdapter extends BaseAdapter {
    private String tag = "ProfitLossRankAdapter";
    private final SimpleDateFormat publishDateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat shortDateFormat
            = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The caller's list itself, read by position in getView.
     */
    public List<ProfitLossRankData> data;
    private LayoutInflater inflater;
    /**
     * Package-private for ProfitLossRankClickListener.
     */
    Context context;

    public ProfitLossRankAdapter(List<ProfitLossRankData> list, Context c) {
        inflater = LayoutInflater.from(c);
        data = list;
        context = c;
    }

    public ProfitLossRankData getDataAt(int id) {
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
        ProfitLossRankViewHolder viewHolder = null;
        // Without a recycled row, the layout is inflated and each view is looked up once; a
        // recycled row must carry the holder set as its tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_profit_loss_rank, null);
            viewHolder = new ProfitLossRankViewHolder(this);
            viewHolder.rankView = (TextView)convertView.findViewById(R.id.rank_tv);
            viewHolder.futureTypeView = (TextView)convertView.findViewById(R.id.future_type_tv);
            viewHolder.totalProfitView = (TextView)convertView.findViewById(R.id.total_profit_tv);
            viewHolder.weekProfitView = (TextView)convertView.findViewById(R.id.week_profit_tv);
            viewHolder.monthProfitView = (TextView)convertView.findViewById(R.id.month_profit_tv);
            viewHolder.nicknameView = (TextView)convertView.findViewById(R.id.nickname);
            viewHolder.levelView = (TextView)convertView.findViewById(R.id.user_level);
            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfitLossRankViewHolder) convertView.getTag();
        }
        ProfitLossRankData tempData = data.get(position);
        viewHolder.rankView.setText(tempData.n);
        // Both branches set a color so that a recycled row drops the first row's highlight.
        if(position == 0)
            viewHolder.rankView.setTextColor(Color.argb(255, 239, 68, 31));
        else
            viewHolder.rankView.setTextColor(Color.argb(255, 18, 18, 18));
        // The futures view shows concerned_futures as given.
        viewHolder.futureTypeView.setText(tempData.concerned_futures);
        viewHolder.nicknameView.setText(tempData.user_nick_name);
        // The level is shown with an L prefix, e.g. 2 becomes L2.
        viewHolder.levelView.setText("L" + tempData.user_level);
        String avatarUrl = tempData.user_attach_url;
        // Null or empty avatar paths are passed as an empty URI with the same headOptions; others
        // are appended to ApiUtils.getImageUrl().
        if (avatarUrl == null || avatarUrl.equals(""))
            ImageLoader.getInstance().displayImage("", viewHolder.avatarView, GlobalVariable.headOptions);
        else
            ImageLoader.getInstance().displayImage(ApiUtils.getImageUrl() + avatarUrl, viewHolder.avatarView, GlobalVariable.headOptions);
        // 用户头像的点击事件
        viewHolder.avatarView.setOnClickListener(new ProfitLossRankClickListener(this, tempData));
        // The total, 7-day and 30-day figures are set as raw strings with no formatting, unlike
        // the vote counts in the other lists.
        viewHolder.totalProfitView.setText(tempData.profit_loss_total);
        viewHolder.weekProfitView.setText(tempData.profit_loss_7_day);
        viewHolder.monthProfitView.setText(tempData.profit_loss_30_day);

        return convertView;
    }
}

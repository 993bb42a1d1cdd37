/*
 * Feeds the weekly vote list from WeekVoteData records and, when voting is enabled, lets the user
 * vote from each row. getView inflates lvitem_week_vote only when no row is recycled, caches its
 * views in a RankItemHolder tag, and rebinds on every call. An unvoted row's button gets a
 * VoteClickListener, whose VoteTask writes the result back into data so the next bind shows the
 * voted state. Avatar clicks go to a WeekVoteClickListener.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.model.WeekVoteData;
import cn.com.selvovan.analyst.ApiUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class WeekVoteAdapter extends BaseAdapter {
    private String tag = "LastWeekRankAdapter";
    private final SimpleDateFormat publishDateFormat
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat shortDateFormat
            = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Package-private because VoteTask writes voting_by_me and voting_count into these records.
     */
    List<WeekVoteData> data;
    private LayoutInflater inflater;
    /**
     * Package-private for the click listeners and VoteTask, which use it to start activities and
     * show toasts.
     */
    Context context;
    /**
     * Fixed at construction, so every row makes the same layout choice.
     */
    private boolean votingEnabled;     // 是否允许投票
    private String voteMsg;

    /**
     * enabled turns on the vote buttons; msg, the server's vote message, is stored as given.
     */
    public WeekVoteAdapter(List<WeekVoteData> list, Context c, boolean enabled, String msg) {
        inflater = LayoutInflater.from(c);
        data = list;
        context = c;
        votingEnabled = enabled;
        voteMsg = msg;
    }

    public WeekVoteData getDataAt(int id) {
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
        RankItemHolder viewHolder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_week_vote, null);
            viewHolder = new RankItemHolder(this);
            viewHolder.rankTv = (TextView)convertView.findViewById(R.id.rank_tv);
            viewHolder.rankHintTv = (TextView)convertView.findViewById(R.id.text_rank_hint);
            viewHolder.votesTv = (TextView)convertView.findViewById(R.id.votes_tv);
            viewHolder.votesHintTv = (TextView)convertView.findViewById(R.id.text_votes_hint);
            viewHolder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            viewHolder.typeTv = (TextView)convertView.findViewById(R.id.type_tv);
            viewHolder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
            viewHolder.nickNameTv = (TextView)convertView.findViewById(R.id.nickname);
            viewHolder.levelTv = (TextView)convertView.findViewById(R.id.user_level);
            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.img_head);
            viewHolder.voteButton = (Button) convertView.findViewById(R.id.btn_vote);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankItemHolder) convertView.getTag();
        }
        WeekVoteData tempData = data.get(position);
        viewHolder.rankTv.setText(tempData.n);
        // Both branches set a color since rows are recycled; only position 0 is highlighted.
        if(position == 0)
            viewHolder.rankTv.setTextColor(Color.argb(255, 239, 68, 31));
        else
            viewHolder.rankTv.setTextColor(Color.argb(255, 18, 18, 18));
        // The score is set first; with voting disabled it is overwritten by the vote total below.
        viewHolder.votesTv.setText(tempData.score);
        if (votingEnabled) {
            viewHolder.voteButton.setVisibility(View.VISIBLE);
            viewHolder.rankHintTv.setVisibility(View.INVISIBLE);
            // Only the exact string false counts as not voted; any other value, such as true,
            // shows the count as voted.
            if (tempData.voting_by_me.equals("false")) {
                viewHolder.voteButton.setText("投票");
                viewHolder.voteButton.setBackgroundResource(R.drawable.btn_vote_n);
                // The listener keeps this holder and position so VoteTask can update this row and
                // its record.
                viewHolder.voteButton.setOnClickListener(new VoteClickListener(this, tempData, viewHolder, position));
            } else {
                // voting_count passes through ApiUtils.formatCount and gets 票 appended.
                viewHolder.voteButton.setText(ApiUtils.formatCount(tempData.voting_count) + "票");
                viewHolder.voteButton.setBackgroundResource(R.drawable.btn_voted);
                // Clears any listener left by an earlier bind of this recycled button, so a voted
                // row's button starts no vote.
                viewHolder.voteButton.setOnClickListener(null);
            }
        } else {
            // With voting off, the vote button is hidden and the votes view shows the raw
            // voting_count with a 票 hint.
            viewHolder.voteButton.setVisibility(View.INVISIBLE);
        //投票总数
            viewHolder.votesTv.setText(tempData.voting_count);
            viewHolder.votesHintTv.setText("票");
        }
        viewHolder.titleTv.setText(tempData.report_title);
        viewHolder.typeTv.setText(tempData.report_futures_type);
        viewHolder.nickNameTv.setText(tempData.user_nick_name);
        // The level is shown as L plus user_level.
        viewHolder.levelTv.setText("L" + tempData.user_level);
        String avatarUrl = tempData.user_attach_url;
        // Null or empty avatar paths go to the loader as an empty URI with headOptions; others are
        // joined onto ApiUtils.getImageUrl().
        if (avatarUrl == null || avatarUrl.equals(""))
            ImageLoader.getInstance().displayImage("", viewHolder.avatarView, GlobalVariable.headOptions);
        else
            ImageLoader.getInstance().displayImage(ApiUtils.getImageUrl() + avatarUrl, viewHolder.avatarView, GlobalVariable.headOptions);
        // 用户头像的点击事件
        viewHolder.avatarView.setOnClickListener(new WeekVoteClickListener(this, tempData));
        return convertView;
    }
}

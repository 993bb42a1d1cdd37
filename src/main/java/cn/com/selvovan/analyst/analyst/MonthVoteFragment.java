/*
 * Month voting tab: a pull-to-refresh XListView whose header row holds a vote message, a search
 * box and a clear button. Refresh runs MonthVoteLoadTask and pull-up runs MonthVoteMoreTask, each
 * given this fragment. The fragment keeps two lists, the public voteData and allVoteData;
 * filterByNickName reads allVoteData to fill a target list. Text changes go to
 * MonthVoteSearchWatcher and clear taps to MonthVoteClearListener, and searchTask and handler are
 * fields those helpers can reach.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.WeekVoteAdapter;
import cn.com.selvovan.analyst.analyst.model.WeekVoteData;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class MonthVoteFragment extends Fragment implements
        PositionClickListener, XListViewListener {

    protected XListView listView;
    WeekVoteAdapter adapter;
    ImageView clearButton;

    boolean votingNow;
    EditText searchEdit;
    String voteMsg;
    TextView voteMsgView;

    public ArrayList<WeekVoteData> voteData = new ArrayList<WeekVoteData>();

    ArrayList<WeekVoteData> allVoteData = new ArrayList<WeekVoteData>();

    /**
     * Created when the fragment is built, so it uses the constructing thread's looper, and
     * anything posted to it runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Page counter for paging, starting at 1.
     */
    int pageIndex = 1;

    /**
     * 根据用户名过滤
     */
    final void filterByNickName(ArrayList<WeekVoteData> targetData, String nickName) {
        // Appends without clearing targetData, so any rows it already holds stay. The match is a
        // case-sensitive substring test: "an" matches "Dan" but not "AN", and an empty nickName
        // matches every row, since contains("") is true.
        int count = allVoteData.size();

        for (int i=0 ; i<count ; i++) {
            if (allVoteData.get(i).user_nick_name.contains(nickName))
                targetData.add(allVoteData.get(i));
        }
    }

    @Override
    public void onClick(int id, View view) {

    }

    /**
     * Built once, when the fragment is constructed, holding this fragment.
     */
    Runnable searchTask = new MonthVoteFilterTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_week_vote, container, false);

        listView = (XListView) view.findViewById(R.id.listview);
		listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setOnScrollListener(new MonthVoteScrollListener(this));
        listView.setOnItemClickListener(new MonthVoteItemClickListener(this));

        // The header is inflated with no parent and added before any adapter, as Android versions
        // before 4.4 require addHeaderView to precede setAdapter. It also makes list positions one
        // higher than the data indexes.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.lvitem_weekvote_headview, null);
        voteMsgView = (TextView) headView.findViewById(R.id.vote_msg_tv);
        listView.addHeaderView(headView);

        clearButton = (ImageView) headView.findViewById(R.id.ivDeleteText);
        searchEdit = (EditText) headView.findViewById(R.id.etSearch);




        // The clear button and the text watcher both live in the header row, so they scroll with
        // the list.
        clearButton.setOnClickListener(new MonthVoteClearListener(this));
        searchEdit.addTextChangedListener(new MonthVoteSearchWatcher(this));

        // Loading starts only after the header views and all listeners exist.
        onRefresh();

		return view;
    }

	@Override
	public void onLoadMore() {
        new MonthVoteMoreTask(this).execute();
	}

	@Override
	public void onRefresh() {
        new MonthVoteLoadTask(this).execute();
	}
}

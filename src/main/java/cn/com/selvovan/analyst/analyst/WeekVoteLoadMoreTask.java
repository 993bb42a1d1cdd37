/*
 * Requests page pageIndex of the weekly voting list with a token built from Competition and
 * getWeekVoting, parses the rows from the Base64 JSON in the background, and hands them to
 * onPostExecute. The success flag tells a failed request apart from an empty page. A failure shows
 * a toast, an empty page marks the end, and a full page is appended to voteData and allVoteData
 * with pageIndex advanced. The fragment's listView, adapter and both lists must exist before
 * execute.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.model.WeekVoteData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the next weekly-voting page for fragment.pageIndex and appends it to both the filtered
 * and unfiltered lists.
 */
class WeekVoteLoadMoreTask extends AsyncTask<Void, Void, List<WeekVoteData>> {

    final WeekVoteFragment fragment;
    /**
     * Set only after the reply has been fully read and parsed; onPostExecute reads it on the UI
     * thread to pick the outcome.
     */
    private boolean success = false;

    WeekVoteLoadMoreTask(WeekVoteFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    protected List<WeekVoteData> doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;

        List<WeekVoteData> pageDatas = new ArrayList<>();
        try {
            try {

                // If the fragment has left its activity, getActivity() returns null; the resulting
                // exception is caught below and reported as a network failure.
                GlobalVariable application = (GlobalVariable) fragment.getActivity().getApplicationContext();
                String tokenKey = application.getTokenKey();
                String token = ApiUtils.makeToken(tokenKey, "Competition", "getWeekVoting");
                String userId = application.getUserID();
                String urlStr = ApiUtils.getBaseUrl() + "?m=Competition&act=getWeekVoting&token=" + token + "&userid=" + userId + "&page=" + fragment.pageIndex;
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine;
                StringBuffer resultBuffer = new StringBuffer();
                while ((inputLine = buffer.readLine()) != null) {
                    resultBuffer.append(inputLine);
                }
                String result = resultBuffer.toString();
                JSONObject json = new JSONObject(result);
                // A reply with success false leaves the list empty yet still counts as success, so
                // it shows the end-of-data footer.
                if (json.getBoolean("success")) {

                    String jsonStr = ApiUtils.decodeData(json.getString("data"));
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    int length = jsonArray.length();

                    for (int i = 0; i < length; i++) {
                        JSONObject data = (JSONObject) jsonArray.get(i);
                        pageDatas.add(new WeekVoteData(data));

                    }
                }
                success = true;

            } catch (Exception e) {
                // An error midway may leave some rows in pageDatas; success stays false, so
                // onPostExecute discards them.
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Guards the whole request, cleanup included, so doInBackground always returns a list.
            e.printStackTrace();
        }

        return pageDatas;
    }

    @Override
    protected void onPostExecute(List<WeekVoteData> weekVoteDataList) {

        super.onPostExecute(weekVoteDataList);

        // Ends the loading footer first, whatever the outcome.
        fragment.listView.stopLoadMore();
        if (!success) {
            // The list's context is used for the toast, as getActivity() is null once the
            // fragment has left its screen.
            Toast.makeText(fragment.listView.getContext().getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            if (weekVoteDataList.isEmpty()) {
                fragment.listView.setFootTextView("已没有更多数据");
            } else {
                // The same rows go into both lists in the same order.
                fragment.voteData.addAll(weekVoteDataList);
                fragment.allVoteData.addAll(weekVoteDataList);
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.setFootTextView("加载更多");
                // Advances only on a non-empty page: fetching page 2 with rows moves the index to
                // 3, while a failure or an empty page requests page 2 again next time.
                fragment.pageIndex++;
            }

        }

    }


}

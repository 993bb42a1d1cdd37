/*
 * Loads the current user's monthly voting list in the background and installs it in
 * MonthVoteFragment. doInBackground fetches JSON with a token built from the application's token
 * key and decodes its data field into rows held by the task. It stores the voting_now flag and msg
 * on the fragment before creating a WeekVoteAdapter over fragment.voteData. On success,
 * onPostExecute copies the rows into voteData and allVoteData, resets pageIndex, installs the
 * adapter and shows or hides the message view. The pull-to-refresh state ends either way.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.WeekVoteAdapter;
import cn.com.selvovan.analyst.analyst.model.WeekVoteData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MonthVoteLoadTask extends AsyncTask<Void, Void, Boolean> {

    final MonthVoteFragment fragment;
    private final ArrayList<WeekVoteData> rows = new ArrayList<WeekVoteData>();

    MonthVoteLoadTask(MonthVoteFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        HttpURLConnection connection = null;
        InputStreamReader in = null;

        try {

            // getActivity() returns null once the fragment is detached; the resulting exception is
            // caught and the load reports false.
            GlobalVariable application = (GlobalVariable) fragment.getActivity().getApplicationContext();
            String tokenKey = application.getTokenKey();
            String userId = application.getUserID();// 获得当前用户ID
            // Get the current user ID

            String token = ApiUtils.makeToken(tokenKey, "Competition", "getMonthVoting");

            URL url = new URL(ApiUtils.getBaseUrl()
                    + "?m=Competition&act=getMonthVoting&token=" + token + "&userid=" + userId);
            // The token is masked in the logged URL.
            Log.d("getMonthVoting", url.toString().replace("token=" + token, "token=***"));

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
            // A false success flag returns false without changing any fragment state.
            if (json.getBoolean("success")) {

                String jsonStr = ApiUtils.decodeData(json.getString("data"));
                JSONArray jsonArray = new JSONArray(jsonStr);
                int length = jsonArray.length();

                // The rows go into voteData and allVoteData only in onPostExecute, on the UI thread.
                for (int i = 0; i < length; i++) {
                    // An element that is not a JSON object throws and fails the whole load, so
                    // partly filled rows are never shown.
                    JSONObject data = (JSONObject) jsonArray.get(i);
                    rows.add(new WeekVoteData(data));
                }

                // voting_now and msg are read only after the rows; if either key is missing, the
                // load fails even though every row parsed.
                fragment.votingNow = json.getBoolean("voting_now");
                fragment.voteMsg = json.getString("msg");
                // The adapter receives the voteData list itself, and onPostExecute fills that list
                // before calling setAdapter.
                fragment.adapter =
                        new WeekVoteAdapter(fragment.voteData, fragment.getActivity(), fragment.votingNow, fragment.voteMsg);
                return true;
            } else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields false, so onPostExecute keeps the old list and only stops the
            // refresh.
            return false;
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

    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);


        if (success) {

            // allVoteData becomes a copy of the freshly loaded list, so later name filtering
            // starts from the full set, and load-more from the page after the first.
            fragment.voteData.clear();
            fragment.voteData.addAll(rows);
            // MonthVoteMoreTask requests page pageIndex and increments it after each non-empty
            // page, so after a refresh load-more asks for page=1, then page=2.
            fragment.pageIndex = 1;
            fragment.allVoteData.clear();
            fragment.allVoteData.addAll(fragment.voteData);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();

            // A null or empty message hides the message view instead of showing blank text.
            if (fragment.voteMsg != null && !fragment.voteMsg.isEmpty()) {
                fragment.voteMsgView.setText(fragment.voteMsg);
            } else {
                fragment.voteMsgView.setVisibility(View.GONE);
            }

        }

        // The refresh indicator is stopped on both success and failure.
        fragment.listView.stopRefresh();


    }
}

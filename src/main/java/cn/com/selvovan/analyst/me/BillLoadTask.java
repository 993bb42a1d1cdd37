/*
 * Fetches the user's bills in the background and fills the bill screen with them. doInBackground
 * builds a signed getMyBill request, parses the JSON reply into BillData objects and records the
 * last row's occur_time on the activity. onPostExecute then runs on the UI thread: it stops the
 * list's refresh indicator and shows the bills, an empty hint or a failure hint. The two phases
 * share loadSuccess and the activity's bills list, billAdapter, billListView and hintText.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.me.model.BillData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BillLoadTask extends AsyncTask<Void, Void, List<BillData>> {
    final BillActivity activity;

    /**
     * Set only after the reply has been read and parsed without an exception; a network, timeout
     * or JSON error leaves it false, and onPostExecute then shows the failure hint.
     */
    private boolean loadSuccess = false;
    private String errorMessage = "网络不可用";

    BillLoadTask(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<BillData> doInBackground(Void... params) {
        InputStreamReader isr = null;
        HttpURLConnection connection = null;
        List<BillData> data = new ArrayList<>();
        try {
            GlobalVariable app = (GlobalVariable) activity.getApplicationContext();

            String token = ApiUtils.makeToken(app.getTokenKey(), "Me", "getMyBill");
            String userid = app.getUserID();
            URL infoUrl = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getMyBill&token=" + token + "&userid=" + userid);
            // Masks the token value, meaning everything after "token=" up to the next "&", before
            // the URL is logged.
            Log.d("getMyBill", infoUrl.toString().replaceAll("token=[^&]*", "token=***"));
            connection = (HttpURLConnection) infoUrl.openConnection();
            // Connecting and reading each give up after 5000 ms, which raises an exception and
            // leaves loadSuccess false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader bufr = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = bufr.readLine()) != null)
                sb.append(line);
            String message = sb.toString();
            JSONObject jsonObject = new JSONObject(message);

            boolean tag = jsonObject.getBoolean("success");

            if (tag) {
                // The data field is passed through ApiUtils.decodeData before it is parsed as a
                // JSON array of bill objects.
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(jsonObject.getString("data")));
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    data.add(new BillData(obj));
                    // Stores the last bill's occur_time in activity.lastOccurTime; with an empty
                    // list it stays unchanged.
                    if (i == len - 1) {
                        activity.lastOccurTime = obj.getString("occur_time");
                    }
                }
            }else {
                // A reply with success false still counts as loaded: its msg goes into
                // errorMessage, data stays empty and the screen shows the empty hint.
                errorMessage = jsonObject.getString("msg");
            }

            loadSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the list even when loading failed, so onPostExecute never receives null.
        return data;
    }

    @Override
    protected void onPostExecute(List<BillData> data) {
        super.onPostExecute(data);

        activity.billListView.stopRefresh();

        if (!loadSuccess) {
            activity.hintText.setText("加载失败...");
            activity.hintText.setVisibility(View.VISIBLE);
        }else {
            if (!data.isEmpty()) {
                activity.bills.clear();
                activity.bills.addAll(data);
                // The adapter is created once and wraps activity.bills itself, so later loads only
                // refill that list and notify.
                if (activity.billAdapter == null) {
                    activity.billAdapter = new BillAdapter(activity, activity.bills, activity);
                }
                activity.billListView.setAdapter(activity.billAdapter);
                activity.billAdapter.notifyDataSetChanged();
                activity.hintText.setVisibility(View.GONE);
                activity.billListView.setVisibility(View.VISIBLE);
            }else {
                // Clearing on an empty result removes bills from an earlier load, so a refresh
                // that returns nothing empties the list.
                activity.bills.clear();
                if (activity.billAdapter != null) {
                    activity.billAdapter.notifyDataSetChanged();
                }
                activity.hintText.setText("空空如也...");
                activity.hintText.setVisibility(View.VISIBLE);
            }
        }
    }
}

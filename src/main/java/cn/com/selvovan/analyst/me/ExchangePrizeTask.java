/*
 * Submits a prize exchange for one wallet item and updates that item's row. doInBackground sends a
 * signed setExchangePrize request with the item's prize_id and the user id, and sets success only
 * when the reply's success field reads "true". onPostExecute then either marks the item as
 * exchanged and locks its button, or shows a failure toast. All inputs come from the
 * WalletExchangeClickListener that started the task.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class ExchangePrizeTask extends AsyncTask<Void, Void, Void> {
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes writes from the
     * background step visible to onPostExecute.
     */
    boolean success = false;

    final WalletExchangeClickListener listener;

    ExchangePrizeTask(WalletExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        InputStreamReader isr = null;
        HttpURLConnection connection = null;
        try {
            GlobalVariable app = (GlobalVariable) listener.adapter.context.getApplicationContext();
            String userid = app.getUserID();
            String token = ApiUtils.makeToken(app.getTokenKey(), "Me", "setExchangePrize");
            URL infoUrl = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=setExchangePrize&token=" + token + "&prizeid=" + listener.info.prize_id + "&userid=" + userid);
            // The token is masked before the URL is logged.
            Log.d("setExchangePrize", infoUrl.toString().replaceAll("token=[^&]*", "token=***"));
            connection = (HttpURLConnection) infoUrl.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String response = sb.toString();
            JSONObject json = new JSONObject(response);
            String result = json.getString("success");
            // A false flag, a missing field, bad JSON or a timeout all leave success false and end
            // in the failure toast.
            if (result.equals("true")) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(connection != null) {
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
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (success) {
            Toast.makeText(listener.adapter.context, "兑奖申请已提交", Toast.LENGTH_SHORT).show();
            // Sets exchange_flag to "1" on the item at the listener's position, then switches the
            // button to its disabled "已兑奖" look with the btn_exchange_h background.
            listener.adapter.items.get(listener.position).exchange_flag = "1";
            listener.holder.exchangeButton.setText("已兑奖");
            listener.holder.exchangeButton.setEnabled(false);
            listener.holder.exchangeButton.setBackgroundResource(R.drawable.btn_exchange_h);
        }
        else {
            Toast.makeText(listener.adapter.context, "兑奖失败", Toast.LENGTH_SHORT).show();
        }
    }
}

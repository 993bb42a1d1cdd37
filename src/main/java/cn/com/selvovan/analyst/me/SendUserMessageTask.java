/*
 * Sends a text-only message to the Discovery/setUserMessage endpoint through a multipart upload,
 * with the message type chosen in the activity. The progress dialog appears in onPreExecute and is
 * dismissed by showResult or onCancelled. doInBackground returns "true", a send-failed message
 * when the server reports failure, or a network-unavailable message on any exception. showResult
 * closes the activity only on "true".
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import org.json.JSONObject;

class SendUserMessageTask extends AsyncTask<Void, Void, String> {
    final SetUserMessageActivity activity;
    SendUserMessageTask(SetUserMessageActivity ctx) {
        activity = ctx;
    }
    @Override
    protected String doInBackground(Void... urls) {
        try {
            GlobalVariable global = (GlobalVariable) activity.getApplicationContext();
            String token = ApiUtils.makeToken(global.getTokenKey(), "Discovery", "setUserMessage");
            String userid = global.getUserID();

            MultipartUploader mu = new MultipartUploader();
            mu.setUrl(ApiUtils.getBaseUrl() +"?m=Discovery&act=setUserMessage&token=" + token);
            mu.addParam("userid", userid);
            mu.addParam("messagecontent", activity.getContentText());
            // Unlike the audio, image and video senders, this request adds a messagetype field and
            // attaches no file.
            mu.addParam("messagetype", activity.getSelectedUserType());

            JSONObject jsonObject = mu.post();
            // A reply without a success field throws here and is reported as network unavailable,
            // not as a failed send.
            String result = jsonObject.getString("success");
            Log.d("SMA Send", jsonObject.toString());
            if (result.equals("true")) {
                return result;
            } else {
                return "发送失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "网络不可用";
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.progressDialog.dismiss();
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        if (result.equals("true")) {
            Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}

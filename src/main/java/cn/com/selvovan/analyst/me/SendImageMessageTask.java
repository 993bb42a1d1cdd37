/*
 * Sends a text message with the selected photos to the Discovery/setUserMessage endpoint as a
 * multipart upload, compressing each photo to a JPEG file before attaching it. The progress dialog
 * shown in onPreExecute is dismissed by both showResult and onCancelled. doInBackground returns
 * "true" or a send-failed message. It returns a network-unavailable message when anything throws,
 * including compression or file writing.
 */
package cn.com.selvovan.analyst.me;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.File;

import org.json.JSONObject;

class SendImageMessageTask extends AsyncTask<Void, Void, String> {
    final SetMessageImageActivity activity;
    SendImageMessageTask(SetMessageImageActivity ctx) {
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
            mu.addParam("messagecontent", activity.getContent());

            ImageCompressor imageCompressor;
            Bitmap bitmap;
            File compressedFile;
            // Part names and file names are numbered from 1 in selection order: three photos give
            // file1.jpg to file3.jpg, sent as file1, file2 and file3. With no photos, only the
            // text fields are sent.
            int i = 1;
            for (String multiImagePath : activity.selectedPhotos) {
                imageCompressor = new ImageCompressor();
                // Each photo is compressed with the arguments 800 and 480, then written into the
                // image directory before it is attached.
                bitmap = imageCompressor.compressImage(multiImagePath, 800.0F, 480.0F);
                compressedFile = new File(ApiUtils.getImageDir(activity.getApplicationContext()), "file" + i + ".jpg");
                imageCompressor.saveBitmap(bitmap, compressedFile);
                mu.addFile("file" + i, compressedFile);
                i++;
            }

            JSONObject jsonObject = mu.post();
            String result = jsonObject.getString("success");
            Log.d("SMAImage Send", jsonObject.toString());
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

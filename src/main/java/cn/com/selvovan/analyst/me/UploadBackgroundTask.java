/*
 * Uploads a new personal-page background image and shows it once the server accepts it. It follows
 * the same steps as the avatar upload: a signed Me/setImage URL, the user id and the file, sent
 * through UserInfoActivity's upload. It passes the page attachment id from getMypageAttachID
 * instead. On success onPostExecute decodes head.jpg from the app's image directory into the
 * activity's mainBackground view. Otherwise it toasts "上传失败" for a rejected upload or "网络不可用" for
 * any exception.
 */
package cn.com.selvovan.analyst.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传个人主页背景任务
 */
public class UploadBackgroundTask extends AsyncTask<File, Void, String> {
    final UserInfoActivity activity;

    public UploadBackgroundTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns "true" or the message to show; only files[0] is used.
     */
    protected String doInBackground(File... files) {
        String result = null;

        try {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();
            String tokenCode = ApiUtils.makeToken(ctx.getTokenKey(), "Me", "setImage");
            String userid = ctx.getUserID();
            String attachid = ctx.getMypageAttachID();

            activity.setUrl(ApiUtils.getBaseUrl() + "?m=Me&act=setImage&token=" + tokenCode);
            activity.addTextParam("userid", userid);
            activity.addTextParam("attachid", attachid);
            activity.addFileParam("file1", files[0]);
            JSONObject jsonObject = activity.upload();

            // A missing success key throws and is reported as the network message, not as a
            // rejected upload.
            String isSuccess = jsonObject.getString("success");
            if (isSuccess.equals("true")) {
                result = "true";
            } else {
                result = "上传失败";
            }
        } catch(Exception e) {
            e.printStackTrace();
            result = "网络不可用";
        }

        return result;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // result is never null here, because every path in doInBackground assigns one of three
        // strings.
        if (result.equals("true")) {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();
            ctx.getMypageAttachUrl();
            String cacheFile = ApiUtils.getImageDir(activity.getApplicationContext());
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile + "/head.jpg");
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            activity.mainBackground.setImageDrawable(drawable);

            Toast.makeText(activity, "个人主页背景已上传", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}

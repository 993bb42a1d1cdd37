/*
 * Uploads a new avatar image in the background and shows it once the server accepts it.
 * doInBackground fills in the upload request held by UserInfoActivity: the URL, the user id, the
 * attachment id and the file. It then sends the request and turns the reply into "true" or a
 * message for the user. onPostExecute acts on that string. On "true" it loads head.jpg from the
 * app's image directory into the avatar view and MeFragment, and otherwise it shows the message as
 * a toast.
 */
package cn.com.selvovan.analyst.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传头像任务
 */
public class UploadAvatarTask extends AsyncTask<File, Void, String> {
    final UserInfoActivity activity;

    public UploadAvatarTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only files[0] is sent and any further files are ignored; an empty array throws and ends as
     * the network message.
     */
    protected String doInBackground(File... files) {
        String result = null;

        try {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();
            String tokenCode = ApiUtils.makeToken(ctx.getTokenKey(), "Me", "setImage");
            String userid = ctx.getUserID();
            String attachid = ctx.getAttachID();

            // The request is assembled on the activity step by step and is only sent by upload(),
            // so these calls come before it.
            activity.setUrl(ApiUtils.getBaseUrl() + "?m=Me&act=setImage&token=" + tokenCode);
            activity.addTextParam("userid", userid);
            activity.addTextParam("attachid", attachid);
            activity.addFileParam("file1", files[0]);
            JSONObject jsonObject = activity.upload();

            // success is read as a string, so both a JSON boolean true and the text "true" count
            // as success; a missing key throws and ends as the network message.
            String isSuccess = jsonObject.getString("success");
            if (isSuccess.equals("true")) result = "true";
            else result = "上传失败";
        } catch(Exception e) {
            e.printStackTrace();
            result = "网络不可用";
        }

        return result;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Neither failure message can equal "true", so this check separates success from both
        // messages.
        if (result.equals("true")) {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();
            ctx.getAttachUrl();
            String cacheFile = ApiUtils.getImageDir(activity.getApplicationContext());
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile + "/head.jpg");
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            ImageView avatarImg = (ImageView) activity.findViewById(R.id.result_newsImg);
            avatarImg.setImageDrawable(drawable);
            // The same drawable is also handed to MeFragment.setAvatar.
            MeFragment.setAvatar(drawable);

            Toast.makeText(activity, "头像已上传", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}

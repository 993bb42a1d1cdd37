/*
 * Fetches the current user's sign-in summary from the server on a background thread, then opens
 * the sign-in screen with it on the main thread. doInBackground builds the request from the base
 * URL, a token made from the token key, and the user id held in the GlobalVariable application
 * object. It reads the whole response and copies fields from the JSON into a SignInfoData when
 * "success" is true. onPostExecute passes five of those fields to SignInActivity as extras, or
 * shows a toast. The fragment is reached through the SignInClickListener host the task was built
 * with.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.SignInActivity;
import cn.com.selvovan.analyst.home.model.SignInfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class SignInInfoTask extends AsyncTask<Void,String,SignInfoData> {
    final SignInClickListener host;
    SignInInfoTask(SignInClickListener host){
        this.host=host;
    }
    @Override
    protected SignInfoData doInBackground(Void... voids) {
        HttpURLConnection conn=null;
        InputStreamReader isr=null;
        // data is created before the try, so some object is always returned, even when the request
        // or parsing throws.
        SignInfoData data=new SignInfoData();
        try {
            //访问服务器，获得页面信息
            GlobalVariable g = (GlobalVariable) host.fragment.getActivity().getApplicationContext();
            String token = ApiUtils.makeToken(g.getTokenKey(),"Me","getSignInfo");
            String userID=g.getUserID();
            URL u = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getSignInfo" + "&token=" + token
                    + "&userid=" + userID);
            //日志中不输出token
            Log.d("getSignInfo", ApiUtils.getBaseUrl() + "?m=Me&act=getSignInfo" + "&userid=" + userID);
            conn = (HttpURLConnection) u.openConnection();
            // Both limits are 5000 ms. A server that takes longer to connect, or stops sending for
            // that long, throws and lands in the catch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String temp = null;
            // readLine drops line breaks, so a body split across lines is joined into one string
            // before parsing.
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            JSONObject json = new JSONObject(sb.toString());
            //解析json
            if (json.getBoolean("success")) {
                data.isSuccess = true;
                data.setPointsRecToday(json.getString("points_rec_today"));
                data.setPointsRecTotal(json.getString("points_rec_total"));
                data.setSigininToday(json.getBoolean("siginin_today"));
                data.setSigninInfo(json.getString("signin_info"));
                data.setBonus_point(json.getString("bonus_point"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Each cleanup failure is printed and swallowed, so the finally block never stops data
            // from being returned.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return data;
    }
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(SignInfoData s) {
        super.onPostExecute(s);
        // The fragment has left its activity if the user left the screen meanwhile; nothing is
        // shown then.
        if (host.fragment.getActivity() == null) {
            return;
        }
        // On success each value travels as an extra named after its JSON key; for example,
        // "siginin_today" is sent as a boolean. Every other outcome shows the same network
        // message, including an exception or a server "success" of false.
        if(s.isSuccess) {
            Log.d("signinfodata", s.toString());
            Intent i = new Intent();
            i.putExtra("points_rec_today", s.getPointsRecToday());
            i.putExtra("points_rec_total", s.getPointsRecTotal());
            i.putExtra("siginin_today", s.isSigininToday());
            i.putExtra("signin_info", s.getSigninInfo());
            i.putExtra("bonus_point",s.getBonus_point());
            i.setClass(host.fragment.getActivity(), SignInActivity.class);
            host.fragment.getActivity().startActivity(i);
        }
        else{
            Toast.makeText(host.fragment.getActivity(), "网络不可用",
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

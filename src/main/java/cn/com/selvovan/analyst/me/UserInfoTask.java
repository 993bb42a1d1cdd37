/*
 * Loads the user's profile from the server in the background and stores each field on the
 * GlobalVariable application object. It then fills MeFragment's header views from those stored
 * values. doInBackground returns a status string: "true" on success, the server's "msg" when
 * success is anything else, or a fixed network message on any exception. onPostExecute acts only
 * on "true", so the views read exactly what doInBackground just wrote into the shared application
 * object.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<Void,String,String>{
    final MeFragment fragment;
    public UserInfoTask(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    protected String doInBackground(Void... voids) {
        // msg is assigned on every path through the try and catch, so the returned string is not
        // null, which the equals call in onPostExecute depends on.
        String msg;
        HttpURLConnection conn=null;
        InputStreamReader isr=null;
        try {
            //访问服务器，获得页面信息
            GlobalVariable g = (GlobalVariable) fragment.getActivity().getApplicationContext();
            String token = ApiUtils.makeToken(g.getTokenKey(), "Me", "getUserInfo");
            String userId = g.getUserID();
            URL u = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getUserInfo" + "&userid=" + userId + "&token=" + token);
            //日志中不输出token
            Log.d("getuserinfo", ApiUtils.getBaseUrl() + "?m=Me&act=getUserInfo" + "&userid=" + userId);
            conn=(HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            isr=new InputStreamReader(conn.getInputStream());
            BufferedReader br=new BufferedReader(isr);
            StringBuffer sb=new StringBuffer();
            String temp=null;
            while((temp=br.readLine())!=null){
                sb.append(temp);
            }
            JSONObject json=new JSONObject(sb.toString());
            //解析json
            if(json.getString("success").equals("true")){
                msg="true";
                // The setters write to the shared application object one at a time. If a later key
                // is missing, getString throws, msg becomes the network message, and the values
                // already set stay changed.
                g.setAttachID(json.getString("attach_id"));
                g.setUserType(json.getString("user_type"));
                g.setNickName(json.getString("nick_name"));
                g.setBonusPoint(json.getString("bonus_point"));
                g.setUserLevel(json.getString("user_level"));
                g.setExperience(json.getString("experience"));
                g.setConcernedFutures(json.getString("concerned_futures"));
                g.setMypageAttachID(json.getString("mypage_attach_id"));
                g.setFansCount(json.getString("fans_count"));
                g.setConcernCount(json.getString("concern_count"));
                g.setAttachUrl(json.getString("attach_url"));
                g.setMypageAttachUrl(json.getString("mypage_attach_url"));
                g.setIntroduction(json.getString("introduction"));
            }
            else{
                msg=json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This also covers a fragment with no activity when the task runs, since the first
            // line of the try then throws.
            msg="网络不可用";
        }finally{
            // The connection is released and the reader closed even after a failure, and a close
            // error is only printed.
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
        }
        return msg;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Any other message, including the server's msg, is ignored here with no toast shown.
        // A fragment already detached from its activity has nothing to show it on.
        if(s.equals("true") && fragment.getActivity() != null) {
            // These getters return the values doInBackground stored just before, not a fresh
            // server read.
            GlobalVariable g = (GlobalVariable) fragment.getActivity().getApplicationContext();
            String fansCount = g.getFansCount();
            String concernCount = g.getConcernCount();
            String nickName = g.getNickName();
            fragment.nicknameText.setText(nickName);
            fragment.fansCountText.setText(fansCount);
            fragment.concernCountText.setText(concernCount);
            // avatarImage and demoTradingRow are static fields of MeFragment, reached through the
            // class rather than this task's fragment instance.
            ApiUtils.loadImage(g.getAttachUrl(), MeFragment.avatarImage);
            //如果不是分析师，不显示模拟交易
            if(!g.getUserType().trim().equals("分析师")) {
                MeFragment.demoTradingRow.setVisibility(View.GONE);
            }
        }
    }

}

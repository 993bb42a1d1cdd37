/*
 * Registers a new account in the background. The task reads the nickname, referrer phone and
 * password from the RegisterActivity views. It sends the other fields in the query string of a
 * request to the API base URL, sends the password in the request body, and parses the JSON reply.
 * On success it decrypts the returned token key, stores it with the profile fields in the
 * application-wide GlobalVariable, and saves the phone and password to the AnalystUser
 * preferences. The String that doInBackground returns goes to onPostExecute on the UI thread,
 * where "true" opens MainActivity and any other text is shown in a toast.
 */
package cn.com.selvovan.analyst.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import crypto.TokenDecryptor;

public class RegisterTask extends AsyncTask<Void, Void, String> {
    /**
     * Activity that supplies the views and the fields mobilePhone, submitData and userType for the
     * request, and that is finished after a successful registration.
     */
    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection httpUrlConnection = null;
        InputStreamReader streamReader = null;
        try {
            EditText nicknameEdit = (EditText) activity.findViewById(R.id.nickname);
            String nickname = nicknameEdit.getText().toString();

            // The loop body runs only once. Both branches of the success check return from inside
            // it, so control reaches the fallback return below only after an exception.
            do {

                StringBuffer sb = new StringBuffer();
                String reg_url = ApiUtils.getBaseUrl() + "?m=Login&act=register";
                reg_url += "&mobilephone=" + URLEncoder.encode(activity.mobilePhone, "UTF-8");
                // Quotes, colons and braces are stripped from submitData's string form before
                // encoding, so text like {"a":1} is sent as a1; commas are kept.
                reg_url += "&concernedfutures=" + URLEncoder.encode(activity.submitData.toString().replace("\"", "").replace(":", "").replace("{", "").replace("}", ""), "UTF-8");
                reg_url += "&nickname=" + URLEncoder.encode(nickname, "UTF-8");
                reg_url += "&ref_mobilephone=" + URLEncoder.encode(((EditText) activity.findViewById(R.id.ref_mobile_phone)).getText().toString(), "UTF-8");
                reg_url += "&usertype=" + URLEncoder.encode(activity.userType, "UTF-8");

                URL url = new URL(reg_url);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                // password goes in the POST body, not in the URL
                httpUrlConnection.setDoOutput(true);
                OutputStream out = httpUrlConnection.getOutputStream();
                // The body holds a single form field, and the stream is closed before the response
                // is read.
                out.write(("password=" + URLEncoder.encode(((EditText) activity.findViewById(R.id.password)).getText().toString(), "UTF-8")).getBytes("UTF-8"));
                out.close();
                // No charset is given, so the reply is decoded with the platform default charset.
                streamReader = new InputStreamReader(httpUrlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                sb = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }

                // Lines are joined without separators. getString throws if any expected key is
                // missing, and that also ends in the fallback message.
                JSONObject json_respond = new JSONObject(sb.toString());


                // success is read as a string, so only the exact text true counts as success; any
                // other value returns the server's msg for display.
                String result = json_respond.getString("success");
                if (result.equals("true")) {
                    String encryptedTokenKey = json_respond.getString("tokenKey");
                    String userID = json_respond.getString("user_id");
                    TokenDecryptor tokenDecryptor = new TokenDecryptor();
                    byte[] byte_tokenKey = tokenDecryptor.decrypt(encryptedTokenKey);
                    // The decrypted bytes become a String in the platform default charset.
                    String tokenKey = new String(byte_tokenKey);
                    // save tokenkey and user id
                    GlobalVariable appState = (GlobalVariable) activity.getApplicationContext();
                    appState.setTokenKey(tokenKey);
                    appState.setUserID(userID);
                    appState.setUserLevel(json_respond.getString("user_level"));
                    appState.setAttachUrl(json_respond.getString("attach_url"));
                    appState.setConcernedFutures(json_respond.getString("concerned_futures"));
                    appState.setExperience(json_respond.getString("experience"));
                    appState.setMypageAttachUrl(json_respond.getString("mypage_attach_url"));
                    appState.setNickName(json_respond.getString("nick_name"));


                    // Credentials are saved only after the in-memory state is set; apply writes
                    // them asynchronously.
                    SharedPreferences mySharedPref = activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPref.edit();

                    editor.putString("id", activity.mobilePhone);
                    editor.putString("password", ((EditText) activity.findViewById(R.id.password)).getText().toString());
                    editor.apply();

                    return result;
                }
                else {
                    String message = json_respond.getString("msg");
                    return message;
                }
            } while (false);
        } catch (Exception e) {
            // Any failure here is only logged, whether from the URL, I/O, JSON parsing, a missing
            // key or decryption.
            e.printStackTrace();

        } finally {
            // Runs on every path, including the returns inside the loop, and releases the
            // connection and the reader.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fixed fallback message, returned only when an exception stopped the request;
        // onPostExecute shows it as a toast.
        return "网络不可用";

    }

    // onPostExecute displays the results of the AsyncTask.
    @Override
    protected void onPostExecute(String result) {
        showRegisterResult(result);
    }

    /**
     * Compares against the literal true that doInBackground returns on success; any other string
     * is treated as a message to show.
     */
    protected void showRegisterResult(String result)
    {
        if (result.equals("true"))
        {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishes this screen and, when their static instances are set, the login and
            // code-verification screens, so pressing back from MainActivity does not lead to them.
            activity.finish();

            if (RegisterValidCodeActivity.instance != null) {
                RegisterValidCodeActivity.instance.finish();
            }
            if (LoginActivity.instance != null) {
                LoginActivity.instance.finish();
            }
        }
        else{
            Toast.makeText(activity.getApplicationContext(), result,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

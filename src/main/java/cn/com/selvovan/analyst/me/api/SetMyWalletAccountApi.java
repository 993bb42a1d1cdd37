package cn.com.selvovan.analyst.me.api;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.http.RequestParams;
import cn.com.selvovan.analyst.discovery.http.ResponseCallback;

import java.security.NoSuchAlgorithmException;

public class SetMyWalletAccountApi extends BaseApi
{

    public void setWalletAccount(RequestParams requestparams, ResponseCallback responsecallback)
    {
        requestparams.put("act", "setMyWalletAccount");
        String s = null;
        try
        {
            String s1 = requestparams.get("token").toString();
            s = ApiUtils.makeToken(s1, "", "setMyWalletAccount");
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            nosuchalgorithmexception.printStackTrace();
        }
        requestparams.put("token", s);
        sendRequest(baseUrl, requestparams, "POST", responsecallback);
    }
}

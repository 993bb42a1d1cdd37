/*
 * Sends the setMyWalletAccount request as a POST to the base URL. Before sending, it swaps the
 * token key the caller put in the params for a token derived from it.
 */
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
        // The action name set here matches the name passed to makeToken below.
        requestparams.put("act", "setMyWalletAccount");
        String token = null;
        try
        {
            // The caller must put the raw token key under the token parameter. That key is read
            // here and then overwritten with the derived token.
            String tokenKey = requestparams.get("token").toString();
            token = ApiUtils.makeToken(tokenKey, "", "setMyWalletAccount");
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        requestparams.put("token", token);
        sendRequest(baseUrl, requestparams, "POST", responsecallback);
    }
}

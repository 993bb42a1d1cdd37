/*
 * Save handler for the wallet account screen. It stores the entered account in the app state, then
 * sends that account to the server with the user id, the saved password and the token key, and
 * hands the reply to AliAccountCallback.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.View;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.discovery.http.RequestParams;
import cn.com.selvovan.analyst.me.api.SetMyWalletAccountApi;

class AliAccountSaveClickListener implements View.OnClickListener {
	final GlobalVariable app;
	final AliAccountActivity activity;

	AliAccountSaveClickListener(AliAccountActivity activity, GlobalVariable app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.setAliAccount(activity.accountEditText.getText().toString());
		RequestParams params = new RequestParams();
		params.put("m", "Me");
		params.put("userid", app.getUserID());
		// Reads "password" from the private "AnalystUser" preferences; an empty string is sent
		// when none is stored.
		params.put("password", activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("password", ""));
		params.put("walletaccount", activity.accountEditText.getText().toString());
		params.put("token", app.getTokenKey());
		
		SetMyWalletAccountApi settingApi = new SetMyWalletAccountApi();
		settingApi.setWalletAccount(params, new AliAccountCallback(activity));
	}
}

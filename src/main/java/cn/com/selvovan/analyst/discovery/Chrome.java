/*
 * Shows a web page in a WebView with JavaScript enabled, loading the URL passed in the "LINK_URL"
 * intent extra; on destroy the view is given an empty HTML document.
 */
package cn.com.selvovan.analyst.discovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.selvovan.analyst.R;

@SuppressLint("SetJavaScriptEnabled")
public class Chrome extends Activity {

	private WebView webView;
	
	private Activity hostActivity;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview);
		this.hostActivity = this;
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A missing extra gives a null URL here.
		String url=getIntent().getStringExtra("LINK_URL");
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.loadData("", "text/html; charset=UTF-8",null);
	}
	
}

/*
 * Share screen that takes a URL and title from the launching intent and sends a webpage to a
 * WeChat chat, the WeChat timeline or Weibo, then shows each SDK's reply as a toast. onCreate
 * registers the WeChat API, passes it the intent and reads the extras, and button clicks lead to
 * shareWebpage or shareToWeibo. WeChat replies come back through handleIntent to onResp, and Weibo
 * replies come through onNewIntent to a(com.sina.weibo.sdk.api.share.c). weiboShareApi starts null
 * and is filled by shareToWeibo, onActivityResult or onNewIntent.
 */
package cn.com.selvovan.analyst;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements View.OnClickListener, com.sina.weibo.sdk.api.share.f,
        IWXAPIEventHandler {

    private String imageUrl;
    private String shareUrl;
    private String summaryText;
    private String titleText;
    private IWXAPI wxApi;
    private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
    private com.sina.weibo.sdk.api.share.g weiboShareApi = null;
    private com.sina.weibo.sdk.a.a_2 weiboAuthInfo;
    private com.sina.weibo.sdk.a.b_2 weiboApiHelper;

    /**
     * Appends the current time in milliseconds: "webpage" at 12345 ms gives "webpage12345", and
     * null gives "12345". Two calls in the same millisecond return the same ID.
     */
    private String makeUniqueId(String s) {
        return (s == null) ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    private View wechatButton;
    private ImageButton timelineButton;
    private View cancelButton;
    private ImageButton weiboButton;

    /**
     * The four IDs must exist in share_layout, so this has to run after setContentView.
     */
    private void bindViews() {

        this.wechatButton = findViewById(R.id.share_wechat);
        this.wechatButton.setOnClickListener(this);

        this.timelineButton = (ImageButton) findViewById(R.id.share_timeline);
        this.timelineButton.setOnClickListener(this);

        this.cancelButton = findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);

        this.weiboButton = (ImageButton) findViewById(R.id.share_weibo);
        this.weiboButton.setOnClickListener(this);
    }

    private void shareToWeibo() {

        // If the first check on weiboApiHelper fails, only a toast is shown and nothing is sent.
        // Otherwise the share API from o.a, a fresh g, is checked twice more. Failing the first
        // check gives an install prompt, failing the second gives a not-supported toast, and
        // passing both sends a webpage request.
        this.weiboApiHelper = WeiboTokenKeeper.read(this);
        this.weiboAuthInfo = new com.sina.weibo.sdk.a.a_2(this,
                "YOUR_WEIBO_APP_KEY",
                "http://www.baidu.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        if (this.weiboApiHelper.a()) {
            this.weiboShareApi = com.sina.weibo.sdk.api.share.o.a(this, "YOUR_WEIBO_APP_KEY");
            if (!this.weiboShareApi.a()) {
                Toast.makeText(this, "请先下载安装微博App", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    this.weiboShareApi.c();

                    boolean support = this.weiboShareApi.b();

                    if (support) {

                        com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
                        WebpageObject webpage = new WebpageObject();
                        webpage.c = com.sina.weibo.sdk.d.q.a();
                        webpage.d = this.titleText;
                        webpage.e = this.titleText;
                        webpage.a = this.shareUrl;
                        webpage.g = "";
                        // A logo that is not a BitmapDrawable throws ClassCastException here, and
                        // the catch below turns it into toasts.
                        webpage.a(((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap());
                        weiboMessage.c = webpage;

                        com.sina.weibo.sdk.api.share.i request = new com.sina.weibo.sdk.api.share.i();
                        // The request ID is the current time in milliseconds as a decimal string,
                        // the same scheme makeUniqueId uses without a prefix.
                        request.a = String.valueOf(System.currentTimeMillis());
                        request.b = weiboMessage;
                        this.weiboShareApi.a(this, request);
                    } else {
                        Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while sharing shows a fixed error toast followed by a toast
                    // with the exception message.
                    e.printStackTrace();
                    Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "功能还没有实现", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The toast texts show code 0 as success, 1 as cancel and 2 as failure. Each of these sets its
     * own result and any other code sets none, but the activity finishes in every case.
     */
    @Override
    public void a(com.sina.weibo.sdk.api.share.c baseResponse) {

        switch (baseResponse.b) {
            case 1:

                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_CANCELED);
                break;
            case 0:

                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_OK);
                break;
            case 2:

                Toast.makeText(this, "分享失败" + "Error Message: "+baseResponse.c, Toast.LENGTH_LONG).show();
                // 999 lets the caller tell a failure apart from a cancel, which gets
                // RESULT_CANCELED.
                setResult(999);
                break;
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // This message is kept for any code not listed below.
        String message = "未知错误";

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = "用户取消分享";
                break;
            case BaseResp.ErrCode.ERR_OK:
                message = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = "发送被拒绝";
                break;
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 分享网页
     *
     * @param url
     * @param title 标题
     * @param description 摘要
     * @param imageResID 本地图片ID
     * @param share2Timeline
     */
    void shareWebpage(String url, String title, String description, int imageResID, boolean share2Timeline) {

        // The thumbnail is decoded from a local resource, so no network fetch is needed before
        // sending.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResID);
        msg.thumbData = BitmapUtil.toByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeUniqueId("webpage");
        req.message = msg;
        // 1 shares to the timeline, 0 to a chat
        if (share2Timeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // The reply is not returned here. It reaches onResp only through a later handleIntent call
        // in onCreate or onNewIntent.
        this.wxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes the result to the Weibo SSO handler when one exists. It then builds a fresh share
        // API and, under the same two checks as shareToWeibo, sends a request carrying only an
        // empty text object.
        super.onActivityResult(requestCode, resultCode, data);

        if (this.weiboSsoHandler != null) {

            this.weiboSsoHandler.a(requestCode, resultCode, data);
        }

        this.weiboShareApi = com.sina.weibo.sdk.api.share.o.a(this, "YOUR_WEIBO_APP_KEY");

        if (!this.weiboShareApi.a()) {
            Toast.makeText(this, "请先下载安装微博App", Toast.LENGTH_SHORT).show();
        } else {

            try {
                this.weiboShareApi.c();
                boolean support = this.weiboShareApi.b();
                if (support) {

                    com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();

                    TextObject textObject = new TextObject();
                    textObject.g = "";
                    weiboMessage.a = textObject;

                    com.sina.weibo.sdk.api.share.i request = new com.sina.weibo.sdk.api.share.i();
                    request.a = String.valueOf(System.currentTimeMillis());
                    request.b = weiboMessage;
                    this.weiboShareApi.a(this, request);

                } else {
                    Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both WeChat buttons finish at once after sending, while the Weibo button keeps the
        // screen open so the Weibo reply can reach it. Cancel just closes.
        switch (v.getId()) {
            case R.id.share_wechat:

                shareWebpage(this.shareUrl, this.titleText, "我是分析师",
                        R.drawable.logo, false);
                finish();
                break;
            case R.id.share_timeline:

                shareWebpage(this.shareUrl, this.titleText, "我是分析师",
                        R.drawable.logo, true);
                finish();
                break;
            case R.id.share_weibo:

                shareToWeibo();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        // The WeChat API is created and registered under the same app ID before handleIntent uses
        // it.
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Hands the launching intent to the WeChat API so responses reach the onReq/onResp callbacks
        // here.
        this.wxApi.handleIntent(getIntent(), this);
        bindViews();

        // Extras are read after bindViews. A missing extra leaves its field null, and a null URL
        // or title goes unchanged into the share messages.
        this.imageUrl = getIntent().getStringExtra("url_img");
        this.shareUrl = getIntent().getStringExtra("url");
        this.summaryText = getIntent().getStringExtra("summary");
        this.titleText = getIntent().getStringExtra("title");
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Routes a WeChat response delivered by a new intent to onResp and a Weibo response to
        // a(com.sina.weibo.sdk.api.share.c).
        this.wxApi.handleIntent(intent, this);
        // A new intent can arrive before any share was started in this instance, so the share API
        // is created here if needed.
        if (this.weiboShareApi == null) {
            this.weiboShareApi = com.sina.weibo.sdk.api.share.o.a(this, "YOUR_WEIBO_APP_KEY");
        }
        this.weiboShareApi.a(intent,this);
    }


}

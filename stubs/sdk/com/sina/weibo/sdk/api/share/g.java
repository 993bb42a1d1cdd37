/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** 分享接口；没有可用的微博客户端，各项都答 false */
public class g {

    /** 微博客户端是否已安装 */
    public boolean a() {
        return false;
    }

    /** 客户端是否支持 SDK 分享 */
    public boolean b() {
        return false;
    }

    /** 注册应用 */
    public boolean c() {
        return false;
    }

    /** 发送分享请求 */
    public boolean a(Activity activity, i request) {
        return false;
    }

    /** 处理客户端返回的结果 */
    public boolean a(Intent intent, f handler) {
        return false;
    }
}

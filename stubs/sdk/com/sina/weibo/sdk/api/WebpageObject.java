/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** 网页消息：a 链接，c 标识，d 标题，e 描述，g 默认文字 */
public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public String g;

    /** 缩略图 */
    public void a(Bitmap bitmap) {
    }
}

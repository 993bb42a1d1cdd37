/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

/** 分享请求：a 事务号，b 消息 */
public class i {
    public String a;
    public h b;
}

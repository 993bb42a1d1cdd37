/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api;

/** 多条消息：a 文本，c 网页 */
public class h {
    public TextObject a;
    public WebpageObject c;
}

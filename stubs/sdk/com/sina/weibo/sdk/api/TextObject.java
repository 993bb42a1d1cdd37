/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api;

/** 文本消息 */
public class TextObject {
    public String g;
}

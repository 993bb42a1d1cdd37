/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api.share;

/** 接收分享结果 */
public interface f {
    void a(c response);
}

/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api.share;

/** 分享结果：b 结果码（0成功 1取消 2失败），c 错误信息 */
public class c {
    public int b;
    public String c;
}

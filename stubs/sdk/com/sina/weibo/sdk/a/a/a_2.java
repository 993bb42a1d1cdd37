/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.a.a;

import android.content.Intent;

/** 单点登录授权，处理授权页面的返回 */
public class a_2 {
    public void a(int requestCode, int resultCode, Intent data) {
    }
}

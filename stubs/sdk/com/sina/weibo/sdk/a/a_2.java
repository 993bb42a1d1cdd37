/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

/** 授权信息：appKey、回调地址、权限 */
public class a_2 {
    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}

/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/** 取得分享接口 */
public class o {
    public static g a(Context context, String appKey) {
        return new g();
    }
}

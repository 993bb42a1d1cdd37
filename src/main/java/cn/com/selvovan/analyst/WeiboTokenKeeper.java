/*
 * Rebuilds a b_2 from the access_token and expires_in values in private preferences, and falls
 * back to the defaults given here when either key was never saved.
 */
package cn.com.selvovan.analyst;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取保存的微博授权令牌（preferences "com_weibo_sdk_android"）。
 */
public class WeiboTokenKeeper {

    public static com.sina.weibo.sdk.a.b_2 read(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
        return new com.sina.weibo.sdk.a.b_2(pref.getString("access_token", ""), pref.getLong("expires_in", 0));
    }
}

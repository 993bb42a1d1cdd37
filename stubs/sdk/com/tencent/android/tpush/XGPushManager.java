/*
 * Stand-in for the XG push SDK (not served): there is no push server, so a registration is kept
 * on the device only, under a token made from the account, and the callback is told at once.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = context.getPackageName() + ":" + account;
        context.getSharedPreferences("tpush", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        // Calls back at once on the caller's thread; the real SDK answers after its push server
        // replies.
        callback.onSuccess(token, 0);
    }
}

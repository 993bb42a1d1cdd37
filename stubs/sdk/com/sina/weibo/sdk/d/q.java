/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.d;

import java.util.UUID;

/** 工具 */
public class q {
    /** 唯一标识 */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}

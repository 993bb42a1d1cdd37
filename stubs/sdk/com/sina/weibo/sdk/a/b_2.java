/*
 * Stand-in for the Weibo SDK (not served), under the names the app calls; no Weibo client can be
 * reached, so the share API reports that none is installed.
 */
package com.sina.weibo.sdk.a;

/** 授权令牌 */
public class b_2 {
    private final String token;
    private final long expiresTime;

    public b_2(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /** 令牌存在且未过期 */
    public boolean a() {
        return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
    }
}

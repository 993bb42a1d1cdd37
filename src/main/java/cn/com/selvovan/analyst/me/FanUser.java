/*
 * Mutable record for one fan; counts and level stay as strings, and concernEachOther selects the
 * mutual-follow icon in FansUserAdapter.
 */
package cn.com.selvovan.analyst.me;

/**
 * 粉丝，由 FansUserActivity.parseFan 填写。
 */
class FanUser {
    final FansUserActivity activity;

    public String userId;
    public String userType;
    public String nickName;
    public String fansCount;
    public String concernCount;
    public String userLevel;
    public boolean concernEachOther;
    public String attachUrl;

    FanUser(FansUserActivity activity) {
        this.activity = activity;
    }
}

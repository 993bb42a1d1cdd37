/*
 * Mutable record for one followed user; counts and level stay as strings, and unlike FanUser it
 * also carries groupName and concernId.
 */
package cn.com.selvovan.analyst.me;

/**
 * 关注的用户，由 ConcernUserActivity.parseUser 填写。
 */
class ConcernUser {
    final ConcernUserActivity activity;

    public String userId;
    public String userType;
    public String nickName;
    public String fansCount;
    public String concernCount;
    public String userLevel;
    public boolean concernEachOther;
    public String groupName;
    public String concernId;
    public String attachUrl;

    ConcernUser(ConcernUserActivity activity) {
        this.activity = activity;
    }
}

/*
 * Mutable holder for one comment; CommentLoadTask treats level 0 as top-level and any other level
 * as a reply.
 */
package cn.com.selvovan.analyst.home.model;

public class CommentData {
    public String newsID;
    public String commentID;
    public String commentType;
    public String userID;
    public String nickName;
    public String attachURL;
    public String commentTime;
    public String comment;
    public int level;
    public int thumbsUpCount;
    public boolean thumbsUpByMe;
}

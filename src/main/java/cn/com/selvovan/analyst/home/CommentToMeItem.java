/*
 * Plain mutable record for one comment-to-me row, with package-visible fields, no logic and a
 * reference to its fragment.
 */
package cn.com.selvovan.analyst.home;

/**
 * 评论我的列表项。my_*为我被回复的那条评论，只在myCommentIsMessage为false时有值。
 */
class CommentToMeItem {
    final CommentToMeFragment fragment;
    String commentTime;
    String nickName;
    int thumbsUpCount;
    String sourceSummary;
    String comment;
    String sourceTitle;
    boolean myCommentIsMessage;
    String userId;
    String sourceId;
    String newsId;
    String myCommentTime;
    int myThumbsUpCount;
    String myComment;
    String attachUrl;

    CommentToMeItem(CommentToMeFragment fragment) {
        this.fragment = fragment;
    }
}

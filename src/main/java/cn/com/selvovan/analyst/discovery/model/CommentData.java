/*
 * Mutable holder for one comment. Each field has a plain getter and setter, with no checks or
 * conversion. All values are strings except thumbs_up_by_me, so counts and times stay in whatever
 * text form they were set.
 */
package cn.com.selvovan.analyst.discovery.model;

public class CommentData {
    private String attach_id;//Id
    private String attach_url;
    private String comment;
    private String comment_id;
    /**
     * CommentDataList.getNextDate returns this value unchanged as the next-page parameter; it is
     * never parsed here.
     */
    private String comment_time;
    private String comment_type;
    /**
     * Compared as text with "0" in CommentDataList.getNextDate. Any other value, including null,
     * is skipped there.
     */
    private String level;
    private String nick_name;
    private String report_id;
    /**
     * The only boolean field. Its getter is getThumbs_up_by_me, not isThumbs_up_by_me.
     */
    private boolean thumbs_up_by_me;
    /**
     * The count is kept as a string, and nothing here checks that it holds a number.
     */
    private String thumbs_up_count;
    private String user_id;

    public String getAttach_id() {
        return attach_id;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getComment_type() {
        return comment_type;
    }

    public String getLevel() {
        return level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReport_id() {
        return report_id;
    }

    public boolean getThumbs_up_by_me() {
        return thumbs_up_by_me;
    }

    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAttach_id(String attach_id) {
        this.attach_id = attach_id;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setThumbs_up_by_me(boolean thumbs_up_by_me) {
        this.thumbs_up_by_me = thumbs_up_by_me;
    }

    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Mutable holder for one report with its content, links, counters and author. Every field, flags
 * included, is a string. Besides plain accessors, it offers getOnViewPublish_date, which cuts
 * publish_date down to month, day, hour and minute, with the same fallback as the discovery
 * message types. Unlike those types, it has no helper that prefixes user_attach_url, so the stored
 * path is returned as is.
 */
package cn.com.selvovan.analyst.discovery.model;

/**
 * 报告
 */
public class Report {
    private String click_times;
    /**
     * Kept as a string, not a boolean, so callers compare text; nothing here fixes which values
     * mean yes.
     */
    private String collected_by_me;
    private String collect_id;
    private String comment_count;
    private String forward_count;
    private String futures_type;
    private String main_future;
    private String next_direct;
    private String publish_date;
    private String report_content;
    private String report_id;
    private String report_no;
    private String report_type;
    /**
     * A success marker held as text on the report itself.
     */
    private String success;
    /**
     * A string here, while DiscoverMessage and CommentData keep thumbs_up_by_me as a boolean.
     */
    private String thumbs_up_by_me;
    private String thumbs_up_count;
    private String title;
    private String url;
    private String url_img;
    private String user_attach_url;
    private String user_id;
    private String user_nick_name;

    public String getClick_times() {
        return click_times;
    }

    public String getCollected_by_me() {
        return collected_by_me;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getForward_count() {
        return forward_count;
    }

    public String getFutures_type() {
        return futures_type;
    }

    public String getMain_future() {
        return main_future;
    }

    public String getNext_direct() {
        return next_direct;
    }

    /**
     * Turns "YYYY-MM-DD hh:mm:ss" into "MM-DD hh:mm" by splitting on the space, "-" and ":".
     * Anything after the minutes, such as the seconds, is dropped.
     */
    public String getOnViewPublish_date() {
        String time = "";
        try {
            String[] date = publish_date.split(" ");
            String[] ys = date[0].split("-");
            String[] sf = date[1].split(":");
            time = ys[1] + "-" + ys[2] + " " + sf[0] + ":" + sf[1];
        } catch (Exception ex) {
            // Any exception, from a null value to too few parts, prints its trace and gives "01-01
            // 0:00".
            ex.printStackTrace();
            time = "01-01 0:00";
        }
        return time;
    }

    public String getPublish_date() {
        return publish_date;
    }

    /**
     * 根据id返回的内容
     */
    public String getReport_content() {
        return report_content;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getReport_no() {
        return report_no;
    }

    public String getReport_type() {
        return report_type;
    }

    public String getSuccess() {
        return success;
    }

    public String getThumbs_up_by_me() {
        return thumbs_up_by_me;
    }

    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_img() {
        return url_img;
    }

    /**
     * Returned without any BaseApi.imageUrl prefix.
     */
    public String getUser_attach_url() {
        return user_attach_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setClick_times(String click_times) {
        this.click_times = click_times;
    }

    public void setCollected_by_me(String collected_by_me) {
        this.collected_by_me = collected_by_me;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setForward_count(String forward_count) {
        this.forward_count = forward_count;
    }

    public void setFutures_type(String futures_type) {
        this.futures_type = futures_type;
    }

    public void setMain_future(String main_future) {
        this.main_future = main_future;
    }

    public void setNext_direct(String next_direct) {
        this.next_direct = next_direct;
    }

    /**
     * Not checked on set; a malformed value only shows up as the fallback in
     * getOnViewPublish_date.
     */
    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setReport_content(String report_content) {
        this.report_content = report_content;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setReport_no(String report_no) {
        this.report_no = report_no;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setThumbs_up_by_me(String thumbs_up_by_me) {
        this.thumbs_up_by_me = thumbs_up_by_me;
    }

    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }

    public void setUser_attach_url(String user_attach_url) {
        this.user_attach_url = user_attach_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }
}

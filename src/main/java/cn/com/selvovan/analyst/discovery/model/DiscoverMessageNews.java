/*
 * Serializable holder for one report entry in the discovery feed. It carries the title, summary,
 * report fields and the author's name, level, fans count and avatar path. Besides plain getters
 * and setters, it adds the same two display helpers as DiscoverMessage: a shortened publish date
 * and an avatar address prefixed with BaseApi.imageUrl. All fields are strings except
 * thumbs_up_byme.
 */
package cn.com.selvovan.analyst.discovery.model;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.io.Serializable;

public class DiscoverMessageNews implements Serializable {
    private String comment_count;
    private String forward_count;
    private String futures_type;
    private String main_future;
    private String next_direct;
    private String publish_date;
    private String report_id;
    private String report_level;
    private String report_no;
    private String report_type;
    private String summary;
    /**
     * The only boolean field. It is read through getThumbs_up_byme rather than an is-style getter,
     * unlike DiscoverMessage.
     */
    private boolean thumbs_up_byme;
    private String thumbs_up_count;
    private String title;
    /**
     * A path without the image prefix; only getTrueUser_attach_url adds the prefix.
     */
    private String user_attach_url;
    private String user_fans_count;
    private String user_id;
    private String user_level;
    private String user_nick_name;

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
     * Parses the same way as in DiscoverMessage. "YYYY-MM-DD hh:mm:ss" is split on the space, "-"
     * and ":" to give "MM-DD hh:mm". The seconds are dropped and the parts are not padded.
     */
    public String getOnViewPublish_date() {
        String time = "";
        try {
            String[] date = publish_date.split(" ");
            String[] ys = date[0].split("-");
            String[] sf = date[1].split(":");
            time = ys[1] + "-" + ys[2] + " " + sf[0] + ":" + sf[1];
        } catch (Exception ex) {
            ex.printStackTrace();
            time = "01-01 0:00";
        }
        return time;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getReport_level() {
        return report_level;
    }

    public String getReport_no() {
        return report_no;
    }

    public String getReport_type() {
        return report_type;
    }

    public String getSummary() {
        return summary;
    }

    public boolean getThumbs_up_byme() {
        return thumbs_up_byme;
    }

    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Puts BaseApi.imageUrl in front of the stored path; null or empty gives "", as in
     * DiscoverMessage.
     */
    public String getTrueUser_attach_url() {
        if(user_attach_url!=null&&!user_attach_url.equals("")) {
            return BaseApi.imageUrl + user_attach_url;
        }else{
            return "";
        }
    }

    /**
     * Returns the path as stored, without the prefix.
     */
    public String getUser_attach_url() {
        return user_attach_url;
    }

    public String getUser_fans_count() {
        return user_fans_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_nick_name() {
        return user_nick_name;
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
     * Stored as given; only getOnViewPublish_date depends on its format.
     */
    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setReport_level(String report_level) {
        this.report_level = report_level;
    }

    public void setReport_no(String report_no) {
        this.report_no = report_no;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbs_up_byme(boolean thumbs_up_byme) {
        this.thumbs_up_byme = thumbs_up_byme;
    }

    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set the relative path here. A full address would get BaseApi.imageUrl prepended again by
     * getTrueUser_attach_url.
     */
    public void setUser_attach_url(String user_attach_url) {
        this.user_attach_url = user_attach_url;
    }

    public void setUser_fans_count(String user_fans_count) {
        this.user_fans_count = user_fans_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }
}

/*
 * Serializable holder for one discovery message. It offers plain getters and setters over its
 * fields, plus two derived getters for display. getOnViewPublish_date trims publish_date down to
 * month, day, hour and minute. getTrueUser_attach_url turns the stored avatar path into a full
 * address using BaseApi.imageUrl. Counts and dates are kept as strings, so nothing is checked or
 * converted when a value is set.
 */
package cn.com.selvovan.analyst.discovery.model;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DiscoverMessage implements Serializable{
    private String attach_id;//Id
    /**
     * Each attachment is a raw HashMap with no type parameters, so its keys and value types are
     * not checked here.
     */
    private List<HashMap> attach_url_data;
    private String comment_count;//评论数
    private String forward_count;//转发数
    private String forward_id;
    private String forward_type;
    private String message_content;//内容
    private String message_id;//Id
    private String message_type;//类型
    private String publish_date;
    private String source_id;
    private String source_summary;
    private String source_title;
    private boolean thumbs_up_by_me;//是否点赞
    private String thumbs_up_count;//点赞数
    /**
     * Stored as a path without the image prefix; getTrueUser_attach_url adds the prefix.
     */
    private String user_attach_url;//用户头像
    private String user_fans_count;//关注人数
    private String user_id;//用户Id
    private String user_level;
    private String user_nick_name;//昵称

    public String getAttach_id() {
        return attach_id;
    }

    public List<HashMap> getAttach_url_data() {
        return attach_url_data;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getForward_count() {
        return forward_count;
    }

    public String getForward_id() {
        return forward_id;
    }

    public String getForward_type() {
        return forward_type;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    /**
     * Expects the form "YYYY-MM-DD hh:mm:ss". It splits on the space, then on "-" and ":", and
     * keeps parts 1 and 2 of the date and parts 0 and 1 of the time. So "YYYY-MM-DD hh:mm:ss"
     * becomes "MM-DD hh:mm". The parts are copied as text with no padding or range check, and the
     * seconds are dropped.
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

    public String getSource_id() {
        return source_id;
    }

    public String getSource_summary() {
        return source_summary;
    }

    public String getSource_title() {
        return source_title;
    }

    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    /**
     * Puts BaseApi.imageUrl in front of the stored path. Null or empty gives "", so no value made
     * from the prefix alone is ever returned.
     */
    public String getTrueUser_attach_url() {
        if(user_attach_url!=null&&!user_attach_url.equals("")) {
            return BaseApi.imageUrl + user_attach_url;
        }else{
            return "";
        }
    }

    /**
     * Returns the raw stored path; getTrueUser_attach_url gives the prefixed form.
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

    /**
     * This boolean getter uses the is prefix, unlike the other getters in this class.
     */
    public boolean isThumbs_up_by_me() {
        return thumbs_up_by_me;
    }

    public void setAttach_id(String attach_id) {
        this.attach_id = attach_id;
    }

    public void setAttach_url_data(List<HashMap> attach_url_data) {
        this.attach_url_data = attach_url_data;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setForward_count(String forward_count) {
        this.forward_count = forward_count;
    }

    public void setForward_id(String forward_id) {
        this.forward_id = forward_id;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    /**
     * Not checked on set; a bad value only shows up later as the fallback from
     * getOnViewPublish_date.
     */
    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_summary(String source_summary) {
        this.source_summary = source_summary;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public void setThumbs_up_by_me(boolean thumbs_up_by_me) {
        this.thumbs_up_by_me = thumbs_up_by_me;
    }

    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    /**
     * Give only the path here. getTrueUser_attach_url prepends BaseApi.imageUrl, so a full address
     * set here would get the prefix twice.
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

/*
 * Static builders of the parameter sets for Discovery requests. Each one makes a new
 * RequestParams, sets "m" to "Discovery" and the user id, then adds the keys its call needs. Most
 * of them send the stored token key as "token". The concern-report and all-report builders instead
 * send a signature that ApiUtils.makeToken derives from that key, the module name and an action
 * name. Where a builder has a second overload with a begin time, that overload only adds a
 * "begintime" key. No state is kept between calls, so the builders can be called in any order.
 */
package cn.com.selvovan.analyst.discovery.model;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.discovery.http.RequestParams;

import java.security.NoSuchAlgorithmException;

public class BaseRequest {
    /**
     * 单次请求获取的最多数量
     */
    public static final int MAX_COUNT = 5;

    /**
     * 所有评论提交参数
     *
     * @param gv       GlobalVariable对象
     */
    public static RequestParams createCommentRequestData(GlobalVariable gv, String begintime) {
        // Needs a non-null gv. Unlike the list builders below, this one sends no count, and it
        // always sends begintime. The token key goes out as is, with no signing.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("begintime", begintime);
        requestParams.put("userid", gv.getUserID());
        requestParams.put("token", gv.getTokenKey());
        return requestParams;
    }

    /**
     * 关注报告提交参数
     *
     * @param gv GlobalVariable对象
     */
    public static RequestParams createConcernReportRequestData(GlobalVariable gv) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        // If makeToken throws NoSuchAlgorithmException, only the stack trace is printed, and sign
        // stays null when it is put under "token".
        String sign = null;
        try {
            // Signs for the getConcernReportList action. Both concern-report overloads use the
            // same action string, so a change to the action name has to be made in both.
            sign = ApiUtils.makeToken(gv.getTokenKey(), "Discovery", "getConcernReportList");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        requestParams.put("token", sign);
        return requestParams;
    }

    /**
     * 关注报告提交参数
     *
     * @param gv        GlobalVariable对象
     */
    public static RequestParams createConcernReportRequestData(GlobalVariable gv, String beginTime) {
        // Same as the one-argument form, plus "begintime", which is added after the token.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        String sign = null;
        try {
            sign = ApiUtils.makeToken(gv.getTokenKey(), "Discovery", "getConcernReportList");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        requestParams.put("token", sign);
        requestParams.put("begintime", beginTime);
        return requestParams;
    }

    /**
     * 发现消息提交参数
     *
     * @param gv GlobalVariable对象
     */
    public static RequestParams createMsgRequestData(GlobalVariable gv) {
        // Sends the raw token key rather than a makeToken signature, unlike the concern-report
        // builders.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        requestParams.put("token", gv.getTokenKey());
        return requestParams;
    }

    /**
     * 发现消息提交参数
     *
     * @param gv        GlobalVariable对象
     */
    public static RequestParams createMsgRequestData(GlobalVariable gv, String beginTime) {
        // Same as the one-argument form, plus "begintime".
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        requestParams.put("token", gv.getTokenKey());
        requestParams.put("begintime", beginTime);
        return requestParams;
    }

    /**
     * 根据ID 获取报告内容 提交参数
     *
     * @param gv GlobalVariable对象
     */
    public static RequestParams createReportByIdRequestData(GlobalVariable gv) {
        // Carries only the module, user and token keys; no report id key is set here.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("userid", gv.getUserID());
        requestParams.put("token", gv.getTokenKey());
        return requestParams;
    }

    /**
     * <日/周/月报>提交参数
     */
    public static RequestParams createWeekRequestData(GlobalVariable gv, String reportType) {
        // reportType is put as given under "reporttype", with no check of its value.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("reporttype", reportType);
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        String sign = null;
        try {
            // Signs for the getAllReportList action. On NoSuchAlgorithmException the token is
            // null, as in the concern-report builders.
            sign = ApiUtils.makeToken(gv.getTokenKey(), "Discovery", "getAllReportList");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        requestParams.put("token", sign);
        return requestParams;
    }

    /**
     * <日/周/月报>提交参数
     */
    public static RequestParams createWeekRequestData(GlobalVariable gv, String reportType, String beginTime) {
        // Same as the two-argument form, plus "begintime".
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("reporttype", reportType);
        requestParams.put("userid", gv.getUserID());
        requestParams.put("count", MAX_COUNT);
        String sign = null;
        try {
            sign = ApiUtils.makeToken(gv.getTokenKey(), "Discovery", "getAllReportList");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        requestParams.put("token", sign);
        requestParams.put("begintime", beginTime);
        return requestParams;
    }

    /**
     * <用户点赞相关讯息> 提交参数
     */
    public static RequestParams createZanMsgRequestData(GlobalVariable gv, String targetuserId) {
        // targetuserId goes out as "targetuserid" beside the caller's own userid. No count or
        // begintime is sent.
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "Discovery");
        requestParams.put("targetuserid", targetuserId);
        requestParams.put("userid", gv.getUserID());
        requestParams.put("token", gv.getTokenKey());
        return requestParams;
    }
}

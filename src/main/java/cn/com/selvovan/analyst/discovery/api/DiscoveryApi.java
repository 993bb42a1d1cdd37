/*
 * Issues the discovery section's server calls, each as a GET to baseUrl through the inherited
 * sendRequest, with the callback passed straight through. Every method first writes its action
 * name under "act" into the caller's RequestParams, changing that object in place. Most methods
 * then read the caller's "token" entry and derive a per-action token from it with
 * ApiUtils.makeToken and the fixed module name "Discovery". They write the result back under
 * "token", together with any id, comment or forwardmypage values. Callers of those methods must
 * have put a "token" entry first, because its toString() is read.
 */
package cn.com.selvovan.analyst.discovery.api;

import cn.com.selvovan.analyst.discovery.http.RequestParams;
import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.ApiUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 发现栏目所有的API
 */
public class DiscoveryApi extends BaseApi {

	public void setOrderInfo(RequestParams params,
			ResponseCallback callBack) {
		params.put("act", "setOrderInfo");
		String token = null;
		try {
			// The token is derived from the incoming token plus the module and action strings, so
			// each action gets its own value from the same input token.
			token = ApiUtils.makeToken(
					params.get("token").toString(),
					"Discovery", "setOrderInfo");
			
		} catch (NoSuchAlgorithmException e) {
			// When the requested algorithm is unavailable, the exception is only printed and token
			// stays null. The request is still sent, with that null under "token".
			e.printStackTrace();
		}
		params.put("token", token);
		// baseUrl goes in the requestUrl position; the method is always GET, so comment text
		// travels in the query string.
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * Sends the setReportThumbsUp action with the given reportid and a token derived for that
	 * action.
	 */
	public void setReportThumbsUp(RequestParams params, String reportid, ResponseCallback callBack) {
		params.put("act", "setReportThumbsUp");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setReportThumbsUp");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("reportid", reportid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	/**
	 * Targets an existing comment by commentid rather than a report id, with the new text under
	 * "comment".
	 */
	public void setReportUserComment(RequestParams params, String commentid,String comment,
			ResponseCallback callBack) {
		params.put("act", "setReportUserComment");
		String token = null;
		try {
			token = ApiUtils.makeToken(
					params.get("token").toString(),
					"Discovery", "setReportUserComment");
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("commentid", commentid);
		params.put("comment", comment);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	
	public void setReportComment(RequestParams params, String reportid, String comment,
			String forwardmypage, ResponseCallback callBack) {
		params.put("act", "setReportComment");
		String token = null;
		try {
			token = ApiUtils.makeToken(
					params.get("token").toString(),
					"Discovery", "setReportComment");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("reportid", reportid);
		params.put("comment", comment);
		// forwardmypage is passed through as the caller's string; this method neither checks nor
		// converts it.
		params.put("forwardmypage", forwardmypage);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * 
	 * 获取所有关注人的研报列表
	 */
	public void getConcernReportList(RequestParams params, ResponseCallback callBack) {
		// Unlike most methods here, no token is derived, so whatever "token" entry the caller
		// supplied, if any, is sent unchanged.
		params.put("act", "getConcernReportList");
		
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * Uses commentid where setReportThumbsUp uses reportid. As in every token-deriving method
	 * here, the same action string is passed both as "act" and to makeToken.
	 */
	public void setReportCommentThumbsUp(RequestParams params, String commentid, ResponseCallback callBack) {
		params.put("act", "setReportCommentThumbsUp");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setReportCommentThumbsUp");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("commentid", commentid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * 
	 * 会员评论
	 */
	
	public void setMessageUserComment(RequestParams params, String commentid, String comment,
			ResponseCallback callBack) {
		// Message counterpart of setReportUserComment, with the same commentid and comment
		// parameters.
		params.put("act", "setMessageUserComment");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setMessageUserComment");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("commentid", commentid);
		params.put("comment", comment);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * Message counterpart of setReportComment, keyed by messageid instead of reportid.
	 */
	public void setMessageComment(RequestParams params, String messageid, String comment,
			String forwardmypage, ResponseCallback callBack) {
		params.put("act", "setMessageComment");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setMessageComment");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("messageid", messageid);
		params.put("comment", comment);
		params.put("forwardmypage", forwardmypage);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * 
	 * 获取所有的研报列表
	 */
	public void getAllReportList(RequestParams params, ResponseCallback callBack) {
		// Sends without deriving a token, like getConcernReportList.
		params.put("act", "getAllReportList");
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	
	public void setMessageThumbsUp(RequestParams params, String messageid, ResponseCallback callBack) {
		params.put("act", "setMessageThumbsUp");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setMessageThumbsUp");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("messageid", messageid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}

	/**
	 * 
	 * 获取观点(全部观点)列表
	 */
	public void getAllUserMessageList(RequestParams params, ResponseCallback callBack) {
		// Derives a token but adds no id, so the request carries only the action, the token and
		// whatever else the caller put in.
		params.put("act", "getAllUserMessageList");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "getAllUserMessageList");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	public void setMessageCommentThumbsUp(RequestParams params, String commentid, ResponseCallback callBack) {
		params.put("act", "setMessageCommentThumbsUp");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setMessageCommentThumbsUp");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("commentid", commentid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	/**
	 * 
	 * 获取所有关注人的观点列表
	 */
	public void getConcernUserMessageList(RequestParams params, ResponseCallback callBack) {
		params.put("act", "getConcernUserMessageList");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "getConcernUserMessageList");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	
	/**
	 * Builds the same request as setReportThumbsUp: the same act, the same token derivation and
	 * the same reportid key.
	 */
	public void setReportThumbsUpById(RequestParams params, String reportid, ResponseCallback callBack) {
		params.put("act", "setReportThumbsUp");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "setReportThumbsUp");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("reportid", reportid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	/**
	 * 获取详血
	 */
	public void getReportById(RequestParams params,String reportid,
			ResponseCallback callBack ) {
		params.put("act", "getReportById");
		String token = null;
		try {
			token = ApiUtils.makeToken(
					params.get("token").toString(),
					"Discovery", "getReportById");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("reportid", reportid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	
	/**
	 * Fetches a single message by messageid, with a token derived for getUserMessageById.
	 */
	public void getUserMessageById(RequestParams params, String messageid, ResponseCallback callBack) {
		params.put("act", "getUserMessageById");
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "getUserMessageById");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("messageid", messageid);
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	/**
	 * 研报评论列表
	 */

	public void getReportCommentList(RequestParams params, String reportId,
			ResponseCallback callBack) {
		// The id is put before the token is derived. The order does not change the token, because
		// makeToken reads only the "token" entry and two fixed strings.
		params.put("act", "getReportCommentList");
		params.put("reportid", reportId);
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(),
					"Discovery", "getReportCommentList");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
	
	/**
	 * 获取评论列表
	 */

	public void getMessageCommentList(RequestParams params, String messageId, ResponseCallback callBack) {
		// Same ordering as getReportCommentList, keyed by messageid.
		params.put("act", "getMessageCommentList");
		params.put("messageid", messageId);
		String token = null;
		try {
			token = ApiUtils.makeToken(params.get("token").toString(), "Discovery", "getMessageCommentList");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("token", token);
		sendRequest(baseUrl, params, "GET", callBack);
	}
}

/*
 * Fetches the next page of a news item's comments off the UI thread and merges it into the
 * activity's list. fetchComments asks for comments older than earliestCommentDate when that is
 * set. It decodes the data field and splits it into top-level comments and reply groups, recording
 * the outcome in loadSucceeded and addedRows. onCommentsLoaded then ends the list's load-more
 * state and shows either an error toast or a footer message. It appends the new comments and
 * groups to the activity before refreshing the adapter.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of comments. Top-level comments are appended to owner.comments, and each reply goes
 * into the group of the latest top-level comment; both lists grow in onPostExecute, on the UI
 * thread.
 */
class NewsCommentMoreLoadTask extends AsyncTask<Void, String, List<CommentData>> {
    /**
     * Set only after the whole request and parse finish without an exception, including when the
     * server reports success as false.
     */
    private boolean loadSucceeded = false;
    /**
     * Becomes true once the page adds a top-level comment or a reply.
     */
    private boolean addedRows = false;
    /**
     * Holds one reply list per top-level comment on this page, in the same order as the returned
     * list, so index i in both belongs together.
     */
    private final ArrayList<ArrayList<CommentData>> groups = new ArrayList<ArrayList<CommentData>>();
    final NewsDetailActivity owner;

    NewsCommentMoreLoadTask(NewsDetailActivity activity) {
        owner = activity;
    }

    /**
     * Returns the page's top-level comments; their groups of replies are kept in groups.
     */
    @SuppressWarnings("ThrowFromFinallyBlock")
    protected List<CommentData> fetchComments(Void... voids) {
        HttpURLConnection myURLConnection = null;
        InputStreamReader reader = null;
        List<CommentData> commentList = new ArrayList<>();
        try {
            try {
                String linkUrl = ApiUtils.getBaseUrl();
                String tmpStr = "m=News&act=getNewsCommentList";

                GlobalVariable app = (GlobalVariable) owner.getApplicationContext();
                String token = ApiUtils.makeToken(app.getTokenKey(), "News", "getNewsCommentList");
                String userId = app.getUserID();

                String beginTimeStr = "";
                // With no earliest date, the begintime parameter is left out and the request has
                // no start time.
                if (owner.earliestCommentDate != null) {
                    beginTimeStr = "&begintime=" + owner.dateTimeFormat.format(owner.earliestCommentDate);
                }

                linkUrl += "?" + tmpStr + "&newsid=" + owner.newsId + "&userid=" + userId + "&token=" + token + beginTimeStr;
                // Replace spaces with %20
                linkUrl = linkUrl.replace(" ", "%20");
                URL url = new URL(linkUrl);
                Log.d("CTM", url.toString());
                myURLConnection = (HttpURLConnection) url.openConnection();
                myURLConnection.setConnectTimeout(5000);
                myURLConnection.setReadTimeout(5000);

                reader = new InputStreamReader(myURLConnection.getInputStream());

                BufferedReader responseReader = new BufferedReader(reader);
                StringBuffer responseData = new StringBuffer();
                String s;
                while ((s = responseReader.readLine()) != null) {
                    responseData.append(s);
                }
                String resultData = responseData.toString();

                JSONObject jsonObj = new JSONObject(resultData);
                // A missing or unparseable success value throws, and loadSucceeded stays false.
                boolean isSave = jsonObj.getBoolean("success");
                if (isSave) { // success
                    // The data field goes through ApiUtils.decodeData before it is parsed as a
                    // JSON array of comment objects.
                    JSONArray array = new JSONArray(ApiUtils.decodeData(jsonObj.getString("data")));
                    int lenArray = array.length();
                    for (int i = 0; i < lenArray; i++) {
                        JSONObject jsonData = (JSONObject) array.get(i);
                        // For example, levels 1, 0, 1, 1, 0 give this: the first reply is dropped,
                        // two top-level comments are kept, their groups hold two replies and none,
                        // and lastGroupIndex rises by two.
                        CommentData commentData = owner.parseComment(jsonData);
                        // Level 0 opens a new group. lastGroupIndex tracks the index of that
                        // group, so it must start at -1 for the first group to be index 0.
                        if (commentData.level == 0) {
                            commentList.add(commentData);
                            ArrayList<CommentData> replies = new ArrayList<>();
                            groups.add(replies);
                            owner.lastGroupIndex += 1;
                            addedRows = true;
                        } else {
                            // A reply that arrives before any top-level comment of this page has
                            // no group, so it is dropped.
                            if (!groups.isEmpty()) {
                                groups.get(groups.size() - 1).add(commentData);
                                addedRows = true;
                            }
                        }
                    }
                }
                // Also reached when success is false. Then nothing was added, and onCommentsLoaded
                // shows the no-more-data footer.
                loadSucceeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (myURLConnection != null) {
                    myURLConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Cleaning up the connection failed
            publishProgress("获取新闻列表失败,请稍后再试。。。");
            e.printStackTrace();
        }

        return commentList;
    }

    protected void onCommentsLoaded(List<CommentData> result) {
        super.onPostExecute(result);
        // The load-more state is ended first, so it stops on every outcome.
        owner.listView.stopLoadMore();
        if (!loadSucceeded) {
            Toast.makeText(owner.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // The footer says no more data exists only when the page added no comment.
            if (result.isEmpty() && !addedRows) {
                owner.listView.setFootTextView("已没有更多数据");
            } else {
                owner.listView.setFootTextView("加载更多");
                // Both lists grow by the same count on each page, which keeps comments[i] matched
                // to groupedComments[i] as long as they started matched.
                owner.comments.addAll(result);
                owner.groupedComments.addAll(groups);
                // The adapter is notified only after both lists have changed, so it never draws
                // one updated list and one stale list.
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected List<CommentData> doInBackground(Void... params) {
        return fetchComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentData> commentDatas) {
        onCommentsLoaded(commentDatas);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

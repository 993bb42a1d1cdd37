/*
 * Plain data for one collected item; the constructor starts most fields as empty strings, while
 * summary and type start as null.
 */
package cn.com.selvovan.analyst.me;

class CollectNewsItem {
    final CollectNewsActivity activity;

    public String collectId;
    public String newsId;
    public String title;
    public String summary;
    public String publishTime;

    public String type;

    CollectNewsItem(CollectNewsActivity activity) {
        this.activity = activity;

        collectId = "";
        newsId = "";
        title = "";
        publishTime = "";
    }
}

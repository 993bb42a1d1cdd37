package cn.com.selvovan.analyst.home;

/**
 * News model with fields as strings from the server; the comment count is parsed on read,
 * and the time since publishing is kept as display text.
 */
public class NewsItem
{
    private String newsId;//新闻ID

    private String title;//标题

    private String summary;//摘要

    private String commentCount;//新闻评论

    private String elapseTime;//距今时间

    public String thumbsUpCount;//点赞数

    public String getElapseTime()
    {
        return elapseTime;
    }

    public void setElapseTime(String elapseTime)
    {
        this.elapseTime = elapseTime;
    }

    private String picUrl;//图片地址
    private String content;//新闻内容
    private String publishTime;//发布时间

    public String getPublishTime()
    {
        return publishTime;
    }

    /**
     * picUrl has no getter, so this value is stored but never read.
     */
    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setPublishTime(String publishTime)
    {
        this.publishTime = publishTime;
    }

    /**
     * An empty or non-numeric count gives 0; "12" gives 12. A null count throws, since it is never
     * set by default.
     */
    public int getCommentCount()
    {
        int count = 0;

        if (!commentCount.equals(""))
            try {
                count = Integer.parseInt(commentCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        return count;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getNewsId()
    {
        return newsId;
    }

    public void setCommentCount(String commentCount)
    {
        this.commentCount = commentCount;
    }

    public String getTitle()
    {
        return title;
    }

    public void setNewsId(String newsId)
    {
        this.newsId = newsId;
    }

    public String getContent()
    {
        return content;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}

package cn.com.selvovan.analyst.discovery.model;

import java.util.List;

/**
 * Holds one page of comments together with its count and success flag. getNextDate derives the
 * paging value from the list.
 */
public class CommentDataList {
    private List<CommentData> data;
    private int data_count;
    private String success;

    public List<CommentData> getData() {
        return data;
    }

    public int getData_count() {
        return data_count;
    }

    /**
     * 获取下一页接口要的参数 获取最近一条level为0的信息
     */
    public String getNextDate() {
        // Scans from the end, so the last level-"0" entry wins. For levels ["0","1","0","1"], the
        // comment_time at index 2 is returned. An empty list, or one with no "0" entry, gives
        // null; a null data list throws NullPointerException.
        String nextDate = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            if ("0".equals((data.get(i).getLevel()))) {
                nextDate = data.get(i).getComment_time();
                break;
            }
        }
        return nextDate;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<CommentData> data) {
        this.data = data;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}

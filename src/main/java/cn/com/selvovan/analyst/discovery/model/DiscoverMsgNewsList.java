/*
 * Holds a list of DiscoverMessageNews items and a separate data_count. The count is set on its own
 * and is not checked against the list size.
 */
package cn.com.selvovan.analyst.discovery.model;

import java.util.List;

public class DiscoverMsgNewsList {
    private List<DiscoverMessageNews> data;
    private int data_count;

    public List<DiscoverMessageNews> getData() {
        return data;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData(List<DiscoverMessageNews> data) {
        this.data = data;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }
}

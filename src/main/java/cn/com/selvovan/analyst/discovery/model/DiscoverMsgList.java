/*
 * Holds a list of DiscoverMessage items and a separate data_count. The count is not checked
 * against the list size.
 */
package cn.com.selvovan.analyst.discovery.model;

import java.util.List;

public class DiscoverMsgList {
    private List<DiscoverMessage> data;
    private int data_count;

    public List<DiscoverMessage> getData() {
        return data;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData(List<DiscoverMessage> data) {
        this.data = data;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }
}

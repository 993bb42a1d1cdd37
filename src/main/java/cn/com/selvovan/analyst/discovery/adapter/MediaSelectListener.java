/*
 * Receives media taps: type -1001 or -1002 with a prefixed URL, or a grid index with an img tag
 * and URL list.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import java.util.ArrayList;

public interface MediaSelectListener {
    void onMediaClick(String url, int type, ArrayList<String> urls);
}

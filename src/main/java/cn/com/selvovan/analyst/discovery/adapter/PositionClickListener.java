/*
 * Callback for a tap within a list row, given the row's position and the tapped view.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;

/**
 * 按列表中位置点击的动作回调
 */
public interface PositionClickListener {
    void onClick(int position, View v);
}

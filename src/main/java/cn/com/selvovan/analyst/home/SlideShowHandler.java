/*
 * Moves the pager to the slideshow's current index whenever a message arrives. Message contents
 * are ignored, so AutoScrollTask can post an empty one.
 */
package cn.com.selvovan.analyst.home;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播的Handler
 */
class SlideShowHandler extends Handler {
    final SlideShowView view;

    SlideShowHandler(SlideShowView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.viewPager.setCurrentItem(view.currentIndex);// 切换当前显示的图片
    }
}

/*
 * Switches the main screen to tab 2 when a slide is tapped; the slideshow's activity must be a
 * MainActivity, or the cast throws ClassCastException.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

import cn.com.selvovan.analyst.MainActivity;

/**
 * 轮播点击切换到主页面的tab
 */
class SlideShowMainTabListener implements View.OnClickListener {
    final SlideShowView view;

    SlideShowMainTabListener(SlideShowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) view.activity;
        activity.selectTab(2);

    }
}

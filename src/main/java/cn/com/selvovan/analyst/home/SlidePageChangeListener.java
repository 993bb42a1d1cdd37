/*
 * Keeps the slideshow's dots and current index in step with the pager, and makes manual swiping
 * wrap around. The settling field records whether the last scroll went through a settle animation.
 * When the pager goes idle without one, a drag that ended on the last or the first page jumps to
 * the opposite end.
 */
package cn.com.selvovan.analyst.home;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.selvovan.analyst.R;

/**
 * 轮播Page切换Listener
 */
class SlidePageChangeListener implements OnPageChangeListener {
    final SlideShowView view;

    /**
     * Set to true on SCROLL_STATE_SETTLING and reset to false when a new drag starts.
     */
    boolean settling;

    SlidePageChangeListener(SlideShowView view) {
        this.view = view;
        settling = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                settling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                settling = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (view.viewPager.getCurrentItem() == view.viewPager.getAdapter().getCount() - 1 && !settling) {
                    view.viewPager.setCurrentItem(0);
                } else if (view.viewPager.getCurrentItem() == 0 && !settling) {// 当前为第一张，此时从左向右滑，则切换到最后一张
                    view.viewPager.setCurrentItem(view.viewPager.getAdapter().getCount() - 1);
                }

                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Storing the selected page lets auto-scroll continue from where a manual swipe stopped.
        view.currentIndex = pos;
        // Only the dot at pos gets the focused drawable; dotViews must have at least as many
        // entries as there are pages.
        for (int i = 0; i < view.dotViews.size(); i++) {
            if (i == pos) {
                view.dotViews.get(pos).setBackgroundResource(R.drawable.dot_focused);
            } else {
                view.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

}

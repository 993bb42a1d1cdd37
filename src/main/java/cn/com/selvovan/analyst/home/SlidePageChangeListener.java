package cn.com.selvovan.analyst.home;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import cn.com.selvovan.analyst.R;

/**
 * 轮播Page切换Listener
 */
class SlidePageChangeListener implements OnPageChangeListener {
    final SlideShowView view;

    /**
     * True once the pager has settled or is flinging; after a plain drag that did not change page
     * it stays false, which allows the wrap.
     */
    boolean dragging;

    SlidePageChangeListener(SlideShowView view) {
        this.view = view;
        dragging = false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            // Values 1, 2 and 0 are ViewPager's dragging, settling and idle states.
            case 1:// 手势滑动中
                dragging = false;
                break;
            case 2:// 界面切换中
                dragging = true;
                break;
            case 0:// 滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (view.viewPager.getCurrentItem() == view.viewPager.getAdapter().getCount() - 1 && !dragging) {
                    view.viewPager.setCurrentItem(0);
                } else if (view.viewPager.getCurrentItem() == 0 && !dragging) {// 当前为第一张，此时从左向右滑，则切换到最后一张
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
        // Keeps auto-scroll counting from the page the user chose.
        view.currentIndex2 = (pos);
        // Only the dot at pos is highlighted; this assumes dotViews and the pages have the same
        // count.
        for (int i = 0; i < view.dotViews.size(); i++) {
            if (i == pos) {
                ((View) view.dotViews.get(pos)).setBackgroundResource(R.drawable.dot_focused);
            } else {
                ((View) view.dotViews.get(i)).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

}

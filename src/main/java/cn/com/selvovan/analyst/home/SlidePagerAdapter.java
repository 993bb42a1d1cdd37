/*
 * Feeds the slideshow's prebuilt slide views to the ViewPager. Each slide is added to the pager
 * when its position is instantiated and removed when it is destroyed. The slide view itself is the
 * page key, and isViewFromObject compares it by identity. No pager state is saved or restored.
 */
package cn.com.selvovan.analyst.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页面PagerAdapter
 */
class SlidePagerAdapter extends PagerAdapter {
    final SlideShowView view;

    SlidePagerAdapter(SlideShowView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // The count follows slideImages directly, so any change to that list needs
        // notifyDataSetChanged before the pager sees it.
        return view.slideImages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(view.slideImages.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(view.slideImages.get(arg1));
        return view.slideImages.get(arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
}

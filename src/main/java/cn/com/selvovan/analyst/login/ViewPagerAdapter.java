/*
 * Serves a fixed list of prebuilt views to a ViewPager. It adds a page's view when the page is
 * instantiated and removes the same view when it is destroyed.
 */
package cn.com.selvovan.analyst.login;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	public ViewPagerAdapter(List<View> pages) {
		pageViews = pages;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pageViews.get(arg1), 0);
		return pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return (arg0 == arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}

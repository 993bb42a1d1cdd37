/*
 * ViewPager that can ignore swipes. When swipeLocked is true, both touch hooks return false
 * without calling ViewPager, so a drag neither starts nor continues a page change. setCurrentItem
 * and scrollTo pass straight to ViewPager, so code can still change pages while swiping is locked.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off through setSwipeLocked.
 */
public class MyViewPager extends ViewPager{
	
private  boolean swipeLocked= false;
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyViewPager(Context context) {
		super(context);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting leaves the gesture with the child views.
		if(swipeLocked)return false;
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reports the event as unhandled, so it goes back up to the parent views.
		if(swipeLocked)return false;
		return super.onTouchEvent(ev);
	}
	
	public void setSwipeLocked(boolean swipeLocked)
	{
		this.swipeLocked=swipeLocked;
	}
	
}

/*
 * Shows the first-run guide. Each entry in splashImages becomes one CENTER_CROP ImageView, and the
 * list is handed to a ViewPagerAdapter. A row of indicator images taken from the layout tracks the
 * page. Indicator clicks and page swipes both go through updateIndicator, which keeps exactly one
 * indicator disabled to mark currentPage. Reflection reads the pager's right-edge overscroll
 * effect. When a scroll-state change finds that effect still running, the first-run flag is
 * cleared and the login screen replaces this one.
 */
package cn.com.selvovan.analyst.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.com.selvovan.analyst.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements OnPageChangeListener, OnClickListener {

	/**
	 * The page count, the number of indicators read from the layout and the bounds checks in
	 * showPage and updateIndicator all follow this array's length of three.
	 */
	private static final int[] splashImages = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3, };
	private List<View> pageViews;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;
	private ImageView[] indicators;
	/**
	 * Index of the page whose indicator is disabled; it starts at 0.
	 */
	private int currentPage;


	private void initIndicators() {
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		indicators = new ImageView[splashImages.length];
		for (int i = 0; i < splashImages.length; i++) {
			// Assumes the indicator layout has at least as many children as there are images, each
			// an ImageView. The tag stores the index that onClick reads back.
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}
		currentPage = 0;
		// Disabled means selected here, so the first page starts marked.
		indicators[currentPage].setEnabled(false);
	}

	private void showPage(int page) {
		if (page >= 0 && page < splashImages.length) {
			viewPager.setCurrentItem(page);
		}
	}

	private void updateIndicator(int page) {
		// Ignores out-of-range pages and the current page. For example, moving from page 0 to 2
		// disables indicator 2, re-enables 0 and sets currentPage to 2.
		if (page >= 0 && page <= splashImages.length - 1 && currentPage != page) {
			indicators[page].setEnabled(false);
			indicators[currentPage].setEnabled(true);
			currentPage = page;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in initIndicators gives the target page index.
		int position = (Integer) v.getTag();
		showPage(position);
		updateIndicator(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pageViews = new ArrayList<>();
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < splashImages.length; i++) {
			ImageView guideImage = new ImageView(this);
			guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			guideImage.setLayoutParams(imageParams);
			guideImage.setImageResource(splashImages[i]);
			pageViews.add(guideImage);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		try {
			// ViewPager has no getter for its edge effects, so the private fields are read by
			// reflection. If they are absent, the exception is printed and rightEdge stays null,
			// so onPageScrollStateChanged never leaves the guide.
			Field leftEdge = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field rightEdge = viewPager.getClass().getDeclaredField("mRightEdge");
			if (leftEdge != null && rightEdge != null) {
				leftEdge.setAccessible(true);
				rightEdge.setAccessible(true);
				this.leftEdge = (EdgeEffectCompat) leftEdge.get(viewPager);
				this.rightEdge = (EdgeEffectCompat) rightEdge.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewPager.addOnPageChangeListener(this);
		initIndicators();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
	 * (int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// An unfinished right edge effect means the user pulled past the last page. Writing false
		// makes SplashActivity skip the guide on the next launch; then LoginActivity opens and
		// this activity finishes.
		if (rightEdge != null && !rightEdge.isFinished()) {
			SharedPreferences preferences = this.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("isFirstIn", false);
			editor.apply();
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int,
	 * float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator in step with swipes, not only with clicks.
		updateIndicator(arg0);
	}
}

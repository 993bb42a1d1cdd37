/*
 * Hosts the discovery screen: a ViewPager of five tab fragments built by createFragments, labeled
 * from tabTitles through DiscoveryPagerAdapter and a TabPageIndicator. When its view is created it
 * initialises the shared static ImageLoader. Its camera button starts pickers, and
 * onActivityResult forwards their results to the video or audio message editor.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.SetMessageAudioActivity;
import cn.com.selvovan.analyst.me.SetMessageVideoActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.TabPageIndicator;

public class DiscoveryFragment extends Fragment {

	static final String[] tabTitles = new String[] { "周报", "月报", "关注的品种", "全部消息","关注的人" };
	/**
	 * Static so other classes can reach it; it is only assigned once onCreateView has run.
	 */
	public static ImageLoader imageLoader;

	
	/**
	 * Tabs 0 and 1 share WeekMounthFragment, 2 is ConcernReportFragment, and 3 and 4 share
	 * UserMsgFragment. Each fragment gets its own title under "arg", so fragments of the same
	 * class can tell which tab they serve. A title added without a matching case leaves
	 * fragments[i] null, and setArguments then throws a NullPointerException.
	 */
	final Fragment[] createFragments() {
		Fragment[] fragments = new Fragment[tabTitles.length];
		for (int i = 0, len = tabTitles.length; i < len; i++) {
			switch (i) {
			case 0:
			case 1:
				fragments[i] = new WeekMounthFragment();
				break;
			case 2:
				fragments[i] = new ConcernReportFragment();
				break;
			case 3:
			case 4:
				fragments[i] = new UserMsgFragment();
				break;
			}
			
			Bundle bundle = new Bundle();
			bundle.putString("arg", tabTitles[i]);
			fragments[i].setArguments(bundle);
		}
		return fragments;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 sends the returned intent, with its extras, to SetMessageVideoActivity,
		// and code 2 sends it to SetMessageAudioActivity; other codes and non-OK results are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// camera
				data.setClass(getActivity(), SetMessageVideoActivity.class);
				startActivity(data);
				break;
			case 2:
				data.setClass(getActivity(), SetMessageAudioActivity.class);
				startActivity(data);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// The disk cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and 1000 files, and
		// images are kept in memory at only one size each.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(10 * 1024 * 1024).diskCacheFileCount(1000)
				.build();
		imageLoader.init(config);

		ContextThemeWrapper themedContext = new ContextThemeWrapper(
				getActivity(), R.style.StyledIndicators);
		// Inflating through a clone themed with StyledIndicators applies that style to the tab
		// indicator in this layout.
		LayoutInflater localInflater = inflater.cloneInContext(themedContext);
		View rootView = localInflater.inflate(R.layout.main_discovery,
				container, false);

		DiscoveryPagerAdapter pagerAdapter = new DiscoveryPagerAdapter(this,
				getChildFragmentManager());
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) rootView
				.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);

		ImageButton cameraBtn = (ImageButton) rootView
				.findViewById(R.id.btn_camera);
		// Short and long presses on the camera button go to different listeners; both hold this
		// fragment, so their results can come back through onActivityResult.
		cameraBtn.setOnClickListener(new AttachmentPickerClickListener(this));
		cameraBtn.setLongClickable(true);
		cameraBtn.setOnLongClickListener(new UserMessageLongClickListener(this));

		return rootView;
	}

}

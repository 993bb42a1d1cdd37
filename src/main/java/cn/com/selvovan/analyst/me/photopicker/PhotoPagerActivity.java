/*
 * Shows the image addresses from the "photos" extra as full pages the user swipes through,
 * starting at "current_item", with a "n/total" label. onCreate reads both extras, installs the
 * inner PhotoPager adapter and registers the activity as the page listener. The adapter builds one
 * ImageView per page on demand and hands its address to the shared ImageLoader. The adapter's
 * count and the label both read the same photos list, so the caller must supply that extra.
 */
package cn.com.selvovan.analyst.me.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 左右翻看网络图片：photos 图片地址，current_item 先显示的下标（调用方都传 show_type 1）。
 */
public class PhotoPagerActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Set once in onCreate and read by both the adapter and the label; it is null if the intent
     * lacks the extra.
     */
    ArrayList<String> photos;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        photos = getIntent().getStringArrayListExtra("photos");
        indexText = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PhotoPager());
        pager.addOnPageChangeListener(this);
        int current = getIntent().getIntExtra("current_item", 0);
        pager.setCurrentItem(current);
        // The pager reports a selection only when the item changes, so for current 0 nothing else
        // would fill the label; current 2 of 5 photos gives "3/5".
        onPageSelected(current);
    }

    @Override
    public void onPageSelected(int position) {
        indexText.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class PhotoPager extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            ImageLoader.getInstance().displayImage(photos.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Full-screen viewer for one image. It takes the URL from the "image" intent extra and has the
 * shared ImageLoader draw it into a zoomable view with the app's background display options; the
 * back button closes the screen.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.ZoomableImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowWebImageActivity extends Activity {
	private TextView titleView = null;
	private String imageUrl = null;
	private ZoomableImageView imageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		findViewById(R.id.backButton).setOnClickListener(new FinishActivityClickListener(this));
		imageUrl = getIntent().getStringExtra("image");
		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				GlobalVariable.backgroundOptions);
	}
}

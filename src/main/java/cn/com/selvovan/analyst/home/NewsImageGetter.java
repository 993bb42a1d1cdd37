/*
 * Supplies drawables for images in HTML text, naming each one by the last path segment of its
 * source within the app image directory. If that file exists, it is decoded and scaled to the
 * screen width. Otherwise a NewsImageLoadTask is started to fetch it from the full URL, and null
 * is returned. Sources that begin with / get the site URL put in front, and sources that do not
 * then begin with http give null with no download.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;

import java.io.File;

/**
 * 异步图片加载获取器
 */
final class NewsImageGetter implements Html.ImageGetter {
	final NewsDetailActivity activity;
	
	NewsImageGetter(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public Drawable getDrawable(String source) {
		Log.d("source", source);
        Drawable drawable = null;
        // 图片名称
        String[] picNameList = source.split("/");
        String picName;
        // The array is empty only when source is made up of slashes alone, such as "/", because
        // split drops trailing empty strings; the news id then names the file.
        if (picNameList.length > 0) {
        	picName = picNameList[picNameList.length - 1];
        } else {
        	// 新图片命名
        	picName = activity.newsId + ".jpg";
        }
        Log.d("picName", picName);
        // 图片路径
        File pictureFile = new File(ApiUtils.getImageDir(activity.getApplicationContext()), picName);
        // 相对路径补全为完整地址
        if (source.startsWith("/")) {
        	source = ApiUtils.getSiteUrl() + source;
        }
        if (source.startsWith("http")) {
        	if (pictureFile.exists()) {
        		try {
                    drawable = Drawable.createFromPath(pictureFile.getAbsolutePath());
                    String filepath = pictureFile.getAbsolutePath();
                    Log.d("filepath", filepath);
                    // 设置边界
                    Point point = new Point();
                    android.view.Display display = activity.getWindowManager().getDefaultDisplay();
                    display.getSize(point);
                    int width = point.x;
                    // The height keeps the aspect ratio at full screen width, with integer
                    // division after the multiply: a 600x400 image on a 1080-wide screen gives
                    // 400*1080/600+1 = 721.
                    int height = drawable.getIntrinsicHeight()
                    		* point.x / drawable.getIntrinsicWidth() + 1;
                    drawable.setBounds(0, 0, width, height);
                    return drawable;
                } catch (Exception e) {
                    new NewsImageLoadTask(activity).execute(source, picName);
                    return drawable;
                }
        	} else {
        		// 异步下载图片
                new NewsImageLoadTask(activity).execute(source, picName);
        	}
        }
        return null;
    }
    
}

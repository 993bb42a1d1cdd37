/*
 * Compresses a bitmap to PNG bytes in memory and can recycle it afterwards; callers who pass true
 * must not use the bitmap again.
 */
package cn.com.selvovan.analyst;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节数组（微信分享的缩略图）。
 */
public class BitmapUtil {

    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}

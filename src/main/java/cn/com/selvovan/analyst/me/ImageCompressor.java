/*
 * Shrinks an image file to fit given bounds and writes bitmaps as JPEG. compressImage first reads
 * only the size, then decodes with a sample rate, then scales whatever excess remains.
 */
package cn.com.selvovan.analyst.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按比例缩小到不超过给定的高和宽（调用处为800x480），存为JPEG。
 */
class ImageCompressor {

    Bitmap compressImage(String path, float maxHeight, float maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 取较大的缩放倍数，使高、宽都不超过上限
        float scale = Math.max(options.outHeight / maxHeight, options.outWidth / maxWidth);
        // Example: a 1200 wide, 1600 high photo with limits 800 high and 480 wide gives scale
        // max(2, 2.5) = 2.5 and inSampleSize 3, which the decoder rounds down to 2, giving
        // 600x800.
        options.inSampleSize = scale > 1 ? (int) Math.ceil(scale) : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // inSampleSize只按2的幂缩小，仍超出时再缩放一次
        float rest = Math.max(bitmap.getHeight() / maxHeight, bitmap.getWidth() / maxWidth);
        // Continuing the example, rest is max(800/800, 600/480) = 1.25, so the bitmap is scaled to
        // 480x640.
        if (rest > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / rest), (int) (bitmap.getHeight() / rest), true);
        }
        return bitmap;
    }

    void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90; the stream is closed in finally even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}

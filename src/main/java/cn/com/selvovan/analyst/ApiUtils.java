/*
 * Derives request, image and site URLs from one server base value, builds MD5 request tokens,
 * decodes Base64 payloads, sends avatar and background images through the shared ImageLoader, and
 * validates or formats user input. All methods are static and share only that constant.
 */
package cn.com.selvovan.analyst;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 服务器地址、请求token、data解码、图片加载等公用方法。
 */
public class ApiUtils {

    // 服务器地址，可用系统属性 analyst.server 改设
    private static final String SERVER = System.getProperty("analyst.server", "http://127.0.0.1:8765/Analyst/");

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 接口地址，以 "/" 结尾，后接 "?m=..&act=.." */
    public static String getBaseUrl() {
        return SERVER;
    }

    /** 图片、附件地址前缀（不带结尾的 "/"），后接服务器返回的 "/..." 路径 */
    public static String getImageUrl() {
        // Drops only the last character, so the server value must end in a slash for image paths
        // that begin with '/' to join cleanly.
        return SERVER.substring(0, SERVER.length() - 1);
    }

    /** 站点根地址，后接以 "/" 开头的绝对路径 */
    public static String getSiteUrl() {
        return SERVER.substring(0, SERVER.indexOf('/', SERVER.indexOf("//") + 2));
    }

    /** 请求token：tokenKey、模块、动作拼接后的MD5（十六进制） */
    public static String makeToken(String tokenKey, String m, String act) throws NoSuchAlgorithmException {
        // The parts are joined with no separator, so key k, module Competition and action x hash
        // the single string kCompetitionx.
        return md5(tokenKey + m + act);
    }

    /** data字段解码：Base64还原为JSON文本 */
    public static String decodeData(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), UTF8);
    }

    /** 验证码编码，与服务器返回的code比较 */
    public static String encodeCode(String code) {
        try {
            return md5(code);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff maps a signed byte to 0..255 and %02x pads it to two digits, so -1
            // gives ff and 10 gives 0a; the 16-byte digest gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String imageUri(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        // Values starting with http, https included, pass through unchanged; any other path must
        // begin with '/' to join getImageUrl.
        return path.startsWith("http") ? path : getImageUrl() + path;
    }

    /** 加载头像等图片，无图时显示头像占位图 */
    public static void loadImage(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUri(path), imageView, GlobalVariable.headOptions);
    }

    /** 加载背景图，无图时显示背景占位图 */
    public static void displayBackgroundImage(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUri(path), imageView, GlobalVariable.backgroundOptions);
    }

    /** 图片保存目录（拍照、裁剪、下载的图片） */
    public static String getImageDir(Context context) {
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 11位手机号 */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 密码6到18位 */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 18;
    }

    /** 计数显示，过万显示为"x.x万" */
    public static String formatCount(String count) {
        try {
            // For example, '12345' gives 1.2345, shown as 1.2万, while '9999' stays as it is. A
            // null or non-numeric count throws inside the try and is returned unchanged.
            int n = Integer.parseInt(count.trim());
            return n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000.0);
        } catch (RuntimeException e) {
            return count;
        }
    }

    /** 标题栏显示图标和标题 */
    public static void setupTitleBar(Activity activity, int iconRes, int titleRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(iconRes);
            actionBar.setTitle(titleRes);
        }
    }
}

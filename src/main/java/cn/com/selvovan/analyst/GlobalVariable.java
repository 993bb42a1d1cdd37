/*
 * Application object that installs multidex support, sets up the shared image loader with two
 * display presets, and keeps the user's profile as strings in one private preferences file. Every
 * setter goes through saveValue. Every getter reads the same file and returns an empty string when
 * the key is missing. The static option fields stay null until onCreate has run.
 */
package cn.com.selvovan.analyst;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GlobalVariable extends MultiDexApplication {

    /**
     * Avatar preset: the head drawable shows while loading, on failure and for an empty URI.
     * Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
     * pixel with no alpha, half the memory of ARGB_8888.
     */
    public static DisplayImageOptions headOptions;
    /**
     * Same settings as headOptions, with the background drawable as the placeholder.
     */
    public static DisplayImageOptions backgroundOptions;

    /**
     * MainActivity reads the file named "AnalystUser" directly, so changing the name here alone
     * would split where the values are written and where they are read.
     */
    private final String prefsName = "AnalystUser";

    /**
     * apply writes to disk in the background, but a getter called right after already sees the new
     * value through the shared in-memory copy.
     */
    private void saveValue(String key, String value) {

        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * An empty string means either that no token was saved or that an empty one was.
     */
    public String getTokenKey() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("tokenKey", "");
    }

    public void setTokenKey(String tk) {
        saveValue("tokenKey", tk);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load before any other app code needs them.
        MultiDex.install(this);
    }

    public String getNickName() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("nickName", "");
    }

    public void setNickName(String str) {
        saveValue("nickName", str);
    }

    public String getUserID() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("userID", "");
    }

    public void setUserID(String str) {
        saveValue("userID", str);
    }

    public String getAttachUrl() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("attachUrl", "");
    }

    public void setAttachUrl(String str) {
        saveValue("attachUrl", str);
    }

    public String getAttachID() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("attachID", "");
    }

    public void setAttachID(String str) {
        saveValue("attachID", str);
    }

    public String getMypageAttachID() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("mypageAttachID", "");
    }

    public void setMypageAttachID(String str) {
        saveValue("mypageAttachID", str);
    }

    public String getMypageAttachUrl() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        // The key is "mypageAttach_url" with an underscore, and data already stored depends on
        // this exact spelling.
        return settings.getString("mypageAttach_url", "");
    }

    public void setMypageAttachUrl(String str) {
        saveValue("mypageAttach_url", str);
    }

    public String getUserType() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("userType", "");
    }

    public void setUserType(String str) {
        saveValue("userType", str);
    }

    public void setUserLevel(String str) {
        saveValue("userLevel", str);
    }

    public String getIntroduction() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("introduction", "");
    }

    public void setIntroduction(String str) {
        saveValue("introduction", str);
    }

    public String getAliAccount() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("aliAccount", "");
    }

    public void setAliAccount(String str) {
        saveValue("aliAccount", str);
    }

    public String getTextSize() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        // The size comes back as a string, empty when never set, so a caller parsing it as a
        // number has to handle "".
        return settings.getString("textSize", "");
    }

    public void setTextSize(String str) {
        saveValue("textSize", str);
    }

    public String getBonusPoint() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        // Stored under "bonus_point", which is spelled differently from the method name.
        return settings.getString("bonus_point", "");
    }

    public void setBonusPoint(String str) {
        saveValue("bonus_point", str);
    }

    public String getFansCount() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("fansCount", "");
    }

    public void setFansCount(String str) {
        saveValue("fansCount", str);
    }

    public String getConcernCount() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("concernCount", "");
    }

    public void setConcernCount(String str) {
        saveValue("concernCount", str);
    }

    public String getConcernedFutures() {
        SharedPreferences settings = getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);
        return settings.getString("concernedFutures", "");
    }

    public void setConcernedFutures(String str) {
        saveValue("concernedFutures", str);
    }

    public void setExperience(String str) {
        saveValue("experience", str);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The disk cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and 1000 files.
        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per image URI in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(10 * 1024 * 1024)
                .diskCacheFileCount(1000).build();
        // Initialising in Application.onCreate makes the loader ready before any activity tries to
        // display an image.
        ImageLoader.getInstance().init(config);
        // Both presets wait 100 ms before each load starts.
        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .showImageOnFail(R.drawable.head)
                .showImageOnLoading(R.drawable.head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).build();
        backgroundOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_pic042x)
                .showImageOnFail(R.drawable.bg_pic042x)
                .showImageOnLoading(R.drawable.bg_pic042x)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).build();
    }
}

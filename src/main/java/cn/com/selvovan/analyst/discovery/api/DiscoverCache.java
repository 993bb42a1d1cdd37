/*
 * Keeps string values by key in one SharedPreferences file, with each write committed
 * synchronously.
 */
package cn.com.selvovan.analyst.discovery.api;

import android.content.Context;
import android.content.SharedPreferences;

public class DiscoverCache {

	public static void putCache(Context context, String key, String value) {
		// A null value is skipped, so any earlier entry under the key stays.
		if (context == null || value == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("discovery_cache_android", Context.MODE_APPEND);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public static String getCache(Context context, String key) {
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences("discovery_cache_android", Context.MODE_APPEND);
		// An absent key yields an empty string, while a null context yields null.
		return sp.getString(key, "");
	}
}

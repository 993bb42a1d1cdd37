/*
 * Converts between JSON and objects, mostly through one Gson built once in the static block and
 * shared by all callers.
 */
package cn.com.selvovan.analyst.discovery.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonUtil {
	private static Gson gson = null;
	static {
			gson = new Gson();
	}

	/**
	 * 将JsonElement转换成实体对象
	 * 
	 * @param element
	 * @param type
	 */
	public static Object fromJson(JsonElement element, Type type) {
		// Returns Object, so the caller must cast to the type it asked for.
		return gson.fromJson(element, type);
	}
	
	
	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * 将giston的json转成指定类型数据
	 * 
	 * @param json
	 * @param clazz
	 */
	public static <T> T getData(String json, Class<T> clazz) {
		T result = null;
		try {
			// Builds a fresh Gson on each call and catches any parse exception. It prints the
			// exception and returns null instead of throwing.
			result = new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Gson getGson() {
		return gson;
	}


	public static String toJson(Object object) {
		return gson.toJson(object);
	}

}

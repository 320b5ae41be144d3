/*
 * Each call creates a default Gson; malformed JSON throws JsonSyntaxException.
 */
package cn.lantaria.util;

import com.google.gson.Gson;

/** Platform replies to beans. */
public class GsonUtils {

	public static <T> T GsonToBean(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}

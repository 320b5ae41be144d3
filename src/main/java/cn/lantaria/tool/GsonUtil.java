package cn.lantaria.tool;

import cn.lantaria.util.GsonUtils;

/** Platform replies to beans (the monitor tab's name for GsonUtils). */
public class GsonUtil {

	public static <T> T GsonToBean(String json, Class<T> type) {
		return GsonUtils.GsonToBean(json, type);
	}
}

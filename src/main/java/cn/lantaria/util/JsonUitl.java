package cn.lantaria.util;

import cn.lantaria.application.GlobalApplication;

/** The logged-in user's permissions (ids loaded with loadPermission). */
public class JsonUitl {

	public static boolean is(int code) {
		return GlobalApplication.getInstance().intlist.contains(code);
	}
}

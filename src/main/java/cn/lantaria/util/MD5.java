package cn.lantaria.util;

import java.security.MessageDigest;

/** Lower-case hex MD5 digests, used as the platform's request keys. */
public class MD5 {
	public String md5String(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

package cn.lantaria.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Synchronous HTTP for the callers that already run off the main thread. */
public class HttpUtil {

	/** POSTs the query part of url as a form body to the part before "?"; the reply body, or null on failure. */
	public static String queryStringForPost(String url) {
		int q = url.indexOf('?');
		return post(q < 0 ? url : url.substring(0, q), q < 0 ? "" : url.substring(q + 1));
	}

	static String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			try {
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			} finally {
				in.close();
			}
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

package cn.lantaria.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.lantaria.data.EXData;

/**
 * The platform's NBAPI request of the logged-in session, as the screens that do a job the first
 * commit names no request for send it: POST /gpsonline/NBAPI with version, method, uid, key and
 * sid, then the job's own fields.
 */
public final class PlatformRequest {

	private PlatformRequest() {
	}

	/** The session's fields for the method; the caller adds the job's fields. */
	public static RequestParams params(String method) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", EXData.version + "");
		params.addBodyParameter("method", method);
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key + "");
		params.addBodyParameter("sid", EXData.sid + "");
		return params;
	}

	/** Posts the request to the platform the session logged in to; the callback runs on the main thread. */
	public static void post(RequestParams params, RequestCallBack<String> callback) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + EXData.sip + ":89/gpsonline/NBAPI", params, callback);
	}
}

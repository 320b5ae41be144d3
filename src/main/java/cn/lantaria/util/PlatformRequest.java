package cn.lantaria.util;

import android.app.Activity;
import android.app.Dialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.ui.UpdateUi;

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

	/** What a screen does with a reply whose "success" is true. */
	public interface Answer {
		void accepted(JSONObject reply);
	}

	/**
	 * Posts the request with the loading dialog shown till the reply comes (the dialog is returned):
	 * an accepted reply goes to the answer, a refused one shows its msg (the refused text when it has
	 * none), a request that fails shows the failed text.
	 */
	public static Dialog send(final Activity screen, RequestParams params, final int refused, final int failed, final Answer answer) {
		final Dialog dialog = UpdateUi.createLoadingDialog(screen, screen.getString(R.string.dataSumbit));
		dialog.show();
		post(params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				JSONObject json = HelpUtil.getJSONObject(info.result);
				if (!HelpUtil.convertBooleanKey(json, "success")) {
					String msg = HelpUtil.convertStrKey(json, "msg");
					ToastUtils.show(screen, msg.length() > 0 ? msg : screen.getString(refused));
					return;
				}
				answer.accepted(json);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtils.show(screen, failed);
			}
		});
		return dialog;
	}
}

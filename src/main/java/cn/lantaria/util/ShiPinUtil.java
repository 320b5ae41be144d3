/*
 * Video commands of the live and recorded video screens, in the frame style LishishipinActivity
 * builds: 7e, the message id, the body length, the padded terminal id, serial 0061, the body, the
 * XOR check byte and 7e, sent inside an XML2 command (id 7052) through the NBAPI sendCmd. The body
 * names the video server that the settings screen keeps (video IP, default EXData.sip, and port,
 * default 9917), where the terminal pushes the stream and the screens play it from.
 */
package cn.lantaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;

public class ShiPinUtil {

	/** The video server's address and port as the settings screen keeps them for this user. */
	public static String[] shipinServer(Context context) {
		String ip = context.getSharedPreferences(EXData.uid + "shipinIP", Context.MODE_PRIVATE).getString("shipinIp", "");
		String port = context.getSharedPreferences(EXData.uid + "shipinPort", Context.MODE_PRIVATE).getString("shipinPort", "");
		return new String[] { ip.length() == 0 ? EXData.sip : ip, port.length() == 0 ? "9917" : port };
	}

	/** Where the video server serves a terminal's channel. */
	public static Uri streamUri(String[] server, String gprs, int tongdao) {
		return Uri.parse("http://" + server[0] + ":" + server[1] + "/" + gprs + "/" + tongdao);
	}

	/**
	 * The start of a video request body: the server address length, the address in ASCII, its TCP
	 * port and UDP port 0.
	 */
	public static String serverBody(String[] server) {
		StringBuilder sb = new StringBuilder(String.format("%02x", server[0].length()));
		for (char c : server[0].toCharArray()) {
			sb.append(String.format("%02x", (int) c));
		}
		return sb.append(String.format("%04x", Integer.parseInt(server[1].trim()))).append("0000").toString();
	}

	/** yyyy-MM-dd HH:mm:ss as the 12 BCD digits yyMMddHHmmss. */
	public static String bcdTime(String time) {
		return time.replaceAll("[^0-9]", "").substring(2);
	}

	/** The whole frame of message id around body, for the terminal of gprs1 and device type mobileId. */
	public static String frame(String id, String gprs1, String mobileId, String body) {
		String gprs = gprs1;
		int length = mobileId.equals("270") ? 20 : 12;
		while (gprs.trim().length() < length) {
			gprs = "0" + gprs;
		}
		if (mobileId.equals("270") && gprs1.trim().length() < 20) {
			gprs = "01" + gprs;
		}
		String content = id + String.format("%04x", body.length() / 2) + gprs + "0061" + body;
		int xy = 0;
		for (byte b : Utils.hexString2Bytes(content)) {
			xy = xy ^ (b & 0xFF);
		}
		return "7e" + content + String.format("%02x", xy) + "7e";
	}

	/** Posts the frame as LishishipinActivity does; ok runs once the platform accepts it, else a toast says it failed. */
	public static void sendCmd(final Context context, String gprs1, String mobileId, String frame, final Runnable ok) {
		RequestParams requestParams = PlatformRequest.params("sendCmd");
		requestParams.addBodyParameter("cmd", "*EXCMD,XML2," + gprs1 + ",<cmd><id>7052</id><param>" + frame + "</param><param></param></cmd>,"
				+ EXData.uid + "," + mobileId);
		PlatformRequest.post(requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				HelpUtil.makeText(context, context.getString(R.string.minglingfalse));
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (HelpUtil.convertBooleanKey(HelpUtil.getJSONObject(info.result), "success")) {
					ok.run();
				} else {
					HelpUtil.makeText(context, context.getString(R.string.minglingfalse));
				}
			}
		});
	}
}

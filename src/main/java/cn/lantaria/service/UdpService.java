package cn.lantaria.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Msgs;

/**
 * The platform's push, kept while a user is logged in (the tab host starts it at login and stops
 * it at logout). It holds one UDP socket to the platform, EXData.sip port 6767 (where
 * UdpClientSocket's commands go too), and turns what the platform pushes into the app's rows,
 * counters and broadcasts.
 *
 * Protocol: one UTF-8 JSON object per datagram, its "type" naming what it is.
 * App to platform:
 *   {"type":"register","uid":EXData.uid,"key":EXData.key}   at start and after each minute without
 *   a datagram; the platform pushes to the address it came from.
 * Platform to app:
 *   {"type":"msg","msgtype":"MSG"|"BROADCAST","vhcid":1001,"vhcnumber":"贵A12345",
 *    "time":"yyyy-MM-dd HH:mm:ss","content":"…","photo":"","video":""}
 *      an alarm (MSG) or a system message (BROADCAST; vhcnumber "0" for the platform itself):
 *      a Msgs row in msg.db, EXData.msgcount or broadcastcount and EXData.count raised, and
 *      "cn.lantaria.chache.msgapplybroadcast" with type 0.
 *   {"type":"chagang","content":"…"}
 *      a check-post request: EXData.chagangString, and "cn.lantaria.chache.msgapplybroadcast"
 *      with chagang 0 (the tab host opens ChaGangActivity).
 *   {"type":"shipin","files":[{"stream":1,"storage":1,"filetype":3,"channel":1,"filesize":bytes,
 *    "starttime":"…","endtime":"…"}]}
 *      the terminal's recorded files after sendCmd 7052: "cn.lantaria.chache.lishishipin" with
 *      this datagram as "shipin".
 */
public class UdpService extends Service {

	public static final int PORT = 6767;

	private DatagramSocket socket;
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (socket == null) {
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(60000);
				final DatagramSocket s = socket;
				final String host = EXData.sip;
				final byte[] register = new JSONObject().put("type", "register").put("uid", EXData.uid)
						.put("key", EXData.key).toString().getBytes("UTF-8");
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						listen(s, host, register);
					}
				}, "UdpService");
				thread.setDaemon(true);
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return START_STICKY;
	}

	private void listen(DatagramSocket s, String host, byte[] register) {
		byte[] buf = new byte[65507];
		try {
			InetAddress address = InetAddress.getByName(host);
			s.send(new DatagramPacket(register, register.length, address, PORT));
			while (!s.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				try {
					s.receive(packet);
				} catch (SocketTimeoutException e) {
					try {
						s.send(new DatagramPacket(register, register.length, address, PORT));
					} catch (IOException sendError) {
						// sent again after the next minute without a datagram
					}
					continue;
				}
				final String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), "UTF-8");
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(text);
					}
				});
			}
		} catch (Exception e) {
			// closed at logout, or the platform's address is unknown
		}
	}

	/** Turns one pushed datagram into the rows, counters and broadcasts above (on the main thread). */
	private void deliver(String text) {
		try {
			JSONObject json = new JSONObject(text);
			String type = json.optString("type");
			if ("msg".equals(type)) {
				Msgs msg = new Msgs();
				msg.setUid(EXData.kind == 0 ? EXData.uid : EXData.vid);
				msg.setMsgtype(json.getString("msgtype"));
				msg.setVhcid(json.optInt("vhcid"));
				msg.setVhcnumber(json.optString("vhcnumber", "0"));
				msg.setTime(json.optString("time"));
				msg.setContent(json.optString("content"));
				msg.setPhoto(json.optString("photo"));
				msg.setVideo(json.optString("video"));
				DbUtils db = DbUtils.create(getApplicationContext(), "msg.db");
				db.configAllowTransaction(true);
				db.save(msg);
				if ("MSG".equalsIgnoreCase(msg.getMsgtype())) {
					EXData.msgcount++;
				} else {
					EXData.broadcastcount++;
				}
				EXData.count++;
				sendBroadcast(new Intent("cn.lantaria.chache.msgapplybroadcast").putExtra("type", 0));
			} else if ("chagang".equals(type)) {
				EXData.chagangString = json.optString("content");
				sendBroadcast(new Intent("cn.lantaria.chache.msgapplybroadcast").putExtra("chagang", 0));
			} else if ("shipin".equals(type)) {
				sendBroadcast(new Intent("cn.lantaria.chache.lishishipin").putExtra("shipin", text));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

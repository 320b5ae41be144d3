/*
 * Lets the user pick a start and end time for one vehicle, builds a hex query frame from the
 * vehicle's padded gprs id and that time window, and posts the frame inside an XML2 command to the
 * NBAPI sendCmd endpoint on the EXData.sip host. The HTTP reply only says whether the command was
 * accepted. The list of recorded files arrives later as a "cn.lantaria.chache.lishishipin"
 * broadcast, which Broadcast1 passes to jiexishuju to refill the list shown by ShipinAdapter.
 * Tapping a row opens LishiShiPinPlayActivity for that file. getData must run before ruquest,
 * because ruquest sends whatever mingling1 currently holds.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.lantaria.data.EXData;
import cn.lantaria.data.LishishipinData;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LishishipinActivity extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Padded id placed inside the hex frame; gprs1 keeps the raw intent value, so each query pads
	 * from the original and not from an already padded id.
	 */
	String gprs ="";
	String vhcId ="";
	String mobileId ="";
String vhcname ="";
	private Button btn_beginTime;
	private Button btn_endTime;
	String gprs1 ="";
	/**
	 * Shared by jiexishuju, which refills it, and onItemClick, which indexes it by row position,
	 * so it must stay in the order the adapter shows.
	 */
	List<LishishipinData> list = new ArrayList<LishishipinData>();
	ShipinAdapter shipinAdapter;
	private ListView listView;
	private Broadcast1  broadcast1;
	private Context context;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lishishipin);
		context = this;
		Log.i("34355===23=", EXData.cid);
		list.clear();
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		gprs = getIntent().getStringExtra("vehiclegprs");
		gprs1 = getIntent().getStringExtra("vehiclegprs");
		// A missing int extra becomes the text "-1" instead of failing, and that text is then sent
		// as vid and inside the command.
		vhcId = getIntent().getIntExtra("vhcId", -1)+"";
		mobileId = getIntent().getIntExtra("vhc_mobileId", -1)+"";
		vhcname = getIntent().getStringExtra("vhcname");
		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(vhcname);
		
		// Registered here and unregistered in onDestroy; query results reach the screen only
		// through this receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.lantaria.chache.lishishipin");
		broadcast1 = new Broadcast1();
		registerReceiver(broadcast1, filter);
		
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.chake).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebuilds mingling1 from the current button times before sending, so every tap
				// sends the window now on screen.
				getData();
				dialog = UpdateUi.createLoadingDialog(context,getResources().getString(R.string.dataSumbit));
				dialog.show();
				ruquest(mingling1, 1);
				
			}
		});
		// Per-user stored overrides; an empty stored value falls back to EXData.sip for the
		// address and "9917" for the port.
		shipinIpPreferences = getSharedPreferences(EXData.uid + "shipinIP", MODE_PRIVATE);
		shipinPortPreferences = getSharedPreferences(EXData.uid + "shipinPort", MODE_PRIVATE);
		if (shipinIpPreferences.getString("shipinIp", "").length() == 0) {
			ip = EXData.sip;
		} else {
			ip = shipinIpPreferences.getString("shipinIp", "");
		}
		if (shipinPortPreferences.getString("shipinPort", "").length() == 0) {
			port = "9917";
		} else {
			port = shipinPortPreferences.getString("shipinPort", "");
		}
		
		btn_beginTime = (Button) findViewById(R.id.btn_beginTime);

		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// The default start is one hour before now with the same minutes, zero-padded to match the
		// yyyy-MM-dd HH:mm text that the pickers and getData parse; for example, 14:05 gives
		// "13:05", and 00:30 gives 23:30 of the day before.
		Date begin = new Date(date.getTime() - 60 * 60 * 1000);
		String hour= "";
		if(begin.getHours()<10){
			hour="0"+begin.getHours();
		}else{
			hour = String.valueOf(begin.getHours());
		}
		String minutes ="";
		if(date.getMinutes()<10){
			minutes="0"+date.getMinutes();
		}else{
			minutes = String.valueOf(date.getMinutes());
		}
		 
		
		
		btn_beginTime.setText(sdf.format(begin) + " "+hour+":"+minutes);
		btn_beginTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(LishishipinActivity.this);
				View dateTimeLayout = View.inflate(LishishipinActivity.this, R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
				builder.setView(dateTimeLayout);
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The button text has no seconds, so ":00" is appended before parsing; if parsing
				// fails, the picker opens at the current time from Calendar.getInstance.
				try {
					calendar.setTime(simpleDateFormat.parse(btn_beginTime.getText().toString() + ":00"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
				builder.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb = new StringBuffer();
						// Rebuilds the text as yyyy-MM-dd HH:mm; DatePicker months are zero-based,
						// hence the +1, and hour and minute are padded by hand, so 9 and 5 become
						// "09:05".
						sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ").append((timePicker.getCurrentHour()>=10)?timePicker.getCurrentHour():("0"+timePicker.getCurrentHour())).append(":").append((timePicker.getCurrentMinute()>=10)?timePicker.getCurrentMinute():("0"+timePicker.getCurrentMinute()));
						btn_beginTime.setText(sb);

					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		btn_endTime = (Button) findViewById(R.id.btn_endTime);
		// The end time defaults to now, in the same text format as the start button.
		btn_endTime.setText(sdf2.format(date));
		btn_endTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(LishishipinActivity.this);
				View dateTimeLayout = View.inflate(LishishipinActivity.this, R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
				builder.setView(dateTimeLayout);
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					calendar.setTime(simpleDateFormat.parse(btn_endTime.getText().toString() + ":00"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
				builder.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ").append((timePicker.getCurrentHour()>=10)?timePicker.getCurrentHour():("0"+timePicker.getCurrentHour())).append(":").append((timePicker.getCurrentMinute()>=10)?timePicker.getCurrentMinute():("0"+timePicker.getCurrentMinute()));
						btn_endTime.setText(sb);

					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
		
		shipinAdapter = new ShipinAdapter(context);
		listView.setAdapter(shipinAdapter);
	}
	
	
	/**
	 * Pads the raw id with leading zeros to 20 digits and adds a "01" prefix when mobileId is
	 * "270", otherwise pads to 12 digits; an id already at or past that length is used as is, and
	 * for "270" it then gets no prefix. For example, "12345" becomes "000000012345" in the
	 * 12-digit branch.
	 */
	public void getData(){
		Log.i("5343===", mobileId);
		if(mobileId.equals("270")){
			if(gprs1.trim().length()<20){
				int count = 20 -gprs1.trim().length();
				StringBuilder stringBuilder = new StringBuilder();
				for(int i= 0;i<count;i++){
					stringBuilder.append("0");
				}
				gprs = stringBuilder.toString()+gprs1;
				gprs = "01"+gprs;
			}		
		}else{
			if(gprs1.trim().length()<12){
				int count = 12 -gprs1.trim().length();
				StringBuilder stringBuilder = new StringBuilder();
				for(int i= 0;i<count;i++){
					stringBuilder.append("0");
				}
				gprs = stringBuilder.toString()+gprs1;
			}	
		}
		String beginText = btn_beginTime.getText().toString();
		String endText = btn_endTime.getText().toString();
		Log.i("5343===3=", beginText+","+endText);
		// Removes dashes, colons and the space, then drops the first two year digits, turning
		// yyyy-MM-dd HH:mm into yyMMddHHmm; the appended "00" gives a 12-digit yyMMddHHmmss value
		// for each end of the window.
		beginText = beginText.trim().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		endText = endText.trim().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");		
		beginText =beginText.substring(2)+"00";
		endText = endText.substring(2)+"00";
		// The start time, the end time and a fixed run of zeros form the tail of the frame body.
		String nyrsfm = beginText+endText+"0000000000000000000000";
		
 		// The check value is the XOR of every byte of the body that sits between the 7e markers,
 		// and getHexString keeps its last two hex digits.
 		int mingling6 = getXYValue("92050018" + gprs + "006100" + nyrsfm);
 		// The full frame is 7e, then the body, then the check byte, then 7e.
 		mingling1 = "7e" + "92050018" + gprs + "006100" + nyrsfm + getHexString(mingling6) + "7e";
 		
		Log.i("5343===", mingling1);
	}
	
	/**
	 * Wraps the given hex frame as the first param of an XML2 command with id 7052, addressed by
	 * the raw gprs1 and tagged with uid and mobileId, and posts it with the user's version, uid
	 * and key. type 1 also adds vid, cid and mobile=1. Both callbacks close the loading dialog and
	 * show a toast; the file list itself comes later by broadcast.
	 */
	public void ruquest(String mingling,final int type){
		
		
		String mingling11 ="*EXCMD,XML2,"+gprs1+",<cmd><id>7052</id><param>"+mingling+"</param><param></param></cmd>,"+EXData.uid+","+mobileId;
		
		String url = "http://"+EXData.sip+":89/gpsonline/NBAPI";
  	    Log.i("34355===4=", url+","+mingling);
  	    Log.i("34355===1=", mingling11);
  	    Log.i("34355===2=", url+","+vhcId);
  	    Log.i("34355===4=", EXData.cid+","+EXData.uid+"");
  	    HttpUtils httpUtils = new HttpUtils();
 		RequestParams requestParams = new RequestParams();
 		requestParams.addBodyParameter("version",""+EXData.version);
 		requestParams.addBodyParameter("method", "sendCmd");   // 命令方式
 		requestParams.addBodyParameter("uid", EXData.uid+"");
 		requestParams.addBodyParameter("key", EXData.key+"");
 		requestParams.addBodyParameter("cmd",mingling11);
 		if(type==1){
 			requestParams.addBodyParameter("vid", ""+vhcId);
 			requestParams.addBodyParameter("cid", EXData.cid);
 	 		requestParams.addBodyParameter("mobile","1");
 	 		
 	 		
 		}
 		
 		httpUtils.send(HttpRequest.HttpMethod.POST,url,requestParams, new RequestCallBack<String>() {
 			@Override
 			public void onFailure(HttpException error, String msg) {
 				Log.i("34355===", msg);
 				// dialog is assigned only by the query button, so it is checked before being
 				// closed.
 				if(dialog!=null){
 					dialog.dismiss();
 				}
 				HelpUtil.makeText(getApplicationContext(), getResources().getString(R.string.minglingfalse));
 			}

 			@Override
 			public void onSuccess(ResponseInfo<String> info) {
 				if(dialog!=null){
 					dialog.dismiss();
 				}
 				JSONObject jsonObject = HelpUtil.getJSONObject(info.result);
 				System.out.println("命令"+info.result);
 				Log.i("pppppuuii===", info.result);
 				Log.i("34355===1=", info.result);
 				
 				if(HelpUtil.convertBooleanKey(jsonObject, "success")){
 					HelpUtil.makeText(getApplicationContext(), getResources().getString(R.string.minglingchenggong));
 				}else{
 					HelpUtil.makeText(getApplicationContext(), getResources().getString(R.string.minglingfalse));
 				}
 			}
 		});
		
 		
	}
 
	/**
	 * Channel of the last tapped row; it stays 1 until a row is chosen.
	 */
	int tongdao = 1; //默认通道为1	
	private int postion = 0;	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes list directly, so list must match the adapter's order.
		postion  = position;
		LishishipinData shipinData = list.get(position);
		tongdao = shipinData.getChannel();
		Intent intent = new Intent(LishishipinActivity.this, LishiShiPinPlayActivity.class);
		intent.putExtra("vehiclegprs", gprs1);
		intent.putExtra("tongdao",tongdao);
		intent.putExtra("obj",shipinData);
		intent.putExtra("mobileId",mobileId);
		startActivity(intent);
		
	}
	
	
	private SharedPreferences shipinIpPreferences = null;
	private SharedPreferences shipinPortPreferences = null;
	private String ip = "";
	private String port = "";
	
	/**
	 * Turns a JSON object with a "files" array into LishishipinData rows that keep both the
	 * numeric codes and their display labels, then hands the whole list to the adapter. A stream
	 * other than 2 is labelled main stream, a storage other than 2 main storage, and a filetype
	 * other than 1 or 2 audio-video. If a JSONException occurs, the loop stops and setData is
	 * skipped.
	 */
	public void jiexishuju(String data){
		Log.i("43434===", data);
		try {
			JSONObject jsonObject = new JSONObject(data);
			list.clear();
			JSONArray array = jsonObject.getJSONArray("files");
			for(int i = 0 ;i<array.length();i++){
				JSONObject job = array.getJSONObject(i);
				LishishipinData shipinData = new LishishipinData();
				String stream = "";
				if(job.getInt("stream")==2){ //1,主码流,2:子码流
					stream ="子码流";
				}else{
					stream ="主码流";
				}
				shipinData.setStream(job.getInt("stream"));
				shipinData.setStreamstr(stream);
				
				
				String storage = "";
				if(job.getInt("storage")==2){   //1:主存储器,2:灾备存储器
					storage="灾备存储器";
				}else{
					storage = "主存储器";
				}
				shipinData.setStorage(job.getInt("storage"));
				shipinData.setStoragestr(storage);
				
				String filetype = "";
				if(job.getInt("filetype")==1){  //1,音频,2:视频,3:音视频
					filetype = "音频";
				}else if(job.getInt("filetype")==2){
					filetype = "视频";
				}else{
					filetype = "音视频";
				}
				shipinData.setFiletype(job.getInt("filetype"));
				shipinData.setFiletypestr(filetype);
				shipinData.setChannel(job.getInt("channel"));
				
				// Integer division to whole megabytes happens first, so fractions are lost before
				// formatting. 1,610,612,736 bytes gives 1536, which is above 1024 and shows as
				// "1.5G"; 5,000,000 bytes gives 4 and shows as "4.0M".
				long filesize =job.getLong("filesize")/1024/1024 ;   //视频大小，M为单位，保留一位小数
				if(filesize>1024){
					String fileSize1 = String.format("%.1f", filesize/1024f)+"G";
					shipinData.setShipindaxiao(fileSize1);
				}else{
					String fileSize1 = String.format("%.1f", (filesize*1f))+"M";
					shipinData.setShipindaxiao(fileSize1);
				}
				
				String shipinshichang = gettime(job.getString("starttime"), job.getString("endtime"));
				shipinData.setShipinshichang(shipinshichang);
				shipinData.setStarttime(job.getString("starttime"));
				shipinData.setEndtime(job.getString("endtime"));
				
				list.add(shipinData);
			}
			shipinAdapter.setData(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Turns two yyyy-MM-dd HH:mm:ss strings into a duration label of hours, zero-padded minutes
	 * and seconds, leaving out leading zero units. 3725 s gives 1小时02分钟05秒, 125 s gives 02分钟05秒
	 * and 7 s gives 07秒. If either time fails to parse, its millis stay 0.
	 */
	public String gettime(String starttime,String endtime){
		long startMillis = 0L;
		long endMillis = 0L;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			startMillis = simpleDateFormat.parse(starttime).getTime();
			endMillis = simpleDateFormat.parse(endtime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		long time = endMillis - startMillis;
		
		long l=time/  (60 * 60 * 1000);  //小时
		int j=(int) (time%(60 * 60 * 1000));
		int fen = j/ (60 * 1000);
		int miao = j%(60 * 1000)/1000;
		String  fen1 = "";
		if(fen<10){
			fen1= "0"+fen;
		}else{
			fen1= String.valueOf(fen);
		}
		String miao1 = "";
		if(miao<10){
			miao1= "0"+miao;
		}else{
			miao1= String.valueOf(miao);
		}
		String shichang  = "";
		if(l!=0){
			shichang  = l+"小时"+fen1+"分钟"+miao1+"秒";
		}else if(l==0&&fen!=0){
			shichang = fen1+"分钟"+miao1+"秒";
		}else{
			shichang =miao1+"秒";
		}
		return shichang;
	}
	/**
	 * Returns exactly two lowercase hex digits: a single digit gets a leading 0 and a longer value
	 * keeps only its last two digits, so 0x5 gives "05" and 0x1a3 gives "a3"; null counts as 0.
	 */
	public String getHexString(Integer intValue) {
		if (intValue == null) {
			intValue = 0;
		}
		String s = Integer.toHexString(intValue);
		if (s.length() == 1) {
			s = "0" + s;
		} else {
			int len = s.length();
			s = s.substring(len - 2);
		}
		return s;
	}

	/**
	 * Converts the hex text to bytes with Utils.hexString2Bytes and XORs them as unsigned values,
	 * returning 0 for a null or empty buffer; for example, bytes 0x92 and 0x05 give 0x97.
	 */
	private int getXYValue(String strCMD) {
		byte[] cmdBuffer = Utils.hexString2Bytes(strCMD);
		int xy = 0;
		if (cmdBuffer != null && cmdBuffer.length > 0) {
			for (int i = 0; i < cmdBuffer.length; i++) {
				xy = xy ^ (cmdBuffer[i] & 0xFF);

			}
		}
		return xy;
	}
	
	/**
	 * Takes the "shipin" string extra as the JSON file list and rebuilds the rows from it on every
	 * matching broadcast while registered.
	 */
	public class Broadcast1 extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			list.clear();	
			String shipin = intent.getStringExtra("shipin");
			jiexishuju(shipin);
			Log.i("434535====", shipin);
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Pairs with the registerReceiver call in onCreate.
		if(broadcast1!=null){
			unregisterReceiver(broadcast1);
		}
	}
	
	String mingling1 = "";
	String mingling2 = "";
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts MobclickAgent page timing for "lishishipin"; onPause ends it.
		MobclickAgent.onPageStart("lishishipin"); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("lishishipin"); 
	}
}

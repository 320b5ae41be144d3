/*
 * Shows a screen that requests an alarm-type statistics report for one vehicle over a chosen time
 * range. onCreate fills the begin and end buttons with today's 00:00 and 23:59, wires a date/time
 * dialog to each, and sends the first request. After that, each confirmed dialog, and each vehicle
 * list returned from the picker activity, clears obdtongjiList, sets obdpage to 1 and calls
 * loadReportDistance again. loadReportDistance reads the button texts and vhcIds, posts them with
 * xUtils HttpUtils, lists the returned rows with GuZhangMaAdapter and closes the loading dialog
 * in both callbacks. getBetweenDays and
 * todaysCalendar are static date helpers that no other method in this class calls.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.lantaria.util.UtilData;
import cn.lantaria.adapter.GuZhangMaAdapter;
import cn.lantaria.adapter.OBDTreeAdapter;
import cn.lantaria.data.GuZhangMaData;
import cn.lantaria.data.obdtongjiData;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.google.gson.Gson;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ADSBaoJingPMTJActivity extends Activity implements OnClickListener {
	/**
	 * Full timestamp pattern; the button texts only match it after seconds are appended, e.g.
	 * "08:30" becomes "08:30:00".
	 */
	public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

	TextView titleTextView;

	// 视图控件
	private Button backBtn;// 返回按钮

	private TextView rightBtn;// 车辆选择控件

	private Context context;

	private Dialog dialog;

	private Button btn_beginTime;

	private Button btn_endTime;

	private ListView listView;

	private OBDTreeAdapter adapter = null;

	private List<GuZhangMaData> GuZhangMaDatas;

	/**
	 * Not read anywhere in this class.
	 */
	private Integer days = 0;

	private String vhcIds;

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private int REQUEST_REGION_PICK = 5;

	private LinearLayout listfirstLinearLayout;

	private TextView textview;

	GuZhangMaAdapter guZhangMaAdapter;

	/** 分页页码 */
	private int obdpage = 1;

	/** 每页行数 */
	private int obdrow = 10;

	private boolean isLast = false;

	private List<obdtongjiData> obdtongjiList = new ArrayList<obdtongjiData>();

	int visiableLastIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page 1 is what makes loadReportDistance show the loading dialog on the first request.
		this.obdpage = 1;
		setContentView(R.layout.activity_pmtj);
		Intent i = getIntent();
		// Comma-separated vehicle ids from the caller; loadReportDistance splits this string and
		// sends a request only when it holds exactly one entry.
		vhcIds = i.getStringExtra("vhcIds");
		listfirstLinearLayout = (LinearLayout) findViewById(R.id.listfirstLinearLayout);
		textview = (TextView) findViewById(R.id.text_view);
		GuZhangMaDatas = new ArrayList<GuZhangMaData>();
		// Tapping the header switches the list between INVISIBLE and VISIBLE; the list starts
		// INVISIBLE, and loadReportDistance sets the header itself to GONE.
		listfirstLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listView.getVisibility() == View.INVISIBLE) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.INVISIBLE);
				}
			}
		});

		listfirstLinearLayout.setVisibility(View.GONE);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(getResources().getString(R.string.guzhangtongji));
		textview.setVisibility(View.GONE);
		// 返回功能按钮
		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Must be set before the first loadReportDistance call, which passes it to the loading
		// dialog.
		context = this;
		// 右侧车辆选择
		rightBtn = (TextView) this.findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);

		// 开始时间选择器
		btn_beginTime = (Button) findViewById(R.id.btn_beginTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date data = new Date();
		// Shown without seconds as "yyyy-MM-dd HH:mm"; the request and the dialog append ":00"
		// before using it.
		btn_beginTime.setText(simpleDateFormat.format(data) + " 00:00");
		btn_beginTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dateTimeDialog = new AlertDialog.Builder(
						ADSBaoJingPMTJActivity.this);
				final View dateTimeLayout = View.inflate(
						ADSBaoJingPMTJActivity.this, R.layout.date_time_dialog,
						null);
				final DatePicker datePicker = (DatePicker) dateTimeLayout
						.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) dateTimeLayout
						.findViewById(R.id.time_picker);
				dateTimeDialog.setView(dateTimeLayout);

				// 设置时间初始为设置的时间
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat format = new SimpleDateFormat(YYYYMMDDHHMMSS);
				try {
					// Appending ":00" lets the text parse with YYYYMMDDHHMMSS; if parsing fails,
					// cal keeps the current time and the pickers open at now.
					cal.setTime(format.parse(btn_beginTime.getText().toString()
							+ ":00"));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Calendar.MONTH and DatePicker both count months from 0, so the value is passed
				// through unchanged.
				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
						null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

				dateTimeDialog.setPositiveButton(
						getResources().getString(R.string.queding),
						new DialogInterface.OnClickListener() {// 为对话框设置button属性
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = null;
								// Rebuilds "yyyy-MM-dd HH:mm" so it parses next time: the month
								// gets +1 for display, and hours or minutes below 10 get a leading
								// "0", e.g. hour 7 and minute 5 give "07:05".
								sb = new StringBuffer().append(
										String.format("%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()))
										.append(" ")
										.append((timePicker.getCurrentHour() > 9) ? timePicker
												.getCurrentHour() : "0"
												+ timePicker
														.getCurrentHour())
										.append(":")
										.append((timePicker
														.getCurrentMinute() > 9) ? timePicker
												.getCurrentMinute() : "0"
												+ timePicker
														.getCurrentMinute());
								btn_beginTime.setText(sb);
								// A new range makes old rows stale, and the reset to page 1 brings
								// the loading dialog back.
								obdtongjiList.clear();
								obdpage = 1;
								loadReportDistance();
							}
						});
				dateTimeDialog.create().show();
			}
		});

		// 结束时间选择器
		btn_endTime = (Button) findViewById(R.id.btn_endTime);
		// Sent with ":59" appended, so the default range covers the whole day up to 23:59:59.
		btn_endTime.setText(simpleDateFormat.format(data) + " 23:59");
		btn_endTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dateTimeDialog = new AlertDialog.Builder(
						ADSBaoJingPMTJActivity.this);
				final View dateTimeLayout = View.inflate(
						ADSBaoJingPMTJActivity.this, R.layout.date_time_dialog,
						null);
				final DatePicker datePicker = (DatePicker) dateTimeLayout
						.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) dateTimeLayout
						.findViewById(R.id.time_picker);
				dateTimeDialog.setView(dateTimeLayout);

				// 设置时间初始为设置的时间
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat format = new SimpleDateFormat(YYYYMMDDHHMMSS);
				try {
					// Only the appended seconds differ from the begin dialog; the pickers ignore
					// seconds, so both parse to the same hour and minute.
					cal.setTime(format.parse(btn_endTime.getText().toString()
							+ ":59"));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
						null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

				dateTimeDialog.setPositiveButton(
						getResources().getString(R.string.queding),
						new DialogInterface.OnClickListener() {// 为对话框设置button属性
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = null;
								sb = new StringBuffer().append(
										String.format("%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()))
										.append(" ")
										.append((timePicker.getCurrentHour() > 9) ? timePicker
												.getCurrentHour() : "0"
												+ timePicker
														.getCurrentHour())
										.append(":")
										.append((timePicker
														.getCurrentMinute() > 9) ? timePicker
												.getCurrentMinute() : "0"
												+ timePicker
														.getCurrentMinute());
								// Same reset and reload as the begin button, so the list always
								// reflects the latest pair of times.
								btn_endTime.setText(sb);
								obdtongjiList.clear();
								obdpage = 1;
								loadReportDistance();
							}
						});
				dateTimeDialog.create().show();
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		listView.setVisibility(View.INVISIBLE);
		guZhangMaAdapter = new GuZhangMaAdapter(context, GuZhangMaDatas);
		listView.setAdapter(guZhangMaAdapter);
		// First request uses today's default range and the ids from the intent.
		loadReportDistance();
	}

	/**
	 * 加载数据
	 */
	public void loadReportDistance() {

		// Hides the header and the message text before every request, so nothing from an earlier
		// query stays on screen.
		textview.setVisibility(View.GONE);
		listfirstLinearLayout.setVisibility(View.GONE);
		GuZhangMaDatas.clear();
		guZhangMaAdapter.notifyDataSetChanged();
		if (vhcIds == null) {
			ToastUtils.show(context, "请选择设备", 2000);
			return;
		}
		String[] vhcarray = vhcIds.split(",");
		Log.i("打印", vhcarray.length + "");
		// Single-vehicle rule: "12" splits into one entry and is sent, while "12,34" gives two
		// entries and only a toast; an empty string also splits into one empty entry and is sent
		// as "()".
		if (vhcarray.length == 1) {
			// Only the first page shows the loading dialog; both callbacks dismiss the dialog
			// field.
			if (obdpage == 1) {
				dialog = UpdateUi
						.createLoadingDialog(context, "正在处理数据,请稍候…");
			}
			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			// The times are sent with seconds appended, the ids are wrapped in parentheses, e.g.
			// "(12)", and type is posted empty.
			requestParams
					.addBodyParameter("btime", btn_beginTime.getText() + ":00");
			requestParams
					.addBodyParameter("etime", btn_endTime.getText() + ":59");
			requestParams.addBodyParameter("vhcids", "(" + vhcIds + ")");
			requestParams.addBodyParameter("type", "");
			// Logs an equivalent query-string form for debugging; the actual request carries these
			// values as a POST body.
			System.out
					.println("ADS==" + "http://" + UtilData.fixedHost("172.18.0.7") + ":8080" + "/exstatic"
							+ "/json/pageAction_adasAlarmType.action?"
							+ "btime=" + btn_beginTime.getText() + ":00"
							+ "&etime=" + btn_endTime.getText() + ":59"
							+ "&vhcids=(" + vhcIds + ")" + "&type=\"\"");
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://" + UtilData.fixedHost("172.18.0.7") + ":8080" + "/exstatic"
					+ "/json/pageAction_adasAlarmType.action", requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// Closes the loading dialog and shows the request-failure string
							// resource.
							dialog.dismiss();
							ToastUtils.show(ADSBaoJingPMTJActivity.this,
									getResources()
											.getString(R.string.requestback));
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							System.out.println("ADS" + result);
							// The "data" rows of a non-null body fill the list, which is shown with
							// its header; the dialog is dismissed either way.
							if (result != null) {
								Gson gson = new Gson();
								GuZhangMaDatas.addAll(Arrays.asList(gson.fromJson(HelpUtil.getJSONObject(result)
										.optString("data", "[]"), GuZhangMaData[].class)));
								guZhangMaAdapter.notifyDataSetChanged();
								listfirstLinearLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.VISIBLE);
							}
							dialog.dismiss();
						}
					});
		} else {
			Toast.makeText(this, "因数据量较大,只能查询单辆车", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 计算两个时间相差的天数
	 * 
	 * @param date1
	 * @param date2
	 * @return 相差的天数
	 */
	public static long getBetweenDays(String date1, String date2) {
		// Returns whole days from date1 to date2; it returns 0 if either string fails to parse as
		// yyyy-MM-dd HH:mm:ss.
		long days = 0;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		String time1 = date1;
		String time2 = date2;
		// 传入的时间格式必须为yyyy-MM-dd HH:mm:ss，否则解析失败
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date dt1 = formatter.parse(time1);
			Date dt2 = formatter.parse(time2);

			long milliseconds1 = dt1.getTime();// 出发日期
			long milliseconds2 = dt2.getTime();// 返回日期
			long diff = (milliseconds2 - milliseconds1) / 1000;// 以秒为单位的差额
			// Division truncates toward zero: 00:00:00 to 12:00:00 two days later is 216000 s,
			// which gives 2; a gap of minus 1.5 days gives -1.
			days = diff / (24 * 3600);// 计算出天数
			diff = diff % (24 * 3600);// 对天取余
			hours = diff / 3600;// 小时
			minutes = (diff % 3600) / 60;// 分钟
			seconds = (diff % 60 / 60);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * 获取当前时间以往某天的时间
	 * 
	 * @param state
	 *            0:返回yyyy-mm-dd 其他:返回yyyy-mm-dd HH:mm:ss
	 * @param calendar
	 *            返回以前的第几天
	 */
	public static String todaysCalendar(int state, int calendar) {
		// Moves the current time back by calendar days; a negative value moves forward. State 0
		// returns only yyyy-MM-dd, and any other value returns the full timestamp. The time of day
		// stays the current one.
		String date1 = null;
		Date date = new Date();
		String format00 = "yyyy-MM-dd HH:mm:ss";
		System.out.println("当前日期"
				+ new SimpleDateFormat(format00).format(date));
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, -calendar);// 往前推calendar天
		if (state == 0) {
			date1 = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		} else {
			date1 = new SimpleDateFormat(format00).format(c.getTime());
		}
		return date1;
	}

	@Override
	public void onClick(View v) {
		// Only rightBtn is handled; it opens the vehicle picker and expects a result under
		// REQUEST_REGION_PICK.
		switch (v.getId()) {
		case R.id.rightBtn:
			Intent intent = new Intent();

			intent.setClass(this, XuancheActivity.class);
			startActivityForResult(intent, REQUEST_REGION_PICK);
			break;

		default:
			break;
		}
	}

	/**
	 * Acts only on result code 1 for this request code; other results leave vhcIds and the list
	 * unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断是否是车辆选择后的回调
		if (requestCode == REQUEST_REGION_PICK
				&& resultCode == 1) {
			System.out.println("回调了");
			// vhcIds is replaced before validation, so a multi-vehicle pick also makes later time
			// changes end in the same toast.
			vhcIds = data.getStringExtra("vhcIds");
			obdtongjiList.clear();
			obdpage = 1;
			if (vhcIds != null && vhcIds.length() > 0) {
				String[] vhcarray = vhcIds.split(",");
				if (vhcarray.length == 1) {
					loadReportDistance();
				} else {
					Toast.makeText(this, "因数据量较大,只能查询单辆车",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Empty or missing ids show a prompt for 2000 ms and send no request.
				ToastUtils.show(context, "请选择设备", 2000);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面显示
		MobclickAgent.onPageStart("guzhangmageshutongji");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("guzhangmageshutongji");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}
}

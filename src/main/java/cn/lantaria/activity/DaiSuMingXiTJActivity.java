/*
 * Loads and lists the daisu detail records for one query. onCreate reads the vehicle ids, begin
 * and end time, inTimes and maxTimes from the launching intent and sends them at once to the
 * server's daisu action. The parsed record list replaces the contents of DaiSuMingXiAdapter, which
 * backs the ListView. The begin and end buttons open a date-time dialog that rewrites the button
 * text, resets obdtongjiList and obdpage and queries the range the buttons show. The right button
 * opens XuancheActivity for a result; the ids it returns replace vhcIds and one vehicle is queried
 * again. Page-level analytics are started in onResume and ended in onPause.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.lantaria.adapter.DaiSuMingXiAdapter;
import cn.lantaria.data.DaiSuData;
import cn.lantaria.data.EXData;
import cn.lantaria.data.GuZhangMaData;
import cn.lantaria.data.obdtongjiData;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DaiSuMingXiTJActivity extends Activity implements View.OnClickListener {
	TextView titleTextView;

	private Button backBtn;

	private TextView textview;

	private Dialog dialog;

	private TextView rightBtn;

	private Context context;
	private LinearLayout listfirstLinearLayout;
	private ListView listView;

	private Integer days = 0;

	/**
	 * Request code for the vehicle picker; onActivityResult compares against this same field, so
	 * the two stay in step.
	 */
	private int REQUEST_REGION_PICK = 5;

	public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

	private Button btn_beginTime;

	private Button btn_endTime;
	/**
	 * Page counter that starts at 1 and is set back to 1 whenever a time or the vehicle selection
	 * changes.
	 */
	private int obdpage = 1;

	private int obdrow = 10;

	private boolean isLast = false;

	private List<GuZhangMaData> GuZhangMaDatas;




	private DaiSuMingXiAdapter daiSuMingXiAdapter;
	private DaiSuData daiSuData;
	private List<DaiSuData.AfListBean> daisudatalist;
	String btime, etime, inTimes;
	/**
	 * Holds vehicle ids as one string; onActivityResult treats it as comma separated, and isDaisu
	 * wraps it in parentheses before sending.
	 */
	private String vhcIds;// 选择的车辆的id
	private List<obdtongjiData> obdtongjiList = new ArrayList<obdtongjiData>();
	/**
	 * The empty default is overwritten in onCreate by the intent extra, which may be null if the
	 * caller did not supply it.
	 */
	String maxTimes="";
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		obdpage = 1;
		setContentView(R.layout.activity_dsmx);

		vhcIds = getIntent().getStringExtra("vhcid");// 设备id
		btime = getIntent().getStringExtra("btime");// 开始时间
		etime = getIntent().getStringExtra("etime");// 结束时间
		inTimes = getIntent().getStringExtra("inTimes");
		maxTimes =getIntent().getStringExtra("maxTimes");
		// The request reads vhcIds, btime, etime, inTimes and maxTimes, so it has to run after the
		// five intent reads above.
		isDaisu();
		titleTextView = (TextView) findViewById(R.id.titleTextView);

		titleTextView.setText(getResources().getString(R.string.daisutongji));

		backBtn = (Button) findViewById(R.id.btn_back);

		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DaiSuMingXiTJActivity.this.finish();
			}
		});
		context = DaiSuMingXiTJActivity.this;
		// The adapter starts on this empty list; onSuccess later passes the server's list in
		// through setDaiSuAdapter.
		daisudatalist = new ArrayList<DaiSuData.AfListBean>();
		listView = (ListView) findViewById(R.id.dslistview);
		daiSuMingXiAdapter = new DaiSuMingXiAdapter(context, daisudatalist);
		listView.setAdapter(daiSuMingXiAdapter);

		rightBtn = (TextView) findViewById(R.id.rightBtn);

		rightBtn.setOnClickListener(this);

		// 选择时间
		btn_beginTime = (Button) findViewById(R.id.btn_beginTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date nowDate = new Date();
		String curDate = dateFormat.format(nowDate);
		// The default begin time is today at 00:00, in the "yyyy-MM-dd HH:mm" form that the dialog
		// parser expects.
		btn_beginTime.setText(curDate + " 00:00");

		/** 选择开始时间 */
		btn_beginTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DaiSuMingXiTJActivity.this);
				View view = View.inflate(DaiSuMingXiTJActivity.this,
						R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) view
						.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) view
						.findViewById(R.id.time_picker);
				builder.setView(view);

				Calendar cal = Calendar.getInstance();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				try {
					// The button shows only minutes, so ":00" is appended to fit the seconds
					// pattern. If parsing fails, cal keeps the current time and the pickers open
					// on now.
					cal.setTime(dateFormat.parse(btn_beginTime.getText()
							.toString() + ":00"));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Calendar.MONTH and DatePicker both count months from 0, so the value passes
				// through unchanged; the confirm handler adds 1 when it formats the month.
				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

				/* 监听确定按钮 */

				builder.setPositiveButton(getResources().getString(
						R.string.queding),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();
								// Builds "yyyy-MM-dd HH:mm". Hours and minutes of 9 or less get a
								// leading "0": hour 7 becomes "07" and minute 30 stays "30". This
								// yields the text that the parse above reads back next time.
								sb.append(
										String.format(
												"%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()))
										.append(" ")
										.append((timePicker.getCurrentHour() > 9) ? timePicker
												.getCurrentHour() : "0"
												+ timePicker.getCurrentHour())
										.append(":")
										.append((timePicker
												.getCurrentMinute() > 9) ? timePicker
												.getCurrentMinute()
												: "0"
														+ timePicker
																.getCurrentMinute());
								btn_beginTime.setText(sb);

								// A new begin time starts paging again from an empty list at page
								// 1 and queries the range the buttons show.
								obdtongjiList.clear();
								obdpage = 1;
								btime = btn_beginTime.getText() + ":00";
								etime = btn_endTime.getText() + ":59";
								isDaisu();

							}
						});
				builder.create().show();

			}
		});
		btn_endTime = (Button) findViewById(R.id.btn_endTime);
		// The default end time is today at 23:59, so the two defaults together cover the whole
		// current day.
		btn_endTime.setText(curDate + " 23:59");

		btn_endTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						DaiSuMingXiTJActivity.this);
				View view = View.inflate(DaiSuMingXiTJActivity.this,
						R.layout.date_time_dialog, null);
				final DatePicker datePicker = (DatePicker) view
						.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) view
						.findViewById(R.id.time_picker);
				builder.setView(view);

				Calendar cal = Calendar.getInstance();
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");

				try {
					// ":59" fills the seconds field so the text matches the "yyyy-MM-dd HH:mm:ss"
					// pattern; the pickers use only the date, hour and minute.
					cal.setTime(dateFormat.parse(btn_endTime.getText()
							.toString() + ":59"));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

				/* 监听确定按钮 */

				builder.setPositiveButton(getResources().getString(
						R.string.queding),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();
								sb.append(
										String.format(
												"%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()))
										.append(" ")
										.append((timePicker.getCurrentHour() > 9) ? timePicker
												.getCurrentHour() : "0"
												+ timePicker.getCurrentHour())
										.append(":")
										.append((timePicker
												.getCurrentMinute() > 9) ? timePicker
												.getCurrentMinute()
												: "0"
														+ timePicker
																.getCurrentMinute());
								btn_endTime.setText(sb);
								// A new end time resets the list and page and queries the same way
								// a new begin time does.
								obdtongjiList.clear();
								obdpage = 1;
								btime = btn_beginTime.getText() + ":00";
								etime = btn_endTime.getText() + ":59";
								isDaisu();
							}
						});
				builder.create().show();
			}
		});
	}

	
	/**
	 * @param m
	 *            格式是 yyyy-mm-dd 或 yyyy-mm-dd hh:mm:ss
	 * @param days
	 *            几天前
	 */
	public static String todaysCalendar(int m, int days) {

		// Returns the current moment moved back by days. It is formatted as date only when m is 0
		// and with time otherwise. For example, m 0 and days 1 gives yesterday as "yyyy-MM-dd",
		// and a negative days moves forward.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		System.out.println("当前日期" + sdf.format(date));

		Calendar c = Calendar.getInstance();

		c.setTime(date);

		c.add(Calendar.DATE, -days);

		if (m == 0) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		} else {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		return sdf.format(c.getTime());
	}

	public void onClick(View v) {
		// Only rightBtn is handled here; the back and time buttons have their own listeners.
		switch (v.getId()) {
		case R.id.rightBtn:
			Intent intent = new Intent();
			intent.setClass(DaiSuMingXiTJActivity.this, XuancheActivity.class);
			startActivityForResult(intent, REQUEST_REGION_PICK);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_REGION_PICK) {
			// Only a result code of 1 is treated as a vehicle selection; any other result leaves
			// vhcIds as it was.
			if (resultCode == 1) {

				System.out.println("回调了");
				// The returned ids replace the ones from the intent, and the list and page are
				// reset. More than one comma-separated id only raises a warning toast, and an
				// empty or null value asks for a device.
				vhcIds = data.getStringExtra("vhcIds");
				obdtongjiList.clear();
				obdpage = 1;
				if (vhcIds != null && vhcIds.length() > 0) {
					if (vhcIds.split(",").length != 1) {
						Toast.makeText(this,
								"因数据量较大,只能查询单辆车", 1).show();
					} else {
						isDaisu();
					}
				} else {
					ToastUtils.show(context, "请选择设备", 2000);
				}
			}
		}

	}

	


	/**
	 * POSTs the query to port 89 of EXData.sip. The response is handled asynchronously: a positive
	 * pageAllCount fills the list, and zero or less empties it and shows a no-data message.
	 */
	private void isDaisu() {
		HttpUtils httpUtils = new HttpUtils();
		String urlStr = "http://" + EXData.sip + ":89/"
				+ "exstatic/json/vehicleAction_daisu.action";

		RequestParams params = new RequestParams();
		// The ids go inside parentheses; for example "101,102" is sent as "(101,102)".
		params.addBodyParameter("carids", "(" + vhcIds + ")");
		params.addBodyParameter("btime", btime);
		params.addBodyParameter("etime", etime);
		params.addBodyParameter("inTimes", inTimes);
		params.addBodyParameter("maxTimes", maxTimes);
		params.addBodyParameter("dataType", "1");

		httpUtils.send(HttpRequest.HttpMethod.POST, urlStr, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String failStr) {
						System.out.println("失败：");

						ToastUtils.show(DaiSuMingXiTJActivity.this, getResources().getString(R.string.requestback));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("成功：" + result);
						if (result != null) {

							try {
								JSONObject info = HelpUtil.getJSONObject(result);
								// getInt throws if pageAllCount is missing, and the catch below
								// then empties the list and adapter and shows a message.
								int pageCount = info.getInt("pageAllCount");
								if (pageCount > 0) {
									daiSuData = GsonUtils.GsonToBean(result,
											DaiSuData.class);
									
									// daisudatalist now refers to the server's list, so a later
									// empty response clears that same list before passing it to
									// the adapter.
									daisudatalist = daiSuData.getAfList();
									daiSuMingXiAdapter.setDaiSuAdapter(daisudatalist);
									daiSuMingXiAdapter.notifyDataSetChanged();
								} else {
									// When there are no pages, the list and the adapter are
									// emptied before the no-data message is shown.
									daisudatalist.clear();
									daiSuMingXiAdapter.setDaiSuAdapter(daisudatalist);
									daiSuMingXiAdapter.notifyDataSetChanged();
									HelpUtil.makeText(DaiSuMingXiTJActivity.this,
											getString(R.string.tracknodata));
								}
							} catch (Exception e) {
								e.printStackTrace();
								daisudatalist = new ArrayList<DaiSuData.AfListBean>();
								daiSuMingXiAdapter.setDaiSuAdapter(daisudatalist);
								daiSuMingXiAdapter.notifyDataSetChanged();
								ToastUtils.show(DaiSuMingXiTJActivity.this, getResources().getString(R.string.requestback));
							}
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the analytics page record under "daisumingxi"; onPause closes it with the same
		// name.
		MobclickAgent.onPageStart("daisumingxi");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("daisumingxi");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated, so the menu has no items.
		return true;
	}

}

/*
 * Fetches per-vehicle alarm counts for a date window from the server, keeps them in static lists,
 * and turns them into a bar chart and a list view. getChartData fills alarmVhcs_top and
 * UtilData.vehicles_alarm. getBarRenderer and getBarDataset read that list when flag is 0, and
 * initChart combines the two into a chart placed in a LinearLayout. All state is static, so
 * setGpsMobileService must be given an Activity before any chart is built. getChartData should run
 * before charting or listing so the lists hold current data.
 */
package cn.lantaria.data;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.lantaria.layout.StatementAlarmActivity;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementData {
	/**
	 * Shared chart objects; getBarRenderer and getBarDataset build their own local renderer and
	 * dataset and never touch these two.
	 */
	public static XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	public static XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	public static TimeSeries series = null;
	/**
	 * Replaced on every initChart call by the newly built bar chart view.
	 */
	public static GraphicalView chartView = null;

	/**
	 * Supplies the string resources for chart titles and is dereferenced without a check, so it
	 * must be set before getBarRenderer or getBarDataset runs.
	 */
	private static Activity lantaria_monitor = null;

	public static void setGpsMobileService(Activity temp) {
		lantaria_monitor = temp;
	}

	private static Activity theAct = null;
	public static int PAGE = 1;// 查询的页面
	public static int PAGE_SIZE = 5;// 每页显示的条数
	/**
	 * Total vehicle count from the last parsed response.
	 */
	public static int ALARMVHC_COUNT = 0;
	/**
	 * Passed to todaysCalendar to build the start of the query window; the end of the window
	 * always uses 0.
	 */
	public static int DAYS = 0;

	private static LinearLayout layoutChartView = null;

	/**
	 * Last fully parsed page of vehicles. It is reassigned only after a whole page parses, so a
	 * failed parse leaves the previous list in place.
	 */
	public static List<Vehicle> alarmVhcs_top = new ArrayList<Vehicle>();

	public static void getChartData() {
		List<Vehicle> temps = new ArrayList<Vehicle>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", UtilData.id + ""));
		params.add(new BasicNameValuePair("serverId", UtilData.serverId + ""));
		// Start and end are the dates todaysCalendar returns for DAYS and for 0, padded to the
		// first and last second of those days.
		params.add(new BasicNameValuePair("btime",
				StatementAlarmActivity.todaysCalendar(0, DAYS)
						+ " 00:00:00"));
		params.add(new BasicNameValuePair("etime", StatementAlarmActivity
				.todaysCalendar(0, 0) + " 23:59:59"));
		params.add(new BasicNameValuePair("pageSize", "" + PAGE_SIZE));
		params.add(new BasicNameValuePair("pageIndex", "" + PAGE));
		params.add(new BasicNameValuePair("isShow", "0"));

		String jsonstr = UtilData.searchOther(params, UtilData.address
				+ "", "vehicleAction_PhoneVehicleByuserId.action");
		if (jsonstr != null) {
			System.out.println("报警统计数据jsonstr" + jsonstr);
			try {
				JSONObject json = new JSONObject(jsonstr);
				boolean flag = json.getBoolean("flag");
				// Read before flag is checked, so the count updates even when flag is false, and a
				// missing vhcCount throws before any vehicle is parsed.
				ALARMVHC_COUNT = json.getInt("vhcCount");

				if (flag == true) {
					JSONArray jsona = json.getJSONArray("accdata");
					// Any missing key or wrong type throws JSONException and abandons the whole
					// page, because temps is published only after this loop completes.
					for (int i = 0; i < jsona.length(); i++) {
						JSONObject temp = jsona.getJSONObject(i);
						Vehicle tempv = new Vehicle();
						int id = temp.getInt("id");
						int acccount = temp.getInt("acccount");

						String vhccode = temp.getString("vhccode");

						tempv.setId(id);
						tempv.setName(vhccode);
						tempv.setAlarmCount(acccount);
						if (temp.has("detailAlarm")) {
							JSONArray detailArr = temp
									.getJSONArray("detailAlarm");

							System.out.println("jsonArrayDetails"
									+ detailArr);

							List<String> detailAlarmINfo = new ArrayList<String>();
							for (int j = 0; j < detailArr.length(); j++) {
								JSONObject obj = detailArr.getJSONObject(j);
								String recvtime = obj.getString("recvtime");
								String cstate = obj.getString("cstate");
								int direct = obj.getInt("direct");
								String driver = obj.getString("driver");
								double veo = obj.getDouble("veo");
								String posinfo = obj.getString("posinfo");
								// Index j always equals the current size, so this appends. Each
								// entry is recvtime, cstate and posinfo, each followed by a
								// newline, giving three text lines per alarm.
								detailAlarmINfo.add(j, recvtime + "\n" + cstate
										+ "\n" + posinfo + "\n");
							}
							tempv.setDetailAlarmInfo(detailAlarmINfo);
						}
						temps.add(tempv);
					}

					alarmVhcs_top = temps;
					// Both fields now reference the same list object, so a change made through one
					// is seen through the other.
					UtilData.vehicles_alarm = temps;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("报警统计数据为空");
		}
	}

	/**
	 * Styles the bar chart with one red series, titles taken from resources, and one text label
	 * per vehicle. With flag 0 the vhcs_top argument is ignored and alarmVhcs_top is used; for any
	 * other flag the argument must be non-null.
	 */
	public static XYMultipleSeriesRenderer getBarRenderer(
			List<Vehicle> vhcs_top, int flag) {
		if (flag == 0) {
			vhcs_top = alarmVhcs_top;
		}

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.RED);
		// 设置表格颜色
		renderer.setMarginsColor(Color.WHITE);
		// 设置背景
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(Color.WHITE);

		renderer.setPanEnabled(false, false);
		renderer.addSeriesRenderer(r);
		// 设置标题
		 String CHART_CLBJS =
		 lantaria_monitor.getResources().getString(R.string.CHART_CLBJS);
		 String CHART_CL =
		 lantaria_monitor.getResources().getString(R.string.CHART_CL);
		 String CHART_BJS =
		 lantaria_monitor.getResources().getString(R.string.CHART_BJS);
		renderer.setChartTitle(CHART_CLBJS);
		renderer.setXTitle(CHART_CL);
		renderer.setYTitle(CHART_BJS);
		// The range 0.5 to 5.5 frames five bars at x = 1..5, matching the labels at i + 1 and the
		// default PAGE_SIZE of 5; a sixth vehicle at x = 6 would fall outside it.
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(5.5);

		renderer.setYAxisMin(0);
		if (vhcs_top.size() > 0) {
			// Only the first vehicle's count sets the top, e.g. counts 40 and 12 give a maximum of
			// 50; a later, larger count would exceed the axis unless entries arrive in descending
			// order.
			renderer.setYAxisMax(vhcs_top.get(0).getAlarmCount() + 10);
		} else {
			renderer.setYAxisMax(50);
		}

		float BAR13TEXTTXTSIZE = 16;
		renderer.setAxisTitleTextSize(BAR13TEXTTXTSIZE);
		renderer.setLabelsTextSize(BAR13TEXTTXTSIZE);

		renderer.setShowGrid(false);
		renderer.setShowLabels(true);

		renderer.setShowCustomTextGrid(true);
		renderer.setDisplayChartValues(true);
		renderer.setChartValuesTextSize(15);
		renderer.setShowGrid(true);
		renderer.setFitLegend(true);
		renderer.setXLabelsAngle(-25);
		// Zero numeric X labels leaves only the vehicle-name text labels on the axis.
		renderer.setXLabels(0);
		renderer.setLegendTextSize(BAR13TEXTTXTSIZE);

		renderer.setLabelsColor(Color.BLACK);
		for (int i = 0; i < vhcs_top.size(); i++) {
			renderer.addTextLabel(i + 1, vhcs_top.get(i).getName());
		}
		renderer.setBarSpacing(1d);
		return renderer;
	}

	/**
	 * Builds a single series of alarm counts in list order, using alarmVhcs_top when flag is 0; a
	 * null or empty list still yields a series, just with no points.
	 */
	public static XYMultipleSeriesDataset getBarDataset(List<Vehicle> vhcs_top,
			int flag) {
		if (flag == 0) {
			vhcs_top = alarmVhcs_top;
		}
		Log.v("cacaca ", flag+"---"+alarmVhcs_top.size());
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		String CHART_CLBJS = lantaria_monitor.getResources().getString(
				R.string.CHART_CLBJS);

		CategorySeries series1 = new CategorySeries(CHART_CLBJS);

		// 每一小柱子的值
		if (vhcs_top != null && vhcs_top.size() != 0) {
			for (int i = 0; i < vhcs_top.size(); i++) {
				series1.add(vhcs_top.get(i).getAlarmCount());
			}
		}

		// toXYSeries numbers the values from 1, so the i-th count lands at x = i + 1, under the
		// name label set by getBarRenderer.
		dataset.addSeries(series1.toXYSeries());
		return dataset;
	}

	/**
	 * Builds a fresh bar chart, passing the same list and flag to both the data and the renderer
	 * so bars and labels agree, stores it in chartView and makes it the only child of view.
	 */
	public static void initChart(Activity theAct, LinearLayout view,
			List<Vehicle> top, int flag) {
		// 设置LinearLayout
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		System.out.println("加载报表view");
		chartView = ChartFactory.getBarChartView(theAct,
				getBarDataset(top, flag), getBarRenderer(top, flag),
				BarChart.Type.DEFAULT);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, height);
		view.removeAllViews();
		view.addView(chartView, params);
	}
	
	/**
	 * Fills view from UtilData.vehicles_alarm rather than from a parameter, mapping each vehicle's
	 * name and alarm count, as text, to the two text views of a row.
	 */
	public static void showListView(Activity theAct,ListView view){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < UtilData.vehicles_alarm.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tv_item_name", UtilData.vehicles_alarm.get(i).getName());
			map.put("tv_item_count", UtilData.vehicles_alarm.get(i).getAlarmCount() + "");
			list.add(map);
		}

		SimpleAdapter sAdapter = new SimpleAdapter(theAct,
				list, R.layout.layout_dis_listview_item, new String[] {
						"tv_item_name", "tv_item_count" }, new int[] {
						R.id.textView_detail, R.id.textView_alarmnum });
		sAdapter.notifyDataSetChanged();
		view.setAdapter(sAdapter);
	}

}

/*
 * Shows an alarm report for vehicles as a chart plus an expandable list, paged and filtered by a
 * day range. Paging and range state live in static StatementData fields (DAYS, PAGE, PAGE_SIZE,
 * ALARMVHC_COUNT), and the rows live in UtilData.vehicles_alarm, so each click first edits that
 * shared state and clears the rows before calling alarmNewData. alarmNewData shows a loading
 * dialog and runs a background task that calls StatementData.getChartData only when the row list is empty.
 * The task then signals handlerData, which rebuilds the list and chart. Leaving by the back button
 * or key resets DAYS to 0, PAGE_SIZE to 5 and PAGE to 1.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.adapter.AlarmTreeAdapter;
import cn.lantaria.data.StatementData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.x;

@SuppressWarnings("deprecation")
public class StatementAlarmActivity extends Activity implements View.OnClickListener{
	/**
	 * Replaced on every alarmNewData call; handlerData and onDestroy dismiss whichever dialog was
	 * created last.
	 */
	private Dialog dialog;
	 private ProgressDialog pd; 
	 private Button btn_back=null;
	 TextView tv_pageUp = null;//上一页
	 TextView tv_pageDown = null;//下一页
	 TextView tv_oneday = null;//今天
	 TextView tv_oneweek = null;//一周
	 TextView tv_onemonth = null;//一月
	 
	LinearLayout layoutChartView_alarm = null;//报警数据图表
	ExpandableListView expandableListView_alarm_detail;
	AlarmTreeAdapter alarmdapter = null;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {     
	   super.onCreate(savedInstanceState);  
	   this.setContentView(R.layout.layout_statement_invhcmnt);
	   StatementData.setGpsMobileService(this);
	   UtilData.vehicles_alarm = new ArrayList<Vehicle>();
	   initMainView();
	   alarmNewData();
	   // alarmNewData only posts its work, so alarmVhcs_top is reset to an empty list before that
	   // work runs.
	   StatementData.alarmVhcs_top = new ArrayList<Vehicle>();
	  }
	    
	
	private void initMainView(){
		btn_back = (Button)findViewById(R.id.btn_back);
		 
		tv_pageUp = (TextView)findViewById(R.id.tv_pageUp);
		tv_pageDown = (TextView)findViewById(R.id.tv_pageDown);
		tv_oneday = (TextView)findViewById(R.id.tv_oneday);
		tv_oneweek = (TextView)findViewById(R.id.tv_oneweek);
		tv_onemonth = (TextView)findViewById(R.id.tv_onemonth);
		
		tv_pageUp.setOnClickListener(this);
		tv_pageDown.setOnClickListener(this);
		tv_oneday.setOnClickListener(this);
		tv_oneweek.setOnClickListener(this);
		tv_onemonth.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		layoutChartView_alarm = (LinearLayout)findViewById(R.id.layoutChartView_alarm);//报警
		
		expandableListView_alarm_detail = (ExpandableListView) findViewById(R.id.expandableListView_alarm_detail);
		// A cache colour hint of 0 (transparent) keeps the list from painting a solid background
		// while it scrolls.
		expandableListView_alarm_detail.setCacheColorHint(0);
	}
	
	@Override
	public void onClick(View v) {
		// pagenumber holds ALARMVHC_COUNT / PAGE_SIZE as an int and is raised by one when
		// pagedouble is larger.
		double pagedouble = (double)(StatementData.ALARMVHC_COUNT)/StatementData.PAGE_SIZE;//外层获取分页信息
		int pagenumber =(StatementData.ALARMVHC_COUNT)/StatementData.PAGE_SIZE;
		if(pagedouble>pagenumber){
			pagenumber++;
		}
		System.out.println("最大页数"+pagenumber);
		switch (v.getId()) {
		case R.id.btn_back:
			// Back clears the shared paging state, so the next visit starts at DAYS 0, page 1,
			// with five rows per page.
			StatementData.DAYS = 0;
			StatementData.PAGE_SIZE = 5;
			StatementData.PAGE = 1;
			finish();
	    	overridePendingTransition(0, R.anim.pull_left_in);
			break;
		case R.id.tv_pageUp://上一页
			// Clearing the row list is what makes alarmNewData fetch again; a non-empty list would
			// be redrawn unchanged.
			UtilData.vehicles_alarm = new ArrayList<Vehicle>();//清空
			if(StatementData.PAGE>1){
				StatementData.PAGE = StatementData.PAGE - 1;
				tv_pageUp.setClickable(true);
				
				alarmNewData();
			}else{
				tv_pageUp.setClickable(false);
			}
			break;
		case R.id.tv_pageDown://下一页
			
			UtilData.vehicles_alarm = new ArrayList<Vehicle>();//清空
			// The next page is loaded while PAGE is below pagenumber.
			if(pagenumber>StatementData.PAGE){
				StatementData.PAGE = StatementData.PAGE + 1;
				tv_pageDown.setClickable(true);
				alarmNewData();
			}else{
				tv_pageDown.setClickable(false);
			}
			break;
		case R.id.tv_oneday:
			tv_oneday.setBackgroundResource(R.drawable.tv_bg_blue);
			tv_oneweek.setBackgroundResource(R.drawable.tv_bg_white);
			tv_onemonth.setBackgroundResource(R.drawable.tv_bg_white);
			// DAYS 0, 7 and 30 select the one-day, one-week and one-month ranges; each range
			// switch restarts at page 1 and highlights only its own tab.
			StatementData.DAYS = 0;
			StatementData.PAGE = 1;
			UtilData.vehicles_alarm = new ArrayList<Vehicle>();
			alarmNewData();
			// The threshold 5 equals the default PAGE_SIZE; more alarm vehicles than that makes
			// the next-page control clickable.
			if(StatementData.ALARMVHC_COUNT>5){
				tv_pageDown.setClickable(true);
			}else{
				tv_pageDown.setClickable(false);
			}
			
			break;
		case R.id.tv_oneweek:
			tv_oneweek.setBackgroundResource(R.drawable.tv_bg_blue);
			tv_oneday.setBackgroundResource(R.drawable.tv_bg_white);
			tv_onemonth.setBackgroundResource(R.drawable.tv_bg_white);
			
			StatementData.DAYS = 7;
			StatementData.PAGE = 1;
			UtilData.vehicles_alarm = new ArrayList<Vehicle>();
			
			alarmNewData();
			if(StatementData.ALARMVHC_COUNT>5){
				tv_pageDown.setClickable(true);
			}else{
				tv_pageDown.setClickable(false);
			}
			break;
		case R.id.tv_onemonth:
			tv_onemonth.setBackgroundResource(R.drawable.tv_bg_blue);
			tv_oneweek.setBackgroundResource(R.drawable.tv_bg_white);
			tv_oneday.setBackgroundResource(R.drawable.tv_bg_white);
			StatementData.DAYS = 30;
			StatementData.PAGE = 1;
			UtilData.vehicles_alarm = new ArrayList<Vehicle>();
			alarmNewData();
			if(StatementData.ALARMVHC_COUNT>5){
				tv_pageDown.setClickable(true);
			}else{
				tv_pageDown.setClickable(false);
			}
			break;
		}
	}
	
	public void showExpandableListView() {
		int iCount=50;
		List<Vehicle> vlist = UtilData.vehicles_alarm;
		alarmdapter = new AlarmTreeAdapter(this, iCount, vlist);
		// 获得多叉树结点
		List<AlarmTreeAdapter.TreeNode> nodes = alarmdapter.GetTreeNode();
		// Each vehicle becomes its own tree node, with the vehicle name as the group header and
		// the vehicle itself as the single child, so groups map one-to-one to vehicles.
		for (int i = 0; i < vlist.size(); i++) {
			AlarmTreeAdapter.TreeNode n = new AlarmTreeAdapter.TreeNode();
			Vehicle vehicle = vlist.get(i);
			n.parent = vehicle.getName();
			vehicle.getDetailAlarmInfo();
			n.childs.add(vehicle);
			nodes.add(n);
		}

		// 更新多叉树数据
		alarmdapter.UpdateTreeNode(nodes);
		
		if(alarmdapter != null)  
        {  
			alarmdapter.notifyDataSetChanged(); 
        }  
		
		expandableListView_alarm_detail.setAdapter(alarmdapter);
	}
	
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // The back key resets the same shared paging state as btn_back before finishing.
	    if(keyCode == KeyEvent.KEYCODE_BACK){    
	      StatementData.DAYS = 0;
		  StatementData.PAGE_SIZE = 5;
		  StatementData.PAGE = 1;
	      Intent intent = new Intent();
	      finish();
	      overridePendingTransition(0, R.anim.pull_left_in);
	    }    
	    return super.onKeyDown(keyCode, event); 
	  }
	public void  alarmNewData(){
		 dialog = UpdateUi.createLoadingDialog(this, getResources().getString(R.string.dataSumbit));
		 dialog.show();
		 // The background task refetches only when vehicles_alarm is empty, so callers clear that list
		 // first to get new data; either way it then sends message 0 to handlerData.
		 x.task().run(new Runnable() {
			 @Override  
		      public void run() { 
				 if(UtilData.vehicles_alarm.size()==0){
					 StatementData.getChartData();
				 } 
				 handlerData.sendEmptyMessage(0);
			 }
			});	
	 }
	
	
	/**
	 * Created on the main thread, so handleMessage runs there. Its Runnable is posted back to the
	 * same handler, so dialog.dismiss() runs before the list and chart are rebuilt.
	 */
	Handler handlerData =new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			post(new Runnable() {
				@Override
				public void run() {
					showExpandableListView();
					StatementData.initChart(StatementAlarmActivity.this,layoutChartView_alarm, UtilData.vehicles_alarm,1);
					tv_pageUp.setClickable(StatementData.PAGE>1);
					tv_pageDown.setClickable(StatementData.ALARMVHC_COUNT>StatementData.PAGE*StatementData.PAGE_SIZE);
				}
			});
			dialog.dismiss();
		}
	};
	
	//返回 unix 天前的日期字符串，flag 为 0 时只含年月日
	public static String todaysCalendar(int flag,int unix){
		 Date date =new Date();//获取当前日期
		 SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 // The unshifted current time is printed before the day offset is applied.
		 System.out.println("当前日期"+format.format(date));
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTime(date);
		 // Subtracting on DAY_OF_MONTH rolls across month and year boundaries; for example, 3
		 // March minus 7 days gives 24 February in a non-leap year, and a negative unix moves the
		 // date forward.
		 calendar.add(Calendar.DAY_OF_MONTH, -unix);
		 Date xTime = calendar.getTime();
		 SimpleDateFormat format2;
		 // Any flag other than 0 keeps the time of day, so flag 1 with unix 0 gives the current
		 // date and time; both formats use the default locale and time zone.
		 if(flag == 0) {
		 format2 = new SimpleDateFormat("yyyy-MM-dd");//将日期转换为yyyy-MM-dd时
			}else {
		   format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//将日期转换为具体时间时
			}
		return format2.format(xTime);
	}
	
	 @Override  
	 protected void onStart() {  
		 super.onStart();  
	 }  
	 
	 @Override  
	 protected void onRestart() {  
		 super.onRestart();  
	 }  
	 
	 @Override  
	 protected void onResume() {  
		 super.onResume();  
	 }  
	 
	 @Override  
	 protected void onPause() {  
		 super.onPause();  
	 }  
	 
	 @Override  
	 protected void onStop() {  
		 super.onStop();  
	 }  
	 
	 @Override  
	 protected void onDestroy() {  
		 super.onDestroy();  
		// The loading dialog can still be showing if the activity closes before handlerData runs,
		// so it is dismissed here as well.
		if(dialog!=null){
			dialog.dismiss();
		}
	 }


}

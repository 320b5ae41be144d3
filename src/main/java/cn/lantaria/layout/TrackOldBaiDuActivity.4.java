/*
 * Turns a vehicle's history track, delivered as JSON, into a list of Vehicle points and a set of
 * trip figures for the Baidu map track screen. parseJSONTOList walks the "history" array once, in
 * order. It works out top speed, mileage, driving time and fuel use, fills one chart list per
 * sensor, and adds each point that passes the filters to GlobalApplication's vhclist and allPoint.
 * Runs of zero-speed points become parking records in pps and EXData.parks. After the loop, the
 * totals are written as strings into static EXData fields. Because pps, min and parktime are
 * static, every instance of the activity shares them.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.baiduguiji.BaiduParkPoint;
import cn.lantaria.data.EXData;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Park;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.DateUtil;
import cn.lantaria.util.HelpUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for map, gesture, seek bar, list and focus events. The track parsing shown
 * here fills the shared state that those handlers read.
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener, 
GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener,
BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener,
View.OnFocusChangeListener,BaiduMap.OnMapLoadedCallback
{
	private Context context;

	// Kept as an instance field but not read by parseJSONTOList.
	JSONObject jsonObject;

	// When set, its icon is copied onto every parsed point, so the track uses the same marker type
	// as the chosen vehicle.
	public Vehicle selectVehicle;	
	// Stamped as the id on every parsed point. It stays -1 until assigned.
	private int vhcId = -1;
	private String vhcName = null;

	// Highest oil value seen in the list passed to parseJSONTOList. It is never reset, so it only
	// grows across calls.
	private double theMaxOil = 0;

	// Dismissed when parseJSONTOList gets a null JSON object, so a loading dialog does not stay
	// open when there is no data.
	private Dialog dialog = null;
	
	// 停车点
	public static List<BaiduParkPoint> pps= new ArrayList<BaiduParkPoint>();
	// Length in minutes of the most recent stop long enough to record, made non-negative before it
	// is added to parktime.
	public  static long  min ;
	// Running sum of recorded stop minutes. It is static and parseJSONTOList never resets it.
	public  static  int   parktime;
	// totaldistance of the first history point, used as the zero for each later point's day
	// distance.
	private Float dangritotaldistance = 0f;

	private UserSetting userSetting; // 用户属性设置
	
	
	// 温度传感器1
	List<newIncomeBean> list1 = new ArrayList<newIncomeBean>();
	// 温度传感器2
	List<newIncomeBean> list2 = new ArrayList<newIncomeBean>(); 
	// 温度传感器3
	List<newIncomeBean> list3 = new ArrayList<newIncomeBean>();
	// 温度传感器4
	List<newIncomeBean> list4 = new ArrayList<newIncomeBean>();
	// 温度传感器5
	List<newIncomeBean> list5 = new ArrayList<newIncomeBean>();
	// 速度传感器
	List<newIncomeBean> list6 = new ArrayList<newIncomeBean>();
	// 油耗传感器
	List<newIncomeBean> list7 = new ArrayList<newIncomeBean>();
	// Sum of every point's "dis" value, taken before any filter runs. It is not reset between
	// parses.
	double countTotal=0;

	// 轨迹第一个点的接收时间
	String startime = "";
	// 轨迹首尾点的时间差
	long _i = 0L;

	LatLng beginLatLng = null;
	LatLng curLatLng = null;
	Float maxDis = 0.0f;
	LatLng maxLatLng = null;
	LatLng centerLatLng = null;
	
	
	//停车判断的车辆数组
	List<Vehicle> stopCarAllList;
	
	
	@SuppressWarnings("static-access")
	private void parseJSONTOList(JSONObject json, List<Vehicle> list) {
		// Clears the shared summary lists first, so a null or failed parse does not leave the
		// previous track's figures behind.
		EXData.pingjunsudu.clear();
		EXData.pingjunyouhao.clear();
		//清空停车数据
		stopCarAllList.clear();
		if(pps!=null)
		{
			pps.clear();
		}
		// With no JSON, the per-point lists and position fields keep their old contents. Only the
		// summary lists, stop list and park points were cleared above.
		if (null == json) {
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		}
		beginLatLng = null;
		curLatLng = null;
		maxDis = 0.0f;
		maxLatLng = null;
		centerLatLng = null;
		list1.clear();
		list2.clear();
		list3.clear();
		list4.clear();
		list5.clear();
		list6.clear();
		list7.clear();
		
		JSONArray historyJsonArray;
		JSONObject historyJsonObject;
		// phase is the odometer baseline. lc ends up as the distance from that baseline to the
		// latest point, not a sum of steps.
		double phase = 0.0;
		double maxSpeed = 0.0;
		double timetotal = 0.0;
		double lc = 0.0;// 里程
		double firstYouhao = 0.0;
		double youhao = 0.0;
		double ACC=0.0;
		try {
			// 获取总时间历史数据
			historyJsonArray = json.getJSONArray("history");// 总历史
			System.out.println("轨迹数量"+historyJsonArray.length());
			historyJsonObject = new JSONObject();
			for (int i = 0 ; i < historyJsonArray.length(); i++) {
			
				historyJsonObject = historyJsonArray.getJSONObject(i);
				System.out.println("速度"+historyJsonObject.getDouble("veo")+"\n");
				
				if(i==0){
					
					maxSpeed=historyJsonObject.getDouble("veo");
					
				}else if(historyJsonObject.getDouble("veo") > maxSpeed){
					
					maxSpeed = historyJsonObject.getDouble("veo");
				}
			
				
				double starPhase = historyJsonObject.getDouble("totaldistance");
				
				if(i==0){
					
					phase=starPhase;

				}else{
					
					
					// A drop of more than 5 in totaldistance is taken as an odometer reset, so the
					// baseline moves. Example: baseline 1000, then 1200, then 3: 1000 - 3 > 5, so
					// the baseline becomes 3 and lc becomes 0.
					if(phase-starPhase>5){
					
						phase=starPhase;
					}

					lc = starPhase-phase;
					
				}
			
				
			  // Only points faster than 1 add time. The gap is measured back to the previous array
			  // element, even if that element is later dropped by a filter.
			  if(historyJsonObject.getInt("veo")>1){
				if(i != 0){
			 			JSONObject bqJsonObject = historyJsonArray.getJSONObject(i-1);
			 			long begintime;
			 			long endtime;
						//相邻两点间隔超过10分钟的不计入行驶时间
						if(userSetting!=null&& (userSetting.getGpstimetrack()!=null&& userSetting.getGpstimetrack()==0))//0是GPS时间
						{
							begintime=getStringToDate(historyJsonObject.getString("gpst"));   
							endtime=getStringToDate(bqJsonObject.getString("gpst"));
						}
				        else{
				        begintime=getStringToDate(historyJsonObject.getString("recvt"));   
				        endtime=getStringToDate(bqJsonObject.getString("recvt"));
				        }
						// Gaps of 10 minutes (600000 ms) or more are left out as breaks. Example:
						// points 4 minutes apart add 240000 ms, but points 12 minutes apart add
						// nothing.
						if(begintime-endtime<1000*60*10)
						{	
							timetotal = timetotal + begintime - endtime;
						}
				}
			  }
			  //显示速度的
		
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
		  
			
			// Average speed in distance per hour: lc divided by timetotal turned into hours. A
			// string is appended to EXData.pingjunsudu for every point, not once per track.
			String pjsd =""+nf.format((double)lc / ((double)timetotal / (1000 * 60 * 60)));
			
			if((""+pjsd).equals("NaN")){
				
				EXData.pingjunsudu.add("0");
			}else{
				EXData.pingjunsudu.add(nf.format((double)lc / ((double)timetotal / (1000 * 60 * 60))));
			}

			
			//计算方式 第一次油格里面所显示的值-当前最后一次的油量+加油量-漏油量
				
			if(userSetting.getGpstimetrack()==1)//补发
			{
				// historyJsonObject here is the current loop element, because this code is still
				// inside the for loop.
				if(historyJsonObject.getString("state").indexOf("补发")>-1)//补发点
				{
					continue;
				}
			}
			
			//添加是否有加油量
			if(historyJsonObject.getString("state").indexOf("车辆加油(约")>-1){
				
			
				//当前状态是否有加油量
				String youliang=historyJsonObject.getString("state").substring(historyJsonObject.getString("state").indexOf("约")+1,historyJsonObject.getString("state").indexOf("升"));
				ACC+=Double.parseDouble(youliang);
				System.out.println("ppppppp444============="+ACC);
			}
	
			if(historyJsonObject.getString("state").indexOf("漏油报警(约")>-1){
				
				//当前状态是否有漏油量
				String youliang=historyJsonObject.getString("state").substring(historyJsonObject.getString("state").indexOf("约")+1,historyJsonObject.getString("state").indexOf("升"));
		
				ACC-=Double.parseDouble(youliang); 
				System.out.println("ppppppp444============="+ACC);
				
			}
			
			if (i==0) {	
				
			firstYouhao = historyJsonObject.getDouble("oil");
			System.out.println("第一次油耗"+firstYouhao);
			
				
			}else{
				if(i == historyJsonArray.length()-1){
					System.out.println("最后一次油耗"+historyJsonObject.getDouble("oil"));
				}
				// Fuel used is the first oil reading plus net refuels, minus the current reading
				// when that gives a positive result. Example: start 50, refuel 30, now 60, so 80 -
				// 60 = 20. If the sum is not above the current reading, youhao keeps the unreduced
				// sum.
				youhao =ACC+firstYouhao;
				if(youhao>historyJsonObject.getDouble("oil"))
				{
					youhao=youhao-historyJsonObject.getDouble("oil");
				}
				
			}
							Vehicle vhc2 = new Vehicle();
							vhc2.setName(vhcName);
							
							if(EXData.currvhc!=null)
							{
								vhc2.setSim(EXData.currvhc.getSim());
								vhc2.setGname(EXData.currvhc.getGname());
							}
							else {
								vhc2.setSim("");
								vhc2.setGname("");
							}
							Double totalmilg=HelpUtil.convertDoubleKey2(historyJsonObject, "dis");
							// The first point's distance comes from "dis". Later points use their
							// totaldistance minus the first point's totaldistance.
							if(i==0){
								vhc2.setDistance(totalmilg.floatValue());
								System.out.println("当日里程="+totalmilg.floatValue());
								dangritotaldistance=Float.valueOf(historyJsonObject.getString("totaldistance"));
								
							}else{
								
								Float demo=Float.valueOf(historyJsonObject.getString("totaldistance"))-dangritotaldistance;

								vhc2.setDistance(demo);
								System.out.println("当日里程="+demo+"==="+historyJsonObject.getString("totaldistance")+"==="+dangritotaldistance);
							}
							
							countTotal+=totalmilg;
							
							// When getLbs() is 0, points located by LBS or WIFI are dropped from
							// the track.
							int av = userSetting.getLbs();
							
							// 只查看真实数据
							if(av==0)
							{
								// 不需判断，滤掉
								String nowstate =HelpUtil.convertStrKey(historyJsonObject, "state");
								if (nowstate.indexOf("LBS(精度") > -1 || nowstate.indexOf("WIFI(精度") > -1 || nowstate.indexOf("WIFI") > -1) {
									continue;
								}
							}
							// When getAv() is 0, points marked as an invalid fix, or with av 0,
							// are dropped.
							if(userSetting.getAv()==0)
							{
								// 不需判断，滤掉
								String nowstate =HelpUtil.convertStrKey(historyJsonObject, "state");
								int perAv=HelpUtil.convertIntKey(historyJsonObject, "av", 0);
								if (nowstate.indexOf("无效定位") > -1) {
									continue;
								}
								if(perAv==0)
								{
									continue;
								}
							}
							
							vhc2.setAv(1);
							vhc2.setDirect(HelpUtil.convertIntKey(historyJsonObject, "dir", 0));
							vhc2.setGpstime(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							
							
							
							// lat and lat_xz are stored separately. MarkerShowBaiDumap later gets
							// the map position from the Vehicle.
							Double lat_new=HelpUtil.convertDoubleKey2(historyJsonObject, "lat");
							Double lng_xz=HelpUtil.convertDoubleKey2(historyJsonObject, "lat_xz");
							vhc2.setLat_xz(lng_xz.floatValue());
							vhc2.setLat(lat_new.floatValue());
							
							// lng_new holds the "lng_xz" key and lng_xz1 holds "lng". The setters
							// below pair them correctly despite the names.
							Double lng_new=HelpUtil.convertDoubleKey2(historyJsonObject, "lng_xz");
							Double lng_xz1=HelpUtil.convertDoubleKey2(historyJsonObject, "lng");
							
							// Points with a zero latitude or longitude are dropped before any
							// chart list or global list receives them.
							if(lat_new==0||lng_xz1==0||lat_new==0||lng_xz1==0)
							{
								// 不需判断，滤掉
								continue;
							}
							
		
							vhc2.setLng_xz(lng_new.floatValue());
							vhc2.setLng(lng_xz1.floatValue());
							
							
							vhc2.setInfo(HelpUtil.convertStrKey(historyJsonObject,"posinfo"));
							vhc2.setRecvtime(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							vhc2.setState(HelpUtil.convertStrKey(historyJsonObject,"state"));
							// Float.valueOf throws NumberFormatException on an empty "temp", and
							// the outer catch then ends the whole parse.
							vhc2.setTemp(Float.valueOf(historyJsonObject.getString("temp")));//老版本
							vhc2.setTemp1(HelpUtil.convertStrKey(historyJsonObject, "temp1"));
							vhc2.setTemp2(HelpUtil.convertStrKey(historyJsonObject, "temp2"));
							vhc2.setTemp3(HelpUtil.convertStrKey(historyJsonObject, "temp3"));
							vhc2.setTemp4(HelpUtil.convertStrKey(historyJsonObject, "temp4"));
							vhc2.setVal1(HelpUtil.convertDoubleKey2(historyJsonObject, "val1"));
							vhc2.setVal2(HelpUtil.convertDoubleKey2(historyJsonObject, "val2"));
					
							vhc2.setP1(HelpUtil.convertDoubleKey2(historyJsonObject, "p1"));
							vhc2.setP2(HelpUtil.convertDoubleKey2(historyJsonObject, "p2"));
							//如果有温度1，则加入传感器数据
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp").equals("")){
								newIncomeBean bi1 = new newIncomeBean();
								bi1.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp"), context));
								if(userSetting.getGpstimetrack()==0){
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list1.add(bi1);
							}
							
							//如果有温度2，则加入传感器数据2
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp1").equals("")){
								newIncomeBean bi1 = new newIncomeBean();
								bi1.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp1"), context));
								if(userSetting.getGpstimetrack()==0){
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list2.add(bi1);
							}
							
							//如果有温度3，则加入传感器数据3
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp2").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp2"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list3.add(bi);
							}
							
							//如果有温度4，则加入传感器数据4
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp3").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp3"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list4.add(bi);
							}
							
							//如果有温度5，则加入传感器数据5
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp4").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp4"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list5.add(bi);
							}
							vhc2.setOil(HelpUtil.convertDoubleKey2(historyJsonObject, "oil"));
							// The oilMN1 and oilMN2 values set here are replaced straight away by
							// p1 and p2.
							vhc2.setOilMN1(HelpUtil.convertDoubleKey2(historyJsonObject, "oilMN1"));
							vhc2.setOilMN2(HelpUtil.convertDoubleKey2(historyJsonObject, "oilMN2"));
							vhc2.setOilMN1(HelpUtil.convertDoubleKey2(historyJsonObject, "p1"));
							vhc2.setOilMN2(HelpUtil.convertDoubleKey2(historyJsonObject, "p2"));
							vhc2.setOil1(HelpUtil.convertDoubleKey2(historyJsonObject, "oil1"));
							vhc2.setOil2(HelpUtil.convertDoubleKey2(historyJsonObject, "oil2"));
					
							
							
							Float speedold=Float.valueOf(HelpUtil.convertStrKey(historyJsonObject, "veo"));
						
							vhc2.setSpeed(speedold);
							
							newIncomeBean bi = new newIncomeBean();
							bi.setValue(speedold+"");
							if(userSetting.getGpstimetrack()==0){
								bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							}else{
								bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							}
						
							list6.add(bi);
							//油耗数据
							newIncomeBean bi1 = new newIncomeBean();
							bi1.setValue(HelpUtil.convertDoubleKey(historyJsonObject, "oil")+"");
							if(userSetting.getGpstimetrack()==0){
								bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							}else{
								bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							}
							list7.add(bi1);
							// startime is set only when index 0 passes every filter. Otherwise it
							// stays at its previous value for the _i calculation.
							if(i==0){
								startime = historyJsonObject.getString("recvt");
							}
							if(i ==historyJsonArray.length()-1){
								_i = DateUtil.datejiandate(startime, historyJsonObject.getString("recvt"));
							}	
							if (null != selectVehicle) {
								int typ = selectVehicle.getIcon();
								vhc2.setIcon(typ);
							}
							
							vhc2.setTotalDistance(Float.valueOf(historyJsonObject.getString("totaldistance")));
							
							vhc2.setId(vhcId);
							// Points are appended without clearing these global lists here, so the
							// caller must empty them before a new parse.
							GlobalApplication.getInstance().vhclist.add(vhc2);
							GlobalApplication.getInstance().allPoint.add(vhc2);
							
							
							try
							{
								
							// 判断是否画停车
							if(userSetting!=null)
							{
								// Stop detection runs only when getVhcalltrack() is 1. Zero-speed
								// points collect until a moving point closes the run.
								if(userSetting.getVhcalltrack()!=null&&userSetting.getVhcalltrack()==1)
								{
									//判断传进来的点，速度是不是0
									if(vhc2.getSpeed()==0)
									{
										//存入车辆停车判断数组
										stopCarAllList.add(vhc2);
									}
									else
									{
										//当前点如果是由停车变成行程了，则把停车点画出来
										if(stopCarAllList.size()>0)
										{	
											stopCarAllList.add(vhc2);
											//开始时间
											String startTime = stopCarAllList.get(0).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");
											String endTime = stopCarAllList.get(stopCarAllList.size()-1).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");
											Date begin=new Date(endTime);  
											Date end = new Date(startTime);  
									        // between is the run length in milliseconds, from the
									        // first stopped point to the moving point. m is that
									        // length in whole minutes, for example 5430000 ms
									        // gives 90.
									        int between=(int) (begin.getTime()-end.getTime());//得到两者的毫秒数          
									        
									       int m= between/(60*1000);
											//停车时长符合 停车报警在多少分钟以内的，不显示在地图上
											int stop=m;
											// Runs shorter than EXData.stopAlarmTime minutes are
											// dropped without any record.
											if(stop>=EXData.stopAlarmTime)
											{
												min=stop;
												Vehicle stopStartVhc=stopCarAllList.get(0);
												double day=Math.floor(between/(24*3600*1000));  
												int dayRest=between%(24*3600*1000);
												double hour=Math.floor(dayRest/(3600*1000));  
												int hourRest=dayRest%(3600*1000);
												double minute=Math.floor(hourRest/(60*1000));
												double sec=Math.round(hourRest%(60*1000)/1000); 
												String stopTimeText;
												if(day!=0)
												{
													stopTimeText="停车时间："+day+" 天 "+hour+" 小时 "+minute+" 分钟 "+sec+" 秒";
												}
												else
												{
													stopTimeText=""+hour+" 小时 "+minute+" 分钟 "+sec+" 秒";
												}
												
												// The marker is placed at the moving point that
												// ended the run. vhcstop keeps the first stopped
												// point.
												LatLng latlng=MarkerShowBaiDumap.getLatlng(stopCarAllList.get(stopCarAllList.size()-1));
												System.out.println("停车点经纬度修正前"+vhc2.getLat()+"/"+vhc2.getLng()+"\n停车点经纬度修正后"+(vhc2.getLat().floatValue()+vhc2.getLat_xz().floatValue())+"/"+(vhc2.getLng().floatValue()+vhc2.getLng_xz().floatValue()));
												BaiduParkPoint parkPoint=new BaiduParkPoint();
												parkPoint.setVhcstop(stopCarAllList.get(0));
												parkPoint.setCurrvhc(stopCarAllList.get(stopCarAllList.size()-1));
												parkPoint.setLatlng(latlng);
												pps.add(parkPoint);
												
												Park park=new Park();
												if(min<0)
												{
													park.setParkstarttime(startTime);
													park.setParkendtime(endTime);
													min=Math.abs(min);
												}
												else
												{
													park.setParkstarttime(startTime);
													park.setParkendtime(endTime);
												}
												// parktime accumulates the absolute stop minutes
												// from every recorded run.
												parktime=(int) (parktime+min);
												park.setAddress(stopCarAllList.get(stopCarAllList.size()-1).getPosinfo()==null?vhc2.getInfo():"");
												System.out.println("停车位置"+park.getAddress());
												park.setParkingtime(HelpUtil.minConvertDayHourMin(Double.parseDouble(""+min)));
												EXData.parks.add(park);
											}
											// The run is cleared whether or not it was recorded,
											// so the next stopped point starts a fresh run.
											stopCarAllList.clear();
									        
									}
								}}
							}
							}
							catch(Exception e ){
								
								
							}
						
			
		}
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			System.out.println("轨迹数据请求for完成==="+formatter.format(new Date ()));
			
			
			//计算显示时间
			double minutes = (double) timetotal/1000/60/60;
			
			System.out.println("转换成小时"+minutes);
			
			// The whole part of the hours is kept, and the fraction times 60 gives the minutes.
			// Example: 1.5 becomes "1" and 0.5 * 60 = 30.0, so Traveltime is "1时30分".
			String[]jieguo1 = String.valueOf(minutes).split("\\.");
			
			System.out.println("小时:"+jieguo1[0]);
			System.out.println("分钟:"+jieguo1[1]);
			String[]jieguo2 =String.valueOf( Double.valueOf(("0."+jieguo1[1])).doubleValue()*60).split("\\.");//分
	
			
			
			String Traveltime = (jieguo1[0]+"时"+jieguo2[0]+"分");
			
			System.out.println("时间是:"+Traveltime);
			
			String fsong=String.valueOf((double)timetotal);

			// lc divided by hours gives the average speed. It is NaN when both are 0.
			double sjjiSpeed = (double) lc /minutes;
			
			//平均油耗 为   油耗/里程
			double ppppp = ((double)youhao/(double)lc)*100;
			
			// new BigDecimal throws NumberFormatException for NaN or infinity. So when lc is 0,
			// the outer catch takes over and the EXData fields from here on keep their old values.
			EXData.allOil=String.valueOf(new BigDecimal(youhao ).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.meanOil=String.valueOf(new BigDecimal(ppppp ).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.travelTime=Traveltime;
	
			EXData.maxSpeed=String.valueOf(new BigDecimal(maxSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.range=String.valueOf(new BigDecimal(lc).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			
			if(String.valueOf(new BigDecimal(sjjiSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()).equals("NaN")){
				EXData.meanSpeed ="0";
			}else{
				EXData.meanSpeed=String.valueOf(new BigDecimal(sjjiSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}
			
			
			System.out.println("时间戳=="+timetotal+"\n"+"平均速度=="+sjjiSpeed+"\n"+"百公里油耗=="+ppppp+"\n"+"行驶里程=="+lc+"油耗量"+youhao+"最大速度"+maxSpeed);

			// Scans the passed list, which this method does not fill, for its largest oil value.
			if (list != null) {
				for (int k = 0; k < list.size(); k++) {
					double oil = list.get(k).getOil();
					if (oil > theMaxOil) {
						theMaxOil = oil;
					}
				}
			}
			
	

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
		}

	}

}

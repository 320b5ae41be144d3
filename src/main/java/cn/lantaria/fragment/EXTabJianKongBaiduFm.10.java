package cn.lantaria.fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.SheFangData;
import cn.lantaria.manage.DanVehicleUpdateActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 百度地图
 */
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapStatusChangeListener,BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener,BaiduMap.OnMarkerDragListener{

	private static int SHOW_MAX_SHEBEI=150;
	private TextView marker_message;
	public Vehicle selectVehicle;//地图上显示的设备
	private Button tabmap,tablukuang,tabweixing;//地图上按钮
	private View shebeiInfoWindow;//百度地图自定义内容View
	private Button shebeibt_prev,shebeibt_next;//分页按钮
	private LinearLayout shebeifenyebtnlinear;//物品分页按钮布局
	private Context context;//上下文
	private BaiduMap mBaiduMap;//百度地图操作对象
	private LatLng centerlatlnt;//地图中心
	private LatLng lefttoplatlnt;//地图左上角坐标
	private Marker marker=null;//追踪标记
	private Vibrator mVibrator;
	private int ZHUIZONG_STATE=0;//0意味着无追踪  1意味着追踪
	private ArrayList<Marker> ZHUIZONG_Marker=new ArrayList<Marker>();
	private int currIndex=-1;//当前下标
	private float maxzoom=0;

	public UserSetting userSetting;
	
	LinearLayout tbsm;

	private Handler mainHandler;//主线程Handler

	public void showBaiduInfoWindow(final Marker marker){
		tabmap.setVisibility(View.GONE);
		tabweixing.setVisibility(View.GONE);
		tablukuang.setVisibility(View.GONE);
		System.out
				.print("刷新时长"+userSetting.getInterval());
		View view=null;
		if(marker.getTitle().indexOf("s")>-1){
			shebeiInfoWindow=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_top_baidushebei, null);
			renderVhc(marker,shebeiInfoWindow);
		}else if(marker.getTitle().indexOf("m")>-1){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_top_baidubiaozhu, null);
			renderMarker(marker,view,0);
		}
		else if(marker.getTitle().indexOf("t")>-1){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_baidubiaozhu, null);
			renderMarker(marker,view,1);
		}else if(marker.getTitle().indexOf("z")>-1){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_infowindow, null);
			TextView message=(TextView) view.findViewById(R.id.marker_message);
			String name=marker.getTitle().substring(1);
			message.setText(name);
		}
		/****设备信息窗口start*****/
		if(shebeiInfoWindow!=null){
			shebeiInfoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mBaiduMap.hideInfoWindow();
			}
			});
			mBaiduMap.hideInfoWindow();
			MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(marker.getPosition());
			mBaiduMap.animateMapStatus(center);
			InfoWindow infoWindow=new InfoWindow(shebeiInfoWindow, marker.getPosition(), 0);
			mBaiduMap.showInfoWindow(infoWindow);
		}/***设备信息窗口end*****/
		else if(view!=null){
			view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
			}
			});
			mBaiduMap.hideInfoWindow();
			MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(marker.getPosition());
			mBaiduMap.animateMapStatus(center);
			InfoWindow infoWindow=new InfoWindow(view, marker.getPosition(), 0);
			mBaiduMap.showInfoWindow(infoWindow);
		}
	
	}

	/**
	 * 震动
	 */
	public void startVibrato() {
		if (mVibrator != null){
			mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		}
	}

	/**
	 *分页查看上一个设备
	 */
	public void prevshebei(){
		if(EXData.shebei_map!=null&&EXData.shebei_map.size()>0&&EXData.shebei_marker_baidumap!=null&&EXData.shebei_marker_baidumap.size()>0&&EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
			if(currIndex>0){
				currIndex=currIndex-1;
				int shebeiid=EXData.shebeiId_list.get(currIndex+1);
				if(shebeiid>0){
					shebeibt_prev.setBackgroundResource(R.drawable.map_left);
					shebeibt_next.setBackgroundResource(R.drawable.map_right);
					showSheBeiInfo(shebeiid);
				}
			}else{
				if(currIndex==0){
					currIndex=currIndex-1;
				}
				shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
				shebeibt_next.setBackgroundResource(R.drawable.map_right);
			}
			hideshebeibtnlinear();
		}
	}

	/**
	 * 分页查看下一个设备
	 */
	public void nextshebei(){
		if(EXData.shebei_map!=null&&EXData.shebei_map.size()>0&&EXData.shebei_marker_baidumap!=null&&EXData.shebei_marker_baidumap.size()>0&&EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
			if(currIndex+1==EXData.shebei_map.size()){
				shebeibt_prev.setBackgroundResource(R.drawable.map_left);
				shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
			}else{
				currIndex=currIndex+1;
				int shebeiid=EXData.shebeiId_list.get(currIndex);
				if(shebeiid>0){
					shebeibt_prev.setBackgroundResource(R.drawable.map_left);
					shebeibt_next.setBackgroundResource(R.drawable.map_right);
					showSheBeiInfo(shebeiid);
				}
			}
			hideshebeibtnlinear();
		}
	}

	public void getShebeiIndex(int vhcid){
		try{
		if(currIndex==-1){
			if(EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
				if(EXData.shebeiId_list.indexOf(vhcid)>-1){
					currIndex=EXData.shebeiId_list.indexOf(vhcid);
				}
			}
		}
		if(currIndex>-1){
			shebeifenyebtnlinear.setVisibility(View.VISIBLE);
		}
		}catch(Exception e){

		}
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		centerlatlnt=status.target;
		maxzoom=status.zoom;
		getRigion();
	}

	@Override
	public void onMapClick(LatLng lng) {
		if(tbsm.getVisibility()==View.VISIBLE){
			tbsm.setVisibility(View.GONE);
		}
		mBaiduMap.hideInfoWindow();
		tabmap.setVisibility(View.VISIBLE);
		tabweixing.setVisibility(View.VISIBLE);
		tablukuang.setVisibility(View.VISIBLE);
	}

	//与智能终端相连接获取智能终端下面的设备
	public void DanloadVehiclesByRangeInUser() {
		if(selectVehicle!=null){
	    this.mainHandler.sendEmptyMessage(1);
		if(ZHUIZONG_STATE==1){
			MarkerOptions options=EXBaiduMapTool.addZhuiZongMarker(getActivity(), selectVehicle,false);
			marker=(Marker) mBaiduMap.addOverlay(options);
			ZHUIZONG_Marker.add(marker);
		}
		}
		else{
	   	if(EXData.kind!=1){
	   	 return;
	    }
		}
		String url="http://"+EXData.sip+":89/gpsonline/NBAPI";
	   	HttpUtils httpUtils=new HttpUtils();
	   	RequestParams params=new RequestParams();
	   	if(EXData.kind==0){
		   	if(selectVehicle!=null){
			   	params.addBodyParameter("version","3");
			   	params.addBodyParameter("method","loadVehiclesByRangeInUser");
			   	params.addBodyParameter("uid", ""+EXData.uid);
			   	params.addBodyParameter("key", EXData.key);
			   	params.addBodyParameter("timestamp", ""+EXData.timestamp);
			   	params.addBodyParameter("vid",""+selectVehicle.getId());
			    	double radius=0;
			    	if(mBaiduMap!=null&&centerlatlnt!=null&&lefttoplatlnt!=null){
				    		radius=DistanceUtil.getDistance(lefttoplatlnt,centerlatlnt);
				    		params.addBodyParameter("lng",""+centerlatlnt.longitude);
				    		params.addBodyParameter("lat",""+centerlatlnt.latitude);
			    	}else{
				    		params.addBodyParameter("lng","108.8888");
				    		params.addBodyParameter("lat","34.4444");
			      }
			   	if(EXData.visualvids!=""&&EXData.visualvids.length()>0){
			   		url=url+"?"+EXData.visualvids;
			   	}
			   	params.addBodyParameter("radius", ""+radius);
			   	//按缩放级别计算最大数量
			   	if(EXData.shebei_map!= null&&EXData.shebei_map.size()<10){//数量小于10时
			   		params.addBodyParameter("maxnum", "100");
			   	}else{
				   	if(maxzoom<=6){
				    	params.addBodyParameter("maxnum", "100");
				   	}else if(maxzoom>6&&maxzoom<=11){
				    	params.addBodyParameter("maxnum", "500");
				   	}else{
				    		params.addBodyParameter("maxnum", "1000");
				  	 }
			   	}
			 }
		   }else if(EXData.kind==1){
			     params.addBodyParameter("version", ""+EXData.version);
			     params.addBodyParameter("method", "loadVehiclesInVehicle");
			     params.addBodyParameter("vid", ""+EXData.vid);
			     params.addBodyParameter("key", EXData.key);
			     params.addBodyParameter("timestamp", ""+EXData.timestamp);
		   }else if(EXData.kind==-1){
			   if(selectVehicle!=null){
			     params.addBodyParameter("version", ""+EXData.version);
			     params.addBodyParameter("method", "loadVehiclesInVehicle");
			     params.addBodyParameter("vid", ""+selectVehicle.getId());
			     params.addBodyParameter("key", "experience");
			     params.addBodyParameter("timestamp", ""+EXData.timestamp);
			    System.out.println(url+"?version="+EXData.version+"&method=loadVehiclesInVehicle&vid="+selectVehicle.getId()+"&key=experience&timestamp="+ EXData.timestamp);
			   }
		   }
		  	 	 httpUtils.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {
			   @Override
			   public void onFailure(HttpException error, String msg) {
				   GlobalApplication.activitylist.size();
			   }
			   @Override
			   public void onSuccess(ResponseInfo<String> info) {
				   try{
				   if(GlobalApplication.activitylist.size()>1){
				    		if(info!=null){
				    			String result=info.result;
				    			if(result!=null){
				    			JSONObject json=HelpUtil.getJSONObject(result);
				  	   			JSONArray list=json.getJSONArray("data");
				  	   			for(int i=0;i<list.length();i++){
					    				FragmentActivity activity=getActivity();
					    				if(activity==null){
					    					break;
					    				}
					    				JSONObject jobj=list.getJSONObject(i);
					    				Vehicle v=EXData.jsonObjToVhcByKind(jobj, EXData.kind);
					    				//获取防拆范围/位置
					    				if(EXData.kind!=1){//平台  -- 1代表终端模式
							    				int setdis=jobj.getInt("stopDefDis");
							    				double setlat=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    				double setlng=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    				int vid=jobj.getInt("id");
							    				sheFangUpdata(setdis,setlat,setlng,vid);
					    				}else{//终端
							    				int setdis=jobj.getInt("stopDefDis");
							    				if(EXData.shefangVhcId.size()==0){
							    					if(setdis>0&&setdis<=5000){//存在设定时
							    							SheFangData sfd=new SheFangData();
							    							sfd.setVhcId(jobj.getInt("id"));
							    							sfd.setDis(setdis);
							    							double setlat=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    							sfd.setLat(setlat);
							    							double setlng=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    							sfd.setLng(setlng);
							    							EXData.shefangVehicle .add(sfd);
							    							EXData.shefangVhcId.add(jobj.getInt("id"));
							    					}
							    				}else{
							    					int setdis1=jobj.getInt("stopDefDis");
							    					double setlat1=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    					double setlng1=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    					int vid1=jobj.getInt("id");
							    					sheFangUpdata(setdis1,setlat1,setlng1,vid1);
							    				}
					    				}
				     	if(v!=null){
				     		if(v.isOnline()){
				     			if(EXData.onlinevhccount.indexOf(v.getId())==-1){
				     				HelpUtil.addOnlineId(EXData.shebeiId_list, v.getId());
				     			}
				     		}else{
				     			HelpUtil.removeInteger(EXData.onlinevhccount, v.getId());
				     		}
				     	}
				     	if(selectVehicle==null){
				     		  if(v.getLat()>0&&v.getLng()>0){
				     		      addSheBeiToMap(activity,v);
				     		      MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     		      mBaiduMap.animateMapStatus(center);
				     				selectVehicle=v;
				     				EXData.currvhc=selectVehicle;
				     				mainHandler.sendEmptyMessage(3);
				     			}
				     	}else{
				     			if(selectVehicle.getId().intValue()==v.getId().intValue()){//若是当前车辆
				     				addSheBeiToMap(activity,v);
				     			      if(EXData.kind==1){//终端模式
				     			    	  MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     			    	  mBaiduMap.animateMapStatus(center);
				     				  }else{
				     					   if(ZHUIZONG_STATE==1){//存在追踪
					     				      MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
					     				      mBaiduMap.animateMapStatus(center);
				     					   }
				     				}
				     				selectVehicle=v;
				     				showSheBeiInfo(v.getId());//显示信息
				     			}else{
				     				if(userSetting.getShowOtherSheBei()){//用户设置是否请求其它物品
				     					if(EXData.shebei_marker_baidumap.get(""+v.getId())==null&&EXData.shebei_marker_baidumap.size()>=SHOW_MAX_SHEBEI){//超过上限不显示
							    			continue;
							    		}else{
				     						addSheBeiToMap(activity,v);
				     						if(EXData.kind==1){//终端模式
				     							MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     								mBaiduMap.animateMapStatus(center);
				     						}
				     					}
				     				}
				     			}
				     		}
                }
		 		     	Intent intent=new Intent();
		   	 		 	intent.setAction("cn.lantaria.vhc.fenzu.refresh");
		   	 		    getActivity().sendBroadcast(intent);
						EXData.timestamp=json.getLong("timestamp");
						//街景与导航都需要所选车辆位置
						Intent intent1=new Intent();
						intent1.setAction("cn.lantaria.vhc.jiejing.refresh");
						intent1.putExtra("lat",selectVehicle.getLat().doubleValue()+selectVehicle.getLat_xz().doubleValue());
						intent1.putExtra("lng",selectVehicle.getLng().doubleValue()+selectVehicle.getLng_xz().doubleValue());
						getActivity().sendBroadcast(intent1);
						Intent intent2=new Intent();
						intent2.setAction("cn.lantaria.map.daohang");
						intent2.putExtra("lat",selectVehicle.getLat().doubleValue()+selectVehicle.getLat_xz().doubleValue());
						intent2.putExtra("lng",selectVehicle.getLng().doubleValue()+selectVehicle.getLng_xz().doubleValue());
						getActivity().sendBroadcast(intent2);
				    			}
				    		}
				   }
				   }catch(Exception e){

				   }
			   }
		});
	}
	public void sheBeiGuanLi(){
		if(EXData.utype!=-1&&EXData.utype!=10){
			if(JsonUitl.is(103000)||JsonUitl.is(103030)||JsonUitl.is(992010)||
					JsonUitl.is(992020)||JsonUitl.is(992030)||JsonUitl.is(992060)||JsonUitl.is(992070)){
				EXData.updateChePai=false;
				Intent intent=new Intent(context, DanVehicleUpdateActivity.class);
				intent.putExtra("name", selectVehicle.getOwner());
				intent.putExtra("phone", selectVehicle.getPhone());
				intent.putExtra("sim", selectVehicle.getSim());
				intent.putExtra("vhcId",selectVehicle.getId());
				intent.putExtra("vhcGprs", selectVehicle.getGprs());
				intent.putExtra("vhcName", selectVehicle.getName());
				context.startActivity(intent);
			}
		}else{
			ToastUtils.show(context,context.getResources().getString(R.string.powershebei));
		}
	}
	
	//高德导航
	public void autonAvi(
			   com.amap.api.maps.model.LatLng chezai,com.amap.api.maps.model.LatLng shoujig){
		
		
		Poi startPoi=new Poi("我的位置",chezai,"");
		Poi endPoi = new Poi("车的位置", shoujig, "");
       AmapNaviParams para = new AmapNaviParams(startPoi,null,endPoi,
                AmapNaviType.DRIVER);
       AmapNaviPage.getInstance().showRouteActivity(context,
                para, new naviInfoCallback());
	}
	
}

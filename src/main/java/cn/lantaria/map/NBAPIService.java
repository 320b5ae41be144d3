/*
 * Builds JavaScript calls that drive a map page inside an Android WebView, and formats vehicle
 * status text for that page. Marker, photo and vehicle data become javascript: URLs whose string
 * arguments pass through jsString; these URLs are then loaded directly or posted to the WebView's
 * thread. Helper methods classify a vehicle's state from its info text, speed and receive time,
 * pick an icon name from that state, and round directions. The tip builders read per-user display
 * settings through UserSettingDB and EXData. They and the overlay methods rely on the static
 * context, so setGpsMobileService must be called before them.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.GpsEvent;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.HttpUtil;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class NBAPIService{

	/**
	 * Base address for query. It is prepended to "NBAPI?version=", so it must be set before query
	 * is called.
	 */
	public static String url;
	
	/**
	 * Shared Activity set by setGpsMobileService. The overlay methods use it for direction text
	 * even though they receive their own context, and the tip builders use it for every string and
	 * for the settings lookup.
	 */
	private static Activity context;

	public static void setGpsMobileService(Activity context){
		NBAPIService.context = context;
	}
	
	/**
	 * 添加单个marker
	 * @param marker
	 */
	public static void addMarkerByid(MapMarker marker, WebView webView){
		// A null marker is ignored. A null latitude or longitude is sent as 0 rather than left out
		// of the call.
		if (marker != null) {
			double	lat = 0;
			double	lng = 0;
			if(marker.getLat() != null){
				lat = marker.getLat();
			}
			if(marker.getLng() != null){
				lng = marker.getLng();
			}
			String name = marker.getName();
			// Unlike addAllMarkers, this call passes the marker's gid as a seventh argument.
			// loadUrl runs directly here, so the caller must already be on the WebView's thread.
			String url = "javascript:addMarker(\"" + jsString(marker.getIcon()) + "\"," + lat + "," + lng + "," + marker.getId() + ",\"" + jsString(marker.getName()) + "\",\""+ jsString(marker.getRemark()) + "\"," + marker.getGid() + ")";
			webView.loadUrl(url);
			System.out.println("url::"+url);
		}
	}
	
	/**
	 * 添加所有marker
	 * @param markers
	 */
	public static void addAllMarkers(List<MapMarker> markers,WebView webView){
		// A null or empty list or a null WebView does nothing, and null entries are skipped.
		if(markers!=null && markers.size()!=0){
			if(webView != null){
				for(int i=0;i<markers.size();i++){
					MapMarker marker = markers.get(i);
					if (marker != null) {
						double	lat	= 0;
						double	lng = 0;
						if(marker.getLat() != null){
							lat = marker.getLat();
						}
						if(marker.getLng() != null){
							lng = marker.getLng();
						}
						// Sends six arguments only: icon, coordinates, id, name and remark,
						// without the gid that addMarkerByid sends.
						String url = "javascript:addMarker(\"" + jsString(marker.getIcon()) + "\"," + lat + "," + lng + "," + marker.getId() + ",\"" + jsString(marker.getName()) + "\",\"" + jsString(marker.getRemark()) + "\")";
						webView.loadUrl(url);
						System.out.println("url:0"+url);
					}
				}
			}
		}
	}
	
	/**
	 * 添加图片标注
	 * @param photo
	 */
	public static void addPhotoMarker(VhcPhoto photo,WebView webView){
		if (photo != null) {
			double	lat = 0;
			double	lng = 0;
			if(photo.getLat() != null){
				lat = photo.getLat();
			}
			if(photo.getLng() != null){
				lng = photo.getLng();
			}
			// The creation time is formatted with UtilData.df before escaping, so the page
			// receives display text rather than a raw timestamp.
			String takeTime = UtilData.df.format(photo.getCreatetime());
			String url = "javascript:addPhotoMarker(\"" + jsString(photo.getSubpath()) + "\"," + lat + "," + lng + "," + photo.getId() + ",\"" + jsString(takeTime) + "\",\"" + jsString(photo.getPosinfo()) + "\")";
			webView.loadUrl(url);
			System.out.println("添加图片位置url::"+url);
		}
	}

	/**
	 * 转换为 JavaScript 字符串字面量内容
	 * @param value
	 * @return
	 */
	private static String jsString(Object value) {
		// String.valueOf turns null into the text "null", so a missing name or remark appears as
		// that word on the page instead of failing.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '%' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 查询
	 * @param source
	 * @param uid
	 */
	public static String query(String source,int uid){
		System.out.println("-----NBAPI.query-----");
		String key = "YOUR_NBAPI_KEY";
		// Both arguments are replaced: uid by UtilData.id, and source by the vehicle-tree request
		// built on the next line. Callers' values therefore have no effect.
		uid = UtilData.id;
		
		source = GpsEvent.loadVehicleTreeInUser+"&uid="+uid+"&key="+key;
		// Returns whatever HttpUtil.queryStringForPost gives for url + "NBAPI?version=" + the
		// built request. If url is unset, the address starts with "null".
		return HttpUtil.queryStringForPost(url+"NBAPI?version="+source);
	}

	/**
	 * 解析xml文件
	 * @param url
	 * @return
	 */
	public static void parseXML(String url, DefaultHandler handler) {
		// The url argument is read as XML text itself, through a StringReader, and is not fetched
		// as an address.
		StringReader sr = new StringReader(url);
		InputSource is = new InputSource(sr);
		SAXParserFactory factory = SAXParserFactory.newInstance();// 新建工厂对象
		SAXParser saxParser;
		try {
			saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();// 创建一个解析xml的读取对象
			// 禁止加载外部实体
			try {
				// Turning off external general and parameter entities keeps the parser from
				// loading anything outside the given text. If a parser rejects these features,
				// parsing still goes ahead.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时继续解析
			}
			xmlReader.setContentHandler(handler);
			// Results reach the caller only through the handler's callbacks. Configuration, SAX
			// and IO errors are printed and swallowed, so the handler may hold partial data after
			// a failure.
			xmlReader.parse(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算车辆状态类型值
	 * @param info
	 * @param speed
	 * @param recvDate
	 * @return (-1:无效定位 0:正常 1:停车 2:不在线 3:超速 4:停车超时 5:不在线且停车超时 10:状态过期)
	 */
	public static int getIconState(String info,float speed,Date recvDate){
		// Starts as 0 (moving) and is refined below. The returned codes are the ones listed in the
		// Javadoc.
		int vhcStateType = 0;
		if(recvDate != null){
			Date now = new Date();
			long diff = now.getTime() - recvDate.getTime();
			// A receive time older than ten minutes (600000 ms) returns 10 at once, ahead of every
			// text check, including invalid positioning.
			if(diff>1000*60*10){
				return 10;
			}
		}
		if(info!=null){
			// indexOf(...)>0 counts only a match after the first character, so info that begins
			// with one of these phrases falls through to the speed test. The offline phrases take
			// priority over the parking-timeout phrase, which takes priority over the speeding
			// phrase.
			if(info.indexOf("不在线")>0 || info.indexOf("掉线")>0){
				vhcStateType = 2;
			}else if(info.indexOf("停车超时")>0){
				vhcStateType = 4;
			}else if(info.indexOf("速报警")>0){
				vhcStateType = 3;
			}else{
				// A speed above 0.5 counts as moving (0); anything else, including exactly 0.5,
				// counts as parked (1).
				if(speed>0.5){
					vhcStateType = 0;
				}else{
					vhcStateType = 1;
				}
			}
			// State 4 already covers every other case where the parking-timeout text is found, so
			// 5 is reached only when the offline branch set 2. For example, info "x不在线停车超时" gives
			// 5.
			if(vhcStateType!=4 && vhcStateType!=3 && info.indexOf("停车超时")>0){
				vhcStateType = 5;
			}
		}else{
			if(speed>0.5){
				vhcStateType = 0;
			}else{
				vhcStateType = 1;
			}
		}
		//-1:无效定位
		if(info!=null && info.indexOf("无效定位")>-1){
			vhcStateType = -1;
		}
		return vhcStateType;
	}

	/**
	 * 根据状态类型获取图标名称
	 * @param stateType
	 * @param id
	 * @return
	 */
	public static String getVhcIcon(int stateType,int id){
		String vhcIcon = "";
		// Values above 200 drop by 100; for example, 205 becomes 105. That matches no branch
		// below, so it ends as gray_ plus the id.
		if(stateType>200)stateType=stateType-100;
		if(stateType == 0){
			vhcIcon = "green_"+id;
		}else if(stateType == 1){
			vhcIcon = "red_"+id;
		}else if(stateType == 2){
			vhcIcon = "yellow_"+id;
		}else if(stateType == 3){
			vhcIcon = "pink_"+id;
		}else if(stateType == 4){
			vhcIcon = "blue_"+id;
		}else if(stateType == 5){
			vhcIcon = "gray_"+id;
		}else if(stateType == 6){
			// Only state 6 returns a name without the id suffix.
			vhcIcon = "stopalarm";
		}else{
			vhcIcon = "gray_"+id;
		}
		return vhcIcon;
	}

	/**
	 * Integer division rounds the heading toward zero to a multiple of 45: 100 becomes 90, 359
	 * becomes 315, and 44 becomes 0.
	 */
	public static int getDiscriptionInt(int direct) {// 判断方向
		return direct / 45 * 45;
	}

	/////////////////////////////////////////////////
	//////////////地图的相关控制///////////////////////
	/////////////////////////////////////////////////

	/**
	 * 将地图移动到车辆位置
	 * @param webView
	 * @param lat
	 * @param lng
	 */
	public static void animate(final WebView webView,final Float lat,final Float lng){
		// The work is posted so that loadUrl runs on the WebView's thread, whatever thread calls
		// animate.
		webView.post(new Runnable() {
             @Override
             public void run() {
            	 // A 0 in either coordinate is treated as no position, so the map is neither
            	 // panned nor zoomed. Otherwise it pans to the point and then sets zoom level 13.
            	 if(lat != 0 && lng != 0){
	    			webView.loadUrl("javascript:panToPoint("+String.valueOf(lat)+", "+String.valueOf(lng)+");");
   				 	webView.loadUrl("javascript:setZoom(13)");
            	 }
             }
         });
	}
	
	//根据车辆id定位
	public static void addOverlayById(final Activity context,final WebView webView, List<Vehicle> allVhcs, int vid){
		// Only the first vehicle whose id equals vid is used. A null or empty list leaves the map
		// unchanged.
		double lat = 0;
		double lng = 0;
		if (allVhcs != null && allVhcs.size() != 0) {
			
			Vehicle vhc = null;
			for(Vehicle vps : allVhcs){
				if(vid == vps.getId()){
					vhc = vps;
					break;
				}
			}
			if(vhc == null){
				return;
			}
			//获取车辆位置坐标
			if(vhc.getLat() != null){
				// The correction from getLat_xz/getLng_xz is added to the raw coordinate. A null
				// coordinate stays 0, which later suppresses the pan.
				lat = vhc.getLat() + vhc.getLat_xz();
			}
			if(vhc.getLng() != null){
				lng = vhc.getLng() + vhc.getLng_xz();
			}
			String info = vhc.getInfo();
			// Null info and empty info both show the noLocationInfo string.
			if(info==null){
				info = context.getString(R.string.noLocationInfo);	
			}else if("".equals(info)){
				info = context.getString(R.string.noLocationInfo);
			}
			// The static context, not the context argument, supplies the direction text.
			String disc = UtilData.getDiscriptionString(NBAPIService.context,vhc.getDirect(),vhc.getSpeed());
			String imgName = UtilData.getDrawableName(vhc);
			
			double temp = vhc.getTemp();
			// When HelpUtil.CheckCalcTemp returns true for the reading, 0 is sent instead of the
			// temperature.
			if(HelpUtil.CheckCalcTemp(vhc.getTemp())){
				temp = 0;
			}  

			// Final copies let the posted Runnable read the corrected coordinates.
			final double latrer = lat;
			final double lngrer = lng;
			// Argument order for addBeforeRemove: .gif icon path under the asset pic folder, lat,
			// lng, id, name, info, receive time, speed, oil, temperature, state, direction. The
			// state is sent untranslated here, unlike in addOverlay.
			final String  url = "javascript:addBeforeRemove(\"file:///android_asset/pic/" + jsString(imgName) + ".gif\"," + lat + "," + lng + "," + vhc.getId() + ",\"" + jsString(vhc.getName()) + "\",\"" + jsString(info) + "\",\""
					+ jsString(vhc.getRecvtime()) + "\"," + vhc.getSpeed() + "," + vhc.getOil() + "," + temp + ",\""
					+ jsString(vhc.getState()) + "\",\"" + jsString(disc) + "\");";
			webView.post(new Runnable() {
				@Override
				public void run() {
					// The overlay call is queued before the pan, so the marker is added first and
					// the map then centers on it when both coordinates are nonzero.
					webView.loadUrl(url);
					if(latrer != 0 && lngrer != 0){
						webView.loadUrl("javascript:panToPoint("+latrer+", "+lngrer+");");
					}
				}
			});
		}
	}

	/**
	 * 批量添加覆盖物
	 * @param allVhcs
	 */
	public static void addOverlay(final Activity context,final WebView webView,List<Vehicle> allVhcs){
		// Each vehicle gets its own posted Runnable. Posts run in order, so markers are added in
		// list order, and null entries are skipped.
		if(allVhcs!=null && allVhcs.size()!=0){
				for(int i=0;i<allVhcs.size();i++){
					Vehicle vhc = allVhcs.get(i);
					if (vhc != null) {
						double lat = 0;
						double lng = 0;
						//获取车辆位置坐标
						if(vhc.getLat() != null){
							lat = vhc.getLat() + vhc.getLat_xz();
						}
						if(vhc.getLng() != null){
							lng = vhc.getLng() + vhc.getLng_xz();
						}
						String info = vhc.getInfo();
						if(info==null){
							info = context.getString(R.string.noLocationInfo);	
						}else if("".equals(info)){
							info = context.getString(R.string.noLocationInfo);
						}
						
						String disc = UtilData.getDiscriptionString(NBAPIService.context,vhc.getDirect(),vhc.getSpeed());
						String vhcSatue = vhc.getState();
						// The state text is replaced by its English or Traditional Chinese form
						// when AttrToEnglish reports en-US or zh-TW. Other locales keep the
						// original text.
						if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
							vhcSatue = AttrToEnglish.stateReplace(vhcSatue);
						}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
							vhcSatue = AttrToEnglish.stateReplaceTw(vhcSatue);
						}
						String imgName = UtilData.getDrawableName(vhc);
						
						double temp = vhc.getTemp();
						if(HelpUtil.CheckCalcTemp(vhc.getTemp())){
							temp = 0;
						}  

						final String  url = "javascript:addBeforeRemove(\"file:///android_asset/pic/" + jsString(imgName) + ".gif\"," + lat + "," + lng + "," + vhc.getId() + ",\"" + jsString(vhc.getName()) + "\",\"" + jsString(info) + "\",\""
								+ jsString(vhc.getRecvtime()) + "\"," + vhc.getSpeed() + "," + vhc.getOil() + "," + temp + ",\""
								+ jsString(vhcSatue) + "\",\"" + jsString(disc) + "\");";
						webView.post(new Runnable() {
							
							@Override
							public void run() {
								webView.loadUrl(url);
							}
						});
					}
			}
		}else{
			// Null or empty input only prints the list and makes no call to the page.
			System.out.println("allVhc:"+allVhcs);
		}
	}
	
	/**
	 * 不带名字,为提高效率
	 * @param context
	 * @param webView
	 * @param allVhcs
	 */
	public static void addOverlayNoName(final Activity context,final WebView webView,List<Vehicle> allVhcs){
		// Same steps as addOverlay, but the page function is addBeforeRemoveNoName. The name is
		// still passed in the same position, so the argument order matches addBeforeRemove.
		if(allVhcs!=null && allVhcs.size()!=0){
				for(int i=0;i<allVhcs.size();i++){
					Vehicle vhc = allVhcs.get(i);
					if (vhc != null) {
						double lat = 0;
						double lng = 0;
						//获取车辆位置坐标
						if(vhc.getLat() != null){
							lat = vhc.getLat() + vhc.getLat_xz();
						}
						if(vhc.getLng() != null){
							lng = vhc.getLng() + vhc.getLng_xz();
						}
						String info = vhc.getInfo();
						if(info==null){
							info = context.getString(R.string.noLocationInfo);	
						}else if("".equals(info)){
							info = context.getString(R.string.noLocationInfo);
						}
						
						String disc = UtilData.getDiscriptionString(NBAPIService.context,vhc.getDirect(),vhc.getSpeed());
						String vhcSatue = vhc.getState();
						if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
							vhcSatue = AttrToEnglish.stateReplace(vhcSatue);
						}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
							vhcSatue = AttrToEnglish.stateReplaceTw(vhcSatue);
						}
						String imgName = UtilData.getDrawableName(vhc);
						
						double temp = vhc.getTemp();
						if(HelpUtil.CheckCalcTemp(vhc.getTemp())){
							temp = 0;
						}  

						final String  url = "javascript:addBeforeRemoveNoName(\"file:///android_asset/pic/" + jsString(imgName) + ".gif\"," + lat + "," + lng + "," + vhc.getId() + ",\"" + jsString(vhc.getName()) + "\",\"" + jsString(info) + "\",\""
								+ jsString(vhc.getRecvtime()) + "\"," + vhc.getSpeed() + "," + vhc.getOil() + "," + temp + ",\""
								+ jsString(vhcSatue) + "\",\"" + jsString(disc) + "\");";
						webView.post(new Runnable() {
							
							@Override
							public void run() {
								webView.loadUrl(url);
							}
						});
					}
			}
		}else{
			System.out.println("allVhc:"+allVhcs);
		}
	}

	/**
	 * 生成tip显示的文字信息
	 * @param vhc
	 * @param mapMil
	 * @param cp
	 * @return vhcInfo
	 */
	public static String getMapVhcShowmsg(Vehicle vhc, Double mapMil, int cp){
		// Returns empty text for a null vehicle, or when no settings exist for EXData.uid and
		// EXData.kind. A setting field must equal 0 for its line to show; null or any other value
		// hides it.
		String vhcInfo = "";
		if(vhc == null){
			return vhcInfo;
		}
		UserSetting userSetting=UserSettingDB.getInstance(context.getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
		if(userSetting == null){
			return vhcInfo;
		}

		//车辆时间
		String recvTime = vhc.getRecvtime() == null ? null : vhc.getRecvtime().trim();
		if(userSetting.getShebeitime()!=null && userSetting.getShebeitime()==0){
			if(recvTime!=null && !"".equals(recvTime)){
				// A time whose first four characters contain 1900 or 1989 adds nothing, so such
				// times are hidden rather than printed.
				if(recvTime.substring(0,4).contains("1900") || recvTime.substring(0,4).contains("1989")){
					vhcInfo += "" + "";
				}else{
					try {
						vhcInfo +=context.getString(R.string.time)  + recvTime + "\n";
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				vhcInfo += context.getString(R.string.time) + context.getString(R.string.noTimeInfo) + "\n";
			}
		}
		//车速
		if(userSetting.getSpeed()!=null && userSetting.getSpeed()==0){
			if(vhc.getSpeed()!=null){
				// The speed is padded with spaces so the direction follows on the same line.
				vhcInfo += context.getString(R.string.speed) + vhc.getSpeed() + "km                       ";
			}else{
				vhcInfo += context.getString(R.string.speed) + context.getString(R.string.noVeoInfo) + "  ";
			}
		}
		//方位
		String disc = UtilData.getDiscriptionString(NBAPIService.context,vhc.getDirect(),vhc.getSpeed());
		vhcInfo += context.getString(R.string.dir) + disc +"\n";
		
		//里程
		if(userSetting.getMil()!=null && userSetting.getMil()==0){
			vhcInfo += context.getString(R.string.dayMileage);
			// Day mileage comes from the mapMil argument, formatted to two decimals by
			// HelpUtil.convertDoubleFix, not from the vehicle.
			String d=HelpUtil.convertDoubleFix(mapMil,2);
			vhcInfo += d+"km"+"              ";//里程
		}
		//GPS状态
		vhcInfo += context.getString(R.string.gpsstate);
		// av 0 means invalid and 1 means effective. Any other value, or null, leaves only the
		// label.
		if(vhc.getAv()!=null && vhc.getAv()==0){
			vhcInfo += context.getString(R.string.gpsinvalid) + "  ";
		}else if(vhc.getAv()!=null && vhc.getAv()==1){
			vhcInfo += context.getString(R.string.gpseffective) + "  ";
		}
		vhcInfo += "\n";

		//总里程
		if(null!= userSetting.getTotaldis()&&userSetting.getTotaldis()==0){
			vhcInfo += context.getString(R.string.totalMileage);
			vhcInfo += vhc.getTotalDistance() + "km";
			vhcInfo += "\n";
		}
		//油量
		if(userSetting.getOil()!=null && userSetting.getOil()==0){
			vhcInfo += context.getString(R.string.oil);
			if(!(vhc.getOil()==null)){
				vhcInfo += vhc.getOil() + "L";
			}
			// Tank readings 1 and 2 are listed only when above 0.
			if(!(vhc.getOil1()==null || vhc.getOil1()<=0)){
				vhcInfo +=  context.getString(R.string.oil).replace(":","") + "1:" + vhc.getOil1() + "L ";
			}
			if(!(vhc.getOil2()==null || vhc.getOil2()<=0)){
				vhcInfo +=  context.getString(R.string.oil).replace(":","") + "2:" + vhc.getOil2() + "L ";
			}
			// When both tank readings are exactly 0, the getOilMN1/getOilMN2 values are shown as
			// whole numbers in parentheses, for example (12/30).
			if((!(vhc.getOil1()==null || vhc.getOil2()==null)) && (vhc.getOil1()==0 && vhc.getOil2()==0)){
				vhcInfo += "("+vhc.getOilMN1().intValue()+"/"+vhc.getOilMN2().intValue()+") ";
			}
			vhcInfo += "\n";
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("shuangyouxiang", Activity.MODE_PRIVATE); 
		// The double-tank line appears only when the private preference file stores 1 under
		// "syouxiang" plus the user id. If either tank value is null, the line shows zeros.
		int syx = sharedPreferences.getInt("syouxiang"+EXData.uid, 0);  
		if(syx == 1){
			if(vhc.getVal1() != null && vhc.getVal2() != null){
				vhcInfo += context.getString(R.string.doubleoilss)+":\t"+context.getString(R.string.tank1)+vhc.getVal1()+"L("+vhc.getP1().intValue()+")\t"+context.getString(R.string.tank2)+vhc.getVal2()+"L("+vhc.getP2().intValue()+")\n";
			}else{
				vhcInfo += context.getString(R.string.doubleoilss)+":\t"+context.getString(R.string.tank1)+0+"L(0)\t"+context.getString(R.string.tank2)+0+"L(0)\n";
			}
		}
		//温度
		if(userSetting.getTemp()!=null && userSetting.getTemp()==0){
			vhcInfo += context.getString(R.string.temp);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp(),0,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp1(),1,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp2(),2,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp3(),3,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp4(),4,context);
			vhcInfo +="\n";
		}
		//经纬度
		if(userSetting.getLatlng()!=null && userSetting.getLatlng()==0){
			vhcInfo += context.getString(R.string.latlng) + ":";
			vhcInfo += vhc.getLat() + "," + vhc.getLng() +"  ";
			vhcInfo += "\n";
		}
		// cp indexes EXData.pingjunsudu and must be in range. A value containing ∞ is printed as
		// ∞; otherwise it is parsed and rounded, so "42.6" gives 43 km/h.
		if(EXData.pingjunsudu.get(cp).contains("∞")){
			vhcInfo += "平均速度:" +"∞km/h"+"\n";	
		}else{
			vhcInfo += "平均速度:" +Math.round(Double.parseDouble(EXData.pingjunsudu.get(cp)))+"km/h"+"\n";
		}
		//车辆状态
		if(userSetting.getState()!=null && userSetting.getState()==0){
			String vhcSatue=vhc.getState();
			if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
				vhcSatue = AttrToEnglish.stateReplace(vhcSatue);
			}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
				vhcSatue = AttrToEnglish.stateReplaceTw(vhcSatue);
			}
			vhcInfo += context.getString(R.string.state) + vhcSatue + "\n";
		}	
		//位置信息
		if(userSetting.getLocation()!=null && userSetting.getLocation()==0){
			String info = context.getString(R.string.position);
			// The location text is trimmed, and empty text is replaced by the noPosInfo string.
			String pos = vhc.getInfo() == null ? null : vhc.getInfo().trim();
			if(pos!=null && !"".equals(pos)){
				info += pos;
			}else{
				info += context.getString(R.string.noPosInfo);
			}
			vhcInfo += info;
		}

		return vhcInfo;
	}

	/**
	 * 生成tip显示的文字信息
	 * @param vhc
	 * @return vhcInfo
	 */
	public static String getMapVhcShowmsg(Vehicle vhc){
		// Shorter variant: no average-speed or double-tank line, day mileage from vhc.getDistance
		// without units, and the state placed right after the time.
		String vhcInfo = "";
		if(vhc == null){
			return vhcInfo;
		}
		UserSetting userSetting=UserSettingDB.getInstance(context.getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
		if(userSetting == null){
			return vhcInfo;
		}

		//车辆时间
		String recvTime = vhc.getRecvtime() == null ? null : vhc.getRecvtime().trim();
		if(userSetting.getShebeitime()!=null && userSetting.getShebeitime()==0){
			if(recvTime!=null && !"".equals(recvTime)){
				if(recvTime.substring(0,4).contains("1900") || recvTime.substring(0,4).contains("1989")){
					vhcInfo += "" + "";
				}else{
					try {
						vhcInfo +=context.getString(R.string.time)  + recvTime + "\n";
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				vhcInfo += context.getString(R.string.time) + context.getString(R.string.noTimeInfo) + "\n";
			}
		}
		//车辆状态
		if(userSetting.getState()!=null && userSetting.getState()==0){
			String vhcSatue=vhc.getState();
			if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
				vhcSatue = AttrToEnglish.stateReplace(vhcSatue);
			}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
				vhcSatue = AttrToEnglish.stateReplaceTw(vhcSatue);
			}
			vhcInfo += context.getString(R.string.state) + vhcSatue + "\n";
		}
		//车速
		if(userSetting.getSpeed()!=null && userSetting.getSpeed()==0){
			if(vhc.getSpeed()!=null){
				vhcInfo += context.getString(R.string.speed) + vhc.getSpeed() + "  ";
			}else{
				vhcInfo += context.getString(R.string.speed) + context.getString(R.string.noVeoInfo) + "  ";
			}
		}
		//油量
		if(userSetting.getOil()!=null && userSetting.getOil()==0){
			vhcInfo += context.getString(R.string.oil);
			if(!(vhc.getOil()==null)){
				vhcInfo += vhc.getOil() + " ";
			}
			if(!(vhc.getOil1()==null || vhc.getOil1()<=0)){
				vhcInfo +=  context.getString(R.string.oil).replace(":","") + "1:" + vhc.getOil1() + "  ";
			}
			if(!(vhc.getOil2()==null || vhc.getOil2()<=0)){
				vhcInfo +=  context.getString(R.string.oil).replace(":","") + "2:" + vhc.getOil2() + "  ";
			}
			if((!(vhc.getOil1()==null || vhc.getOil2()==null)) && (vhc.getOil1()==0 && vhc.getOil2()==0)){
				vhcInfo += "("+vhc.getOilMN1().intValue()+"/"+vhc.getOilMN2().intValue()+") ";
			}
		}
		//里程
		if(userSetting.getMil()!=null && userSetting.getMil()==0){
			vhcInfo += context.getString(R.string.dayMileage);
			vhcInfo += vhc.getDistance() + " ";
			System.out.println("当日里程2="+vhc.getDistance());
		}
		//总里程
		if(null!= userSetting.getTotaldis()&&userSetting.getTotaldis()==0){
			vhcInfo += context.getString(R.string.totalMileage);
			vhcInfo += vhc.getTotalDistance();
		}
		// One newline closes the speed/oil/mileage group only when at least one of those four
		// settings is 0, so no empty line appears when all are hidden.
		if((userSetting.getSpeed()!=null && userSetting.getSpeed()==0) || 
				(userSetting.getOil()!=null && userSetting.getOil()==0) || 
				(userSetting.getTotaldis()!=null && userSetting.getTotaldis()==0) || 
				(userSetting.getMil()!=null && userSetting.getMil()==0)){
			vhcInfo += " \n";
		}
		//GPS状态
		vhcInfo += context.getString(R.string.gpsstate);
		if(vhc.getAv()!=null && vhc.getAv()==0){
			vhcInfo += context.getString(R.string.gpsinvalid) + "  ";
		}else if(vhc.getAv()!=null && vhc.getAv()==1){
			vhcInfo += context.getString(R.string.gpseffective) + "  ";
		}
		//温度
		if(userSetting.getTemp()!=null && userSetting.getTemp()==0){
			vhcInfo += context.getString(R.string.temp);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp(),0,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp1(),1,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp2(),2,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp3(),3,context);
			vhcInfo += HelpUtil.CalcTemp(vhc.getTemp4(),4,context);
		}
		// Two spaces separate the GPS and temperature part from the coordinates, even when
		// temperature is hidden.
		vhcInfo += "  ";
		//经纬度
		if(userSetting.getLatlng()!=null && userSetting.getLatlng()==0){
			vhcInfo += context.getString(R.string.latlng) + ":";
			vhcInfo += vhc.getLat() + "," + vhc.getLng() +"  ";
		}
		//方位
		String disc = UtilData.getDiscriptionString(NBAPIService.context,vhc.getDirect(),vhc.getSpeed());
		vhcInfo += context.getString(R.string.dir) + disc +"\n";
		//位置信息
		if(userSetting.getLocation()!=null && userSetting.getLocation()==0){
			String info = context.getString(R.string.position);
			String pos = vhc.getInfo() == null ? null : vhc.getInfo().trim();
			if(pos!=null && !"".equals(pos)){
				info += pos;
			}else{
				info += context.getString(R.string.noPosInfo);
			}
			vhcInfo += info;
		}

		return vhcInfo;
	}
}

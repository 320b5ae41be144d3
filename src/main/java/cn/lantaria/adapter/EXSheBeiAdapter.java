/*
 * Builds each vehicle row of a device list: a group header when type is 2, a block of detail lines
 * whose visibility comes from the FenzuBuddleData settings, vehicle values formatted into those
 * lines, a status icon picked by resource name, and four action buttons forwarded to a
 * SubClickListener. setDatas, setList and setSettingBuddle replace state and trigger a redraw.
 * setSettingBuddle must run before the first getView, because getView reads the settings with no
 * null check. When the locale is en-US or zh-TW, the state text is translated through
 * AttrToEnglish.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.data.FenzuBuddleData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class EXSheBeiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Only 1 and 2 are tested: any other value hides the group header like 1 but still shows the
	 * name and icon like 2.
	 */
	private int type; //1表示没有分组,2 设备是根据分组排序并显示分组标题
	private List<Vehicle> list;
	/**
	 * Null until setSettingBuddle runs, yet getView dereferences it for every row.
	 */
	private FenzuBuddleData fenzuBuddleData = null;
	/**
	 * Read at click time, so a listener set after rows are drawn still takes effect; while it is
	 * null, button clicks do nothing.
	 */
	private SubClickListener subClickListener;
	
	
	public EXSheBeiAdapter(Context context,int type) {
		this.context=context;
		this.list = new ArrayList<Vehicle>();
		this.type=type;
	}
	/**
	 * Keeps the caller's list by reference and redraws; setList does the same.
	 */
	public void setDatas(List<Vehicle> list){
		this.list=list;
		this.notifyDataSetChanged();
	}
	public void setSettingBuddle(FenzuBuddleData fenzuBuddleData){
		this.fenzuBuddleData=fenzuBuddleData;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public List<Vehicle> getList(){
		return list;
	}
	
	public void setList(List<Vehicle> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	
	public int getType() {
		return type;
	}
	/**
	 * Does not call notifyDataSetChanged, so visible rows keep the old layout until the next
	 * redraw.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so every visibility setting below starts from the
		// layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.ex_item_shebei, null);
		LinearLayout groups=(LinearLayout) view.findViewById(R.id.ll_group);
		if(2==type){
			TextView tv_group=(TextView) view.findViewById(R.id.tv_groupName);
			// The header shows on row 0 and wherever gid differs from the previous row's, so the
			// list should be sorted by group; gids 5,5,7 give headers on rows 0 and 2 only.
			if(0!=position&&(list.get(position).getGid()==list.get(position-1).getGid())){
				groups.setVisibility(View.GONE);
			}else{
				tv_group.setText(list.get(position).getGname());
			}
		}else{
			groups.setVisibility(View.GONE);
		}
		
		ImageView ico=(ImageView) view.findViewById(R.id.vhc_ico);
		TextView name=(TextView) view.findViewById(R.id.tv_vhcname);
		
		TextView groupnametext=(TextView) view.findViewById(R.id.groupnametext);
		
		LinearLayout linear=(LinearLayout) view.findViewById(R.id.linear);
		/** sim*/
		TextView vhcsimtext=(TextView) view.findViewById(R.id.vhcsimtext);
		/** 方向*/
		TextView vhcdirtext=(TextView) view.findViewById(R.id.vhcdirtext);
		/** 接收时间*/
		TextView vhcrecivetext=(TextView) view.findViewById(R.id.tv_recvtime);
		/** 定位时间*/
		TextView gpstime=(TextView) view.findViewById(R.id.tv_gpstime);
		/** 状态*/
		TextView vhcstate=(TextView) view.findViewById(R.id.tv_state);
		
		/**速度*/
		TextView tv_speed=(TextView)  view.findViewById(R.id.tv_speed);
		/**报警*/
		TextView tv_baojing=(TextView) view.findViewById(R.id.tv_info);
		/**温度*/
		TextView tv_tiempt=(TextView) view.findViewById(R.id.tv_temp);
		
		/**油量*/
		TextView oilnamessTextView=(TextView) view.findViewById(R.id.tv_oil);
		/**今日里程*/
		TextView tv_dayMileage=(TextView) view.findViewById(R.id.tv_dayMileage);
		/**总里程*/
		TextView tv_allMileage=(TextView) view.findViewById(R.id.tv_totalMileage);
		
		TextView tv_youxiang12=(TextView) view.findViewById(R.id.tv_youxiang12);
		
		TextView jingweidutext=(TextView) view.findViewById(R.id.jingweidutext);
		
		TextView shebeibianhaotext=(TextView) view.findViewById(R.id.shebeibianhaotext);
		/** 分组 */
		LinearLayout fenzulayout=(LinearLayout) view.findViewById(R.id.fenzulayout);
		/**速度*/
		LinearLayout linearspeed=(LinearLayout)  view.findViewById(R.id.linearspeed);
		/**方向*/
		LinearLayout   lineadir=(LinearLayout) view.findViewById(R.id.lineadir);
		/**油量*/
		LinearLayout   lineaoill=(LinearLayout) view.findViewById(R.id.lineaoill);
		/**经纬度*/
		LinearLayout linealatlng=(LinearLayout) view.findViewById(R.id.linealatlng);
		/**今日里程*/
		LinearLayout lineatodaydis=(LinearLayout) view.findViewById(R.id.lineatodaydis);
		/**总里程*/
		LinearLayout  lineaalldis=(LinearLayout) view.findViewById(R.id.lineaalldis);
		/**设备编号*/
		LinearLayout  lineadevice=(LinearLayout) view.findViewById(R.id.lineadevice);
		/**sim*/
		LinearLayout  lineasim=(LinearLayout) view.findViewById(R.id.lineasim);
		LinearLayout  linearecivetime=(LinearLayout) view.findViewById(R.id.linearecivetime);
		LinearLayout lineagpstime=(LinearLayout) view.findViewById(R.id.lineagpstime);
		LinearLayout  lineatemp=(LinearLayout) view.findViewById(R.id.lineatemp);
		LinearLayout lineadoubleoil=(LinearLayout) view.findViewById(R.id.lineadoubleoil);
		LinearLayout   lineastate=(LinearLayout) view.findViewById(R.id.lineastate);
		LinearLayout linealocation=(LinearLayout) view.findViewById(R.id.linealocation);
		
		// Each detail line is shown or hidden by its own flag in fenzuBuddleData; for type 1 the
		// group line is forced hidden further down.
		if(fenzuBuddleData.getisfenzu() )
			fenzulayout.setVisibility(View.VISIBLE);
		else 
			fenzulayout.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsspeed()) 
			linearspeed.setVisibility(View.VISIBLE);
		else 
			linearspeed.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsdir())
			  lineadir.setVisibility(View.VISIBLE);
		else  
			  lineadir.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsoil())  
			lineaoill.setVisibility(View.VISIBLE);
		else  
			lineaoill.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIslatlng())  
			linealatlng.setVisibility(View.VISIBLE);
		else
			linealatlng.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIstodaydis()) 
			lineatodaydis.setVisibility(View.VISIBLE);
		else 
			lineatodaydis.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsalldis())  
			lineaalldis.setVisibility(View.VISIBLE);
		else
			lineaalldis.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsdeviceode())  
			lineadevice.setVisibility(View.VISIBLE);
		else  
			lineadevice.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIssim())
			lineasim.setVisibility(View.VISIBLE);
		else 
			lineasim.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsrecivetime()) 
			linearecivetime.setVisibility(View.VISIBLE);
		else 
			linearecivetime.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsgpstime()) 
			lineagpstime.setVisibility(View.VISIBLE);
		else 
			lineagpstime.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIstemp())   
			lineatemp.setVisibility(View.VISIBLE);
		else  
			lineatemp.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsdoubleoil()) 
			 lineadoubleoil.setVisibility(View.VISIBLE);
		else   
			 lineadoubleoil.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIsstate())   
			lineastate.setVisibility(View.VISIBLE);
		else  
			lineastate.setVisibility(View.GONE);
		if(fenzuBuddleData.getisIslocation())   
			  linealocation.setVisibility(View.VISIBLE);
		else 
			  linealocation.setVisibility(View.GONE);
		
		
		LinearLayout guijibt=(LinearLayout) view.findViewById(R.id.guijibt);
		LinearLayout minglingbt=(LinearLayout) view.findViewById(R.id.minglingbt);
		LinearLayout xiangqingbt=(LinearLayout) view.findViewById(R.id.xiangqingbt);
		LinearLayout zhuizongbt=(LinearLayout) view.findViewById(R.id.zhuizongbt);
		
		
		// This one vehicle object feeds the button bar visibility, the click callbacks and every
		// text below.
		final Vehicle vehicle=list.get(position);
		
		if(vehicle.getIsBtFenzuReuqest()){	//如果是分组图标,隐藏按钮
			linear.setVisibility(View.GONE);
		}else{
			linear.setVisibility(View.VISIBLE);
		}
		
		// The listeners capture this row's final position and vehicle, so a click reports the row
		// as it was when drawn.
		guijibt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=subClickListener)
					subClickListener.OnguijiicClickListener(v,position,vehicle);
			}
		});
		minglingbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=subClickListener)
					subClickListener.OnminglingicClickListener(v,position,vehicle);
			}
		});
		
		xiangqingbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=subClickListener)
					subClickListener.OnxiangqingicClickListener(v,position,vehicle);
			}
		});
		
		zhuizongbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=subClickListener)
					subClickListener.OnzhuizongicClickListener(v,position,vehicle);
			}
		});
		
		
		// Runs after the settings block, so with type 1 the group line stays hidden whatever
		// isfenzu says.
		if(type==1){//没有分组，即没分组概念
			name.setVisibility(View.GONE);
			ico.setVisibility(View.GONE);
			fenzulayout.setVisibility(View.GONE);
		}else{
			// Example: name "A1" with gprs "123" shows "A1  [123]".
			name.setText(vehicle.getName() + "  [" + vehicle.getGprs() + "]");
		}
		groupnametext.setText(vehicle.getGname());
		vhcsimtext.setText(vehicle.getMobile());
		// The direction text is built by UtilData from the heading as an int and the speed as a
		// float.
		vhcdirtext.setText(UtilData.getDiscriptionString(context,vehicle.getDirect().intValue(),vehicle.getSpeed().floatValue()));
		vhcrecivetext.setText(vehicle.getRecvtime());
		gpstime.setText(vehicle.getGpstime());
		
		//EN
		if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
			vhcstate.setText(AttrToEnglish.stateReplace(vehicle.getState()));
		}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
			vhcstate.setText(AttrToEnglish.stateReplaceTw(vehicle.getState()));
		}else{
			// Any locale other than en-US or zh-TW shows the state unchanged.
			vhcstate.setText(vehicle.getState());
		}
		
		/**经纬度*/
		jingweidutext.setText(vehicle.getLat()+","+vehicle.getLng());
		// The device number line shows gprs, the same value that is appended to the name for type
		// 2.
		shebeibianhaotext.setText(vehicle.getGprs());
		// Speed prints as stored, followed by km/h, with no rounding.
		tv_speed.setText(vehicle.getSpeed() + "km/h");
		tv_baojing.setText(vehicle.getInfo());
		
		// Both tank readings go on one tab-separated line, each with its tank label and its
		// matching getOilMN value, truncated to int, in parentheses.
		tv_youxiang12.setText(context.getString(R.string.tank1)+"\t"+vehicle.getOil1()+"L"+"("+vehicle.getOilMN1().intValue()+")"+"\t"+context.getString(R.string.tank2)+"\t"+vehicle.getOil2()+"L"+"("+vehicle.getOilMN2().intValue()+")");
		
		String temp = "";
		// CalcTemp runs for the five temperature fields with indices 0 to 4, and the results are
		// joined with no separator added here.
		temp += HelpUtil.CalcTemp(vehicle.getTemp(), 0, context);
		temp += HelpUtil.CalcTemp(vehicle.getTemp1(), 1, context);
		temp += HelpUtil.CalcTemp(vehicle.getTemp2(), 2, context);
		temp += HelpUtil.CalcTemp(vehicle.getTemp3(), 3, context);
		temp += HelpUtil.CalcTemp(vehicle.getTemp4(), 4, context);
		tv_tiempt.setText(temp);
		
		// Starts from the total oil with an L suffix, then appends each tank reading above zero
		// with the oil label stripped of colons and a tank number; e.g. oil 50, oil1 20 and oil2 0
		// give "50L", then the label, then "1:20L ".
		String tempsss ="";
		//总油量
		if (vehicle.getOil() != null) {
			try {
				tempsss = vehicle.getOil() + "L";
			} catch (Exception e) {
			}
		}
		if (vehicle.getOil1() != null&&vehicle.getOil1()>0) {
			tempsss+=context.getString(R.string.oil).replace(":", "")+"1:"+vehicle.getOil1()+"L ";	
		}
		if (vehicle.getOil2() != null&&vehicle.getOil2()>0) {
			tempsss+=context.getString(R.string.oil).replace(":", "")+"2:"+vehicle.getOil2()+"L ";
		}
		
		// Only when both tank readings are exactly zero are the two getOilMN values appended as
		// (m/n).
		if(vehicle.getOil1()!=null&&vehicle.getOil1() == 0 && vehicle.getOil2()!=null&& vehicle.getOil2() == 0){
			tempsss+="("+vehicle.getOilMN1().intValue()+"/"+vehicle.getOilMN2().intValue()+")";
		}
		oilnamessTextView.setText(""+tempsss);
		
		// A zero or negative daily distance shows as "0km"; positive values print as stored.
		if(vehicle.getDistance().floatValue() <= 0){
			tv_dayMileage.setText("0" + "km");
		}else{
			tv_dayMileage.setText(vehicle.getDistance() + "km");
			}
		// Total distance is printed without the zero clamp used for today's distance.
		tv_allMileage.setText(vehicle.getTotalDistance() + "km");
		
		
		if(!vehicle.getIsBtFenzuReuqest()){	//如果是分组图标,则无需设置图标，因为此时的图标时加载的分组
			// Fallback drawable name kept if EXMapTool throws.
			String state = "gray_0";
			try {
				state = EXMapTool.getVhcIcon(EXMapTool.getIconState(vehicle),vehicle);
			} catch (Exception e) {
			}
			
			// prefix the drawable name according to the icon type
			if(vehicle.getIcon()==116){
				// Icon 116 with state gray_0 gives b_gray_0; icon 0 keeps the bare name, and any
				// icon not listed gets the a_ prefix.
				state="b_"+state;
			}else if(vehicle.getIcon()==117){
				state="c_"+state;
			}else if(vehicle.getIcon()==118){
				state="e_"+state;
			}else if(vehicle.getIcon()==119){
				state="f_"+state;
			}else if(vehicle.getIcon()==135){
				state="s_"+state;
				
			}else if(vehicle.getIcon()==3){
				state="r_"+state;
			}else if(0==vehicle.getIcon()){
				
			}else{
				state="a_"+state;
			}
			try {
				// The name is resolved against the app package at run time; if no drawable has
				// that name, the id is 0, getDrawable throws, and the catch leaves the layout's
				// default image.
				int id = context.getResources().getIdentifier(state, "drawable", "cn.guizhou022.monitor");
				ico.setImageDrawable(context.getResources().getDrawable(id));
			} catch (Exception e) {
			}
		}else{
			// For group-request rows, getIcon holds a drawable resource id itself rather than a
			// type code.
			ico.setImageDrawable(context.getResources().getDrawable(vehicle.getIcon()));
		}
			
		return view;
	}
	
	
	/**响应分组图标点击事件 */
	public void setsubClickListener(SubClickListener subClickListener){
		 // Replaces any previous listener; rows need no redraw because the field is read on click.
		 this.subClickListener=subClickListener;
	 }
	
	 //响应分组图标点击事件接口
	  public interface SubClickListener {
		/**
		 * Each callback gets the clicked button view, the row position and that row's vehicle.
		 */
		public void OnguijiicClickListener(View view, int position,Vehicle vehicle);
		public void OnminglingicClickListener(View view, int position,Vehicle vehicle);
		public void OnxiangqingicClickListener(View view, int position,Vehicle vehicle);
		public void OnzhuizongicClickListener(View view, int position,Vehicle vehicle);
	 	}
	

}

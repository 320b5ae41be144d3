/*
 * Fills the vehicle list on the track screen. Each row inflates ex_item_shebei, copies one
 * Vehicle's name, SIM, direction, times, state, position, speed, fuel, temperatures and mileage
 * into its views, and then picks a status icon. The adapter holds the caller's list by reference,
 * and setDatas or setList swap that list and redraw. type sets the layout: 2 adds a group header
 * wherever gid changes, and 1 hides the name, icon and group area. The four row buttons report the
 * tapped position and vehicle to the SubClickListener that is set when the tap happens.
 */
package cn.lantaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 车辆轨迹页面适配器
 */

public class GuiJiEXSheBeiAdapter extends BaseAdapter{
	private Context context;
	private List<Vehicle> list;
	private int type;//1 已选车辆 2组车辆

	/**
	 * Starts with an empty list, so getCount is 0 until setDatas or setList supplies data.
	 */
	public GuiJiEXSheBeiAdapter(Context context,int type)
	{
		this.context=context;
		list=new ArrayList<Vehicle>();
		this.type=type;
	}

	public int getCount(){
		return list.size();
	}
	public Object getItem(int position){
		return list.get(position);
	}
	public long getItemId(int position){
		// The row index doubles as the id, so ids follow position rather than the vehicle.
		return position;
	}
	/**
	 * Keeps the caller's list itself and does the same as setList, so later edits to that list
	 * appear after the next notifyDataSetChanged.
	 */
	public void setDatas(List<Vehicle> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	public List<Vehicle> getList() {
		return list;
	}
	public void setList(List<Vehicle> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public int getType() {
		return type;
	}
	/**
	 * getView reads type on every call, but this setter does not notify, so a change only shows
	 * once the list redraws.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Inflates a new row on every call and ignores the recycled view, so nothing carries over
	 * between rows and every field is set again from the vehicle at position.
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		view=layoutInflater.inflate(R.layout.ex_item_shebei, null);
        LinearLayout groupLayout=(LinearLayout) view.findViewById(R.id.ll_group);
		if(type==2) {
            TextView groupTextView = (TextView) view.findViewById(R.id.tv_groupName);
            // A header shows only on the first row or where gid differs from the row above, so the
            // list must be ordered by group for each group to get one header; e.g. gids 5, 5, 7
            // give headers on rows 0 and 2 and hide the one on row 1.
            if(position==0||list.get(position).getGid()!=list.get(position-1).getGid()){
                groupTextView.setText(list.get(position).getGname());

            }else {
                groupLayout.setVisibility(View.GONE);
            }
        }
        else
            groupLayout.setVisibility(View.GONE);

		ImageView vhc_ico=(ImageView) view.findViewById(R.id.vhc_ico);
		TextView xian=(TextView) view.findViewById(R.id.xianview);
		xian.setVisibility(View.GONE);
		LinearLayout caozuo=(LinearLayout) view.findViewById(R.id.caozuoview);
		caozuo.setVisibility(View.GONE);
		TextView nametext=(TextView) view.findViewById(R.id.tv_vhcname);
		TextView groupnametext=(TextView) view.findViewById(R.id.groupnametext);
        LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.linear);
		TextView vhcsimtext=(TextView) view.findViewById(R.id.vhcsimtext);
		TextView vhcdirtext=(TextView) view.findViewById(R.id.vhcdirtext);
		TextView tv_recvtime=(TextView) view.findViewById(R.id.tv_recvtime);
		TextView tv_gpstime=(TextView) view.findViewById(R.id.tv_gpstime);
		TextView tv_state=(TextView) view.findViewById(R.id.tv_state);
		TextView tv_speed=(TextView) view.findViewById(R.id.tv_speed);
		TextView tv_info=(TextView) view.findViewById(R.id.tv_info);
		TextView tv_temp=(TextView) view.findViewById(R.id.tv_temp);

		TextView tv_oil=(TextView) view.findViewById(R.id.tv_oil);
		TextView tv_dayMileage=(TextView) view.findViewById(R.id.tv_dayMileage);
		TextView tv_totalMileage=(TextView) view.findViewById(R.id.tv_totalMileage);
        LinearLayout fenzulayout=(LinearLayout) view.findViewById(R.id.fenzulayout);
		TextView tv_youxiang=(TextView) view.findViewById(R.id.tv_youxiang12);
		TextView jingweidutext=(TextView) view.findViewById(R.id.jingweidutext);
		TextView shebeibianhaotext=(TextView) view.findViewById(R.id.shebeibianhaotext);
		LinearLayout simshebeilinear=(LinearLayout) view.findViewById(R.id.simandshebei_linear);
		simshebeilinear.setVisibility(View.GONE);
		LinearLayout guijibt=(LinearLayout) view.findViewById(R.id.guijibt);
		LinearLayout minglingbt=(LinearLayout) view.findViewById(R.id.minglingbt);
		LinearLayout xiangqingbt=(LinearLayout) view.findViewById(R.id.xiangqingbt);
		LinearLayout zhuizongbt=(LinearLayout) view.findViewById(R.id.zhuizongbt);
		// Captured as final so the click handlers below report the vehicle this row was built for.
		final Vehicle vhc=list.get(position);
		// Rows flagged by getIsBtFenzuReuqest hide the detail block here and, further down, take
		// their icon directly from getIcon as a resource id.
		if(vhc.getIsBtFenzuReuqest())
		{
			linearLayout.setVisibility(View.GONE);
		}
		else
		{
			linearLayout.setVisibility(View.VISIBLE);
		}
		guijibt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, not when the row is bound, so setting it
				// after rows exist still works; with none set the tap does nothing.
				if(subClickListener!=null){
					subClickListener.OnguijiicClickListener(v,position,vhc);
				}
			}
		});
		minglingbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(subClickListener!=null){
					subClickListener.OnminglingicClickListener(v,position,vhc);
				}
			}
		});
		xiangqingbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(subClickListener!=null){
					subClickListener.OnxiangqingicClickListener(v,position,vhc);
				}
			}
		});
		zhuizongbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(subClickListener!=null){
					subClickListener.OnzhuizongicClickListener(v,position,vhc);
				}
			}
		});
		if(type==1)
		{
			nametext.setVisibility(View.GONE);
			vhc_ico.setVisibility(View.GONE);
			fenzulayout.setVisibility(View.GONE);
		}
		else{
			// Name followed by the gprs value in brackets; e.g. name A and gprs 1 give "A  [1]".
			nametext.setText(vhc.getName()+"  ["+ vhc.getGprs()+"]");

		}
		groupnametext.setText(vhc.getGname());
		vhcsimtext.setText(vhc.getMobile());
		vhcdirtext.setText(UtilData.getDiscriptionString(context, vhc.getDirect().intValue(), vhc.getSpeed().floatValue()));
		tv_recvtime.setText(vhc.getRecvtime());
		tv_gpstime.setText(vhc.getGpstime());
		// State text is translated only for en-US and zh-TW; any other locale shows the raw state.
		if ("en-US".equals(AttrToEnglish.getLocaleLanguage())) {
			tv_state.setText(AttrToEnglish.stateReplace(vhc.getState()));
		}else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
			tv_state.setText(AttrToEnglish.stateReplaceTw(vhc.getState()));
		}else{
			tv_state.setText(vhc.getState());
		}
		jingweidutext.setText(vhc.getLat()+","+vhc.getLng());
		shebeibianhaotext.setText(vhc.getMobile());
		tv_speed.setText(vhc.getSpeed()+"km/h");
		tv_info.setText(vhc.getInfo());
		// Both tank readings, each followed by its getOilMN value truncated to an int, separated
		// by tabs.
		tv_youxiang.setText(context.getString(R.string.tank1)+"	"+vhc.getOil1()+"L"+"("+vhc.getOilMN1().intValue()+")"+"	"+context.getString(R.string.tank2)+"	"+vhc.getOil2()+"L"+"("+vhc.getOilMN2().intValue()+")");

        String tempValue = "";
		// Joins the five sensor results in order, indices 0 to 4, with no separator between them.
		tempValue = tempValue+HelpUtil.CalcTemp(vhc.getTemp(), 0,context);
		tempValue = tempValue+HelpUtil.CalcTemp(vhc.getTemp1(), 1,context);
		tempValue = tempValue+HelpUtil.CalcTemp(vhc.getTemp2(), 2,context);
		tempValue = tempValue+HelpUtil.CalcTemp(vhc.getTemp3(), 3,context);
		tempValue = tempValue+HelpUtil.CalcTemp(vhc.getTemp4(), 4,context);
        tv_temp.setText(tempValue);

		String oilStr="";
		// Starts with the total fuel, then appends each tank that is non-null and above zero under
		// the oil label with its colons removed; e.g. total 50, tank1 33 and tank2 0 give "50L"
		// plus the tank 1 part only.
		if(vhc.getOil()!=null){
			try {
				oilStr=vhc.getOil()+"L";
			} catch (Exception e) {
			}

		}
		if(vhc.getOil1()!=null&&vhc.getOil1()>0){
			oilStr=oilStr+context.getString(R.string.oil).replace(":", "")+"1:"+vhc.getOil1()+"L ";
		}
		if(vhc.getOil2()!=null&&vhc.getOil2()>0){
			oilStr=oilStr+context.getString(R.string.oil).replace(":", "")+"2:"+vhc.getOil2()+"L ";

		}
    	// Only when both tanks read exactly zero are the two getOilMN values appended as
    	// "(mn1/mn2)".
    	if(vhc.getOil1()!=null&&vhc.getOil1()==0&&vhc.getOil2()!=null&&vhc.getOil2()==0){

				oilStr+="("+vhc.getOilMN1().intValue()+"/"+vhc.getOilMN2().intValue()+")";

    	}

		tv_oil.setText(oilStr);// 燃油1:33L

		String distance1Str="";
		// Zero or negative daily distance is shown as "0km".
		if(vhc.getDistance()<=0){
			distance1Str="0km";
		}else{
			distance1Str=vhc.getDistance()+"km";
		}

		tv_dayMileage.setText(distance1Str);
		tv_totalMileage.setText(vhc.getTotalDistance()+"km");

	    if(!vhc.getIsBtFenzuReuqest())
	    {
			// gray_0 remains the name if EXMapTool throws.
			String vehicleIconString ="gray_0";
			try {
				int index= EXMapTool.getIconState(vhc);
				vehicleIconString= EXMapTool.getVhcIcon(index,vhc);
			} catch (Exception e) {
			}
       	 
	      	 // Codes 116, 117, 118, 119, 135 and 3 each select their own prefix, any other
	      	 // non-zero code takes "a_", and 0 leaves the name unprefixed; e.g. code 117 turns
	      	 // gray_0 into c_gray_0.
	      	 if (vhc.getIcon()==116) {
				   	 
					    vehicleIconString =  "b_"+vehicleIconString;

				}else if (vhc.getIcon()==117) {
				   	  
					    vehicleIconString =  "c_"+vehicleIconString;

				}else if (vhc.getIcon()==118) {
				   	 
					    vehicleIconString =  "e_"+vehicleIconString;

				}else if (vhc.getIcon()==119) {
				   	 
					    vehicleIconString =  "f_"+vehicleIconString;

				}else if (vhc.getIcon()==135) {
				   	 
					    vehicleIconString =  "s_"+vehicleIconString;
				}else if(vhc.getIcon()==3){
					vehicleIconString="r_"+vehicleIconString;
				}
				else {
				   	 
						if(vhc.getIcon()!=0)
							vehicleIconString =  "a_"+vehicleIconString;

					
				}
				      
					    
       	  
       	 Drawable vhcIcon=null;
       	 try {
       			
			 // Looks the name up as a drawable in the cn.guizhou022.monitor package. An unknown
			 // name gives id 0, getDrawable then throws, and the catch leaves the image as the
			 // layout set it.
			 int vhcIcon_id = context.getResources().getIdentifier(vehicleIconString, "drawable", "cn.guizhou022.monitor");

			 vhcIcon = context.getResources().getDrawable(vhcIcon_id);

			 vhc_ico.setImageDrawable(vhcIcon);
       			
		 } catch (Exception e) {
		 }
       
	    }
		else {
			
			
			// In this branch getIcon must already be a drawable resource id.
			vhc_ico.setImageDrawable(context.getResources().getDrawable(vhc.getIcon()));
		}	
		
		return view;
	}

	/**
	 * Callbacks for the guijibt, minglingbt, xiangqingbt and zhuizongbt buttons, in that order;
	 * each receives the clicked view, the row position and that row's vehicle.
	 */
	public interface SubClickListener{
		public void OnguijiicClickListener(View v, int position,Vehicle vhc);
		public void OnminglingicClickListener(View v, int position,Vehicle vhc);
		public void OnxiangqingicClickListener(View v, int position,Vehicle vhc);
		public void OnzhuizongicClickListener(View v, int position,Vehicle vhc);
	}
	public void setsubClickListener(SubClickListener subClickListener ){
		this.subClickListener = subClickListener;
	}
	private SubClickListener subClickListener;
}

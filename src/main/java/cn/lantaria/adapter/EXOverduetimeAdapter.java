/*
 * Shows a list of Vehicle_Overduetime names as plain text rows and hides the count, icons, arrow
 * and separator views of the shared common row layout. When AttrToEnglish reports en-US as the
 * locale language, each name is passed through stateToEn, which swaps known Chinese duration
 * phrases for English ones. The list is held by reference, and setList replaces it without
 * notifying, so callers must call notifyDataSetChanged afterwards.
 */
package cn.lantaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle_Overduetime;
import cn.lantaria.util.AttrToEnglish;
import cn.guizhou022.monitor.R;

import java.util.List;

public class EXOverduetimeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Vehicle_Overduetime> list;
	
	public EXOverduetimeAdapter(LayoutInflater inflater,List<Vehicle_Overduetime> list){
		this.inflater=inflater;
		this.list = list;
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
	
	public List<Vehicle_Overduetime> getList(){
		return list;
	}
	
	public void setList(List<Vehicle_Overduetime> list){
		this.list = list;
	}
	
	@Override
	public View getView(int groupPosition, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is ignored.
		View view = inflater.inflate(R.layout.ex_list_item_common, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView count = (TextView) view.findViewById(R.id.countnumber);
		//EN
		if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
			title.setText(stateToEn(this.list.get(groupPosition).getName()));
		}else{
			title.setText(this.list.get(groupPosition).getName());
		}
		// Only the title stays visible: the count, both images and both separator text views are
		// hidden.
		count.setVisibility(View.GONE);
		ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
		ImageView gousiimg = (ImageView) view.findViewById(R.id.jiantouImg);
		TextView xian1 = (TextView) view.findViewById(R.id.textView1);
		TextView xian2 = (TextView) view.findViewById(R.id.textView3);
		leftImg.setVisibility(View.GONE);
		gousiimg.setVisibility(View.GONE);
		xian1.setVisibility(View.GONE);
		xian2.setVisibility(View.GONE);
		return view;
	}
	public String stateToEn(String type){
		// Checks run in this order and the first phrase found anywhere in the name wins, e.g. a
		// name containing 半年 returns "Half year"; a name matching none comes back unchanged. type
		// must not be null.
		if(type.indexOf("一个月")>-1){
			return "One month";
		}else if(type.indexOf("半年")>-1){
			return "Half year";
		}else if(type.indexOf("一年")>-1){
			return "One year";
		}else if(type.indexOf("五年")>-1){
			return "Five year";
		}else if(type.indexOf("四年")>-1){
			return "Four year";
		}else if(type.indexOf("两年")>-1){
			return "Two year";
		}else
			return type;
	}
	

}

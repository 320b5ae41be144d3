/*
 * Lists Group entries as rows of the common item layout, each with a fixed group icon, a name and
 * a count text. The count format depends on the static EXData.chooseset, which is read on every
 * getView, so a change to it shows only when the list redraws. setDatas and setList keep the
 * caller's list by reference and notify the view.
 */
package cn.lantaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Group;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class EXSheBeiFenZuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Group> list;
	public EXSheBeiFenZuAdapter(LayoutInflater inflater) {
		this.inflater=inflater;
		this.list=new ArrayList<Group>();
	}
	public void setDatas(List<Group> list){
		this.list=list;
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
	
	public List<Group> getList(){
		return list;
	}
	
	public void setList(List<Group> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Group group = this.list.get(position);
		// Inflated fresh on each call; convertView is not reused.
		View view = inflater.inflate(R.layout.ex_list_item_common, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView count = (TextView) view.findViewById(R.id.countnumber);
		title.setText(this.list.get(position).getName());
		// With total 10, onlines 7 and overvhcs 2: chooseset 2 shows "7/10", 3 shows "3/10" (the
		// int subtraction runs before the string concatenation), 4 shows "2/10", and any other
		// value falls back to "7/10".
		if(EXData.chooseset==2){
			count.setText(this.list.get(position).getOnlines()+"/"+this.list.get(position).getTotal());
		}else if(EXData.chooseset==3){
			count.setText((this.list.get(position).getTotal())-(this.list.get(position).getOnlines())+"/"+this.list.get(position).getTotal());
		}else if(EXData.chooseset==4){ 
			count.setText(this.list.get(position).getOvervhcs()+"/"+this.list.get(position).getTotal());
		}else{
			count.setText(this.list.get(position).getOnlines()+"/"+this.list.get(position).getTotal());
		}
		
		ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
		leftImg.setBackgroundResource(R.drawable.ex_guanli_fenzu);
		return view;
	}
}

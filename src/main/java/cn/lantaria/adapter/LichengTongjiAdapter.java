/*
 * Draws a mileage statistics table. Each item is a map whose drCount, daydis and totaldis entries
 * fill one row of up to 32 cells: cell 0 holds the total and cells 1 onward hold one daily
 * distance each. Rows are recycled through a ViewHolder, so getView first blanks every cell and
 * then sets each cell's visibility for that row's day count. setItems also records whether the
 * data covers the current month, which switches from fixed day-count layouts to one cell per daily
 * value.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LichengTongjiAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Map<String, Object>> items = null;
	private List<TextView> tvList = null;
	private List<String> drlistsdaydis = null;
	private List<String> dete = null;
	private List<TextView> textList =null;
	/**
	 * Day count of the row being bound, overwritten on every getView.
	 */
	int drcount = 0;
	/**
	 * True when the items cover the current month; only setItems changes it.
	 */
	boolean isbenyue = false;
	
	/**
	 * Thirty-two cell ids, Lv_tv2 to Lv_tv33. Index k here fills holderTv[k], so cell 0 is the
	 * total and cells 1 to 31 are days.
	 */
	public Integer[] ridTv = { R.id.Lv_tv2, R.id.Lv_tv3, R.id.Lv_tv4, R.id.Lv_tv5, R.id.Lv_tv6, R.id.Lv_tv7,
			R.id.Lv_tv8, R.id.Lv_tv9,R.id.Lv_tv10, R.id.Lv_tv11, R.id.Lv_tv12, R.id.Lv_tv13, R.id.Lv_tv14,
			R.id.Lv_tv15, R.id.Lv_tv16, R.id.Lv_tv17, R.id.Lv_tv18, R.id.Lv_tv19, R.id.Lv_tv20, R.id.Lv_tv21,
			R.id.Lv_tv22, R.id.Lv_tv23, R.id.Lv_tv24, R.id.Lv_tv25, R.id.Lv_tv26,R.id.Lv_tv27,R.id.Lv_tv28,
			R.id.Lv_tv29,R.id.Lv_tv30,R.id.Lv_tv31,R.id.Lv_tv32,R.id.Lv_tv33 };

	public LichengTongjiAdapter(Context context, List<Map<String, Object>> items) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;

	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	/**
	 * Swaps the data without notifyDataSetChanged, so the caller must trigger the redraw.
	 */
	public void setItems(List<Map<String, Object>> items,boolean isbenyue) {
		this.items = items;
		this.isbenyue = isbenyue;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// These fields are rebuilt on each call and then overwritten from the item, so they only
		// hold the current row's values.
		textList = new ArrayList<TextView>();
		drlistsdaydis = new ArrayList<String>();
		dete = new ArrayList<String>();
		drlistsdaydis.clear();

		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tongji_table, null);
			holder = new ViewHolder();
			for (int k = 0; k < ridTv.length; k++) {
					holder.holderTv[k] = (TextView) convertView.findViewById(ridTv[k]);
			}
			holder.Lineitem2 = (LinearLayout) convertView.findViewById(R.id.Line_item2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (holder != null) {
			
			
			// drCount must be a numeric String; any other type or text makes the cast or the parse
			// throw.
			drcount = Integer.valueOf((String) items.get(position).get("drCount"));
			drlistsdaydis = (List<String>) items.get(position).get("daydis");
			dete = (List<String>) items.get(position).get("date");

			// Blanks every cell first so a recycled row shows none of its earlier values.
			for (int k = 0; k < holder.holderTv.length; k++) {
				
					holder.holderTv[k].setText("");

				}
			
			if (!isbenyue) {
				// 非本月
				if (drcount == 1) {
					// With one day, only cell 0 stays shown, and it holds the single daily value
					// instead of the total; the GONE then VISIBLE pair leaves it visible.
					holder.holderTv[0].setText(""+drlistsdaydis.get(0));
					holder.holderTv[0].setVisibility(View.GONE);
					holder.holderTv[0].setVisibility(View.VISIBLE);
					// 1的日期暂时不设置

					for (int j = 1; j < ridTv.length; j++){
						holder.holderTv[j].setVisibility(View.GONE);
					}
				}
				else if (drcount == 3) {
					// Three, seven and thirty days each show exactly cells 1 to n and hide the
					// rest; e.g. drcount 7 shows cells 1 to 7 and hides 8 to 31.
					for (int c = 1; c < 4; c++) {
						if (holder.holderTv[c].getVisibility() == View.GONE) {
							holder.holderTv[c].setVisibility(View.VISIBLE);
						}
					}
					
					holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
					// Writes daydis[n-1] into cell n, so daydis may hold at most 31 values or the
					// index runs past holderTv.
					for(int n = 1; n < drlistsdaydis.size() + 1; n++){
						holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
					}
					for (int c = 4; c < ridTv.length; c++) {
						holder.holderTv[c].setVisibility(View.GONE);
					}
				} else if (drcount == 7) {
					for (int c = 1; c < 8; c++) {
						if (holder.holderTv[c].getVisibility() == View.GONE) {
							holder.holderTv[c].setVisibility(View.VISIBLE);
						}
					}
					
					holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
					
					for(int n = 1; n < drlistsdaydis.size() + 1; n++){
						holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
					}
					for (int c = 8; c < ridTv.length; c++) {
						holder.holderTv[c].setVisibility(View.GONE);
					}
				} else if (drcount == 30) {
					for (int c = 1; c < 31; c++) {
						if (holder.holderTv[c].getVisibility() == View.GONE) {
							holder.holderTv[c].setVisibility(View.VISIBLE);

						}
					}
					
					holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
					
					for(int n = 1; n < drlistsdaydis.size() + 1; n++){
						holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
					}
					for (int c = 31; c < ridTv.length; c++) {
						holder.holderTv[c].setVisibility(View.GONE);
					}
				} else if (drcount == 31) {

					// Thirty-one days use every cell, so nothing is hidden.
					for (int c = 1; c < ridTv.length; c++) {
						if (holder.holderTv[c].getVisibility() == View.GONE) {
							holder.holderTv[c].setVisibility(View.VISIBLE);
							
						}
					}
					
					holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
					
					for(int n = 1; n < drlistsdaydis.size() + 1; n++){
						holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
					}
				} else {
					for (int c = drcount + 1; c < ridTv.length; c++) {
						holder.holderTv[c].setVisibility(View.GONE);
					}
					
					// Any other day count makes cells 1 to drcount visible; a drcount above 31
					// would run past holderTv.
					for (int c = 1; c < drcount + 1; c++) {
						if (holder.holderTv[c].getVisibility() == View.GONE) {
							holder.holderTv[c].setVisibility(View.VISIBLE);
							
						}
					}
					holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
					for(int n = 1; n < drlistsdaydis.size() + 1; n++){
						holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
					}
				}

			} else {
				// 本月
				int yushu = drlistsdaydis.size() + 1;
				// For the current month the visible cells follow daydis: with 12 values yushu is
				// 13, so cells 1 to 12 show and cells 13 to 31 are hidden.
				for (int c = yushu; c < ridTv.length; c++) {
					holder.holderTv[c].setVisibility(View.GONE);
				}
				for (int c = 1; c < yushu; c++) {
					if (holder.holderTv[c].getVisibility() == View.GONE) {
						holder.holderTv[c].setVisibility(View.VISIBLE);
					}
				}
				
				holder.holderTv[0].setText(""+items.get(position).get("totaldis").toString());
				for(int n = 1; n < drlistsdaydis.size() + 1; n++){
					holder.holderTv[n].setText(""+drlistsdaydis.get(n-1));
				}
			}
		}
		return convertView;
	}

	/**
	 * Measures the view with no size limit and returns its measured height when isWidth is true
	 * and its measured width when it is false.
	 */
	public static int getViewHeight(View phoneItem, boolean isWidth) {
		int res = 0;
		if (phoneItem == null) {// 当phoneItem设为null时返回0
			return 0;
		}
		if (isWidth) {
			phoneItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.UNSPECIFIED);// 不确定测量模式下
			res = phoneItem.getMeasuredHeight();
		} else {
			phoneItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));// 不确定测量模式下
			res = phoneItem.getMeasuredWidth();
		}
		return res;
	}
	/**
	 * getView fills holderTv directly. The named fields are copied into that array while still
	 * null and are never assigned, so code must go through holderTv.
	 */
	class ViewHolder {
		public LinearLayout Lineitem2;
		public TextView Lv_tv2;
		public TextView Lv_tv3;
		public TextView Lv_tv4;
		public TextView Lv_tv5;
		public TextView Lv_tv6;
		public TextView Lv_tv7;
		public TextView Lv_tv8;
		public TextView Lv_tv9;
		public TextView Lv_tv10;
		public TextView Lv_tv11;
		public TextView Lv_tv12;
		public TextView Lv_tv13;
		public TextView Lv_tv14;
		public TextView Lv_tv15;
		public TextView Lv_tv16;
		public TextView Lv_tv17;
		public TextView Lv_tv18;
		public TextView Lv_tv19;
		public TextView Lv_tv20;
		public TextView Lv_tv21;
		public TextView Lv_tv22;
		public TextView Lv_tv23;
		public TextView Lv_tv24;
		public TextView Lv_tv25;
		public TextView Lv_tv26;
		public TextView Lv_tv27;
		public TextView Lv_tv28;
		public TextView Lv_tv29;
		public TextView Lv_tv30;
		public TextView Lv_tv31;
		public TextView Lv_tv32;
		public TextView Lv_tv33;
		public TextView[] holderTv = { Lv_tv2, Lv_tv3, Lv_tv4, Lv_tv5, Lv_tv6, Lv_tv7,
				Lv_tv8, Lv_tv9,Lv_tv10, Lv_tv11, Lv_tv12, Lv_tv13, Lv_tv14,
				Lv_tv15, Lv_tv16, Lv_tv17, Lv_tv18, Lv_tv19, Lv_tv20, Lv_tv21,
				Lv_tv22, Lv_tv23, Lv_tv24, Lv_tv25, Lv_tv26,Lv_tv27,Lv_tv28,
				Lv_tv29,Lv_tv30,Lv_tv31,Lv_tv32,Lv_tv33};

		 /**
		  * Applies one id to the row layout and to every cell; it needs Lineitem2 and all holderTv
		  * entries set, as getView does for a new row.
		  */
		 void setId(int id) {
			
				 Lineitem2.setId(id);
				for (int i = 0; i < holderTv.length; i++) {
					holderTv[i].setId(id);
				}
		
		}
	}

}

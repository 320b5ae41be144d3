/*
 * Builds a "more" tab as a list of menu rows, picked from EXData state, and opens an activity when
 * a row is tapped. onCreateView fills gengduos with maps that each hold a "title" string and a
 * drawable resource "id". The list is handed to EXGengDuoListViewAdapter, and the click listener
 * sends each row's "id" to itemClick, which maps it to an activity. A receiver is registered from
 * onCreate to onDestroy; on each broadcast it either asks the host EXRootActivity to show a
 * vehicle or refreshes a count badge on the list. onResume also refreshes that badge.
 */
package cn.lantaria.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.lantaria.activity.EXFanKuiActivity;
import cn.lantaria.activity.EXGaunYuActivity;
import cn.lantaria.activity.EXGuanLiActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.activity.EXSheZhiActivity;
import cn.lantaria.activity.GongGaoActivity;
import cn.lantaria.activity.GuangChangActivity;
import cn.lantaria.activity.UserManagerActivity;
import cn.lantaria.adapter.EXGengDuoListViewAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.layout.support.ModifyPwdActivity;
import cn.lantaria.layout.support.OfflineMapActivity;
import cn.lantaria.service.BadgeView;
import cn.guizhou022.monitor.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EXTabGengDuoFm extends Fragment{
	/**
	 * Each row map holds "title", the displayed text, and "id", a drawable resource id that is
	 * both the icon and the key itemClick switches on; onCreateView replaces the whole list.
	 */
	private List<HashMap<String,Object>> gengduos = new ArrayList<HashMap<String,Object>>();
	private EXGengDuoListViewAdapter listViewAdapter;
	private ListView ex_gengduoListView;
	/**
	 * Copy of EXData.boo taken once in onCreate and passed to the adapter, so later changes to
	 * EXData.boo show only after the fragment is created again.
	 */
	private boolean boo;
	private Broadcast broadcast;
	private View ex_tab_gengduo;
	private Context context;
	/**
	 * Created on first use in MsgBadgeView and set back to null in onCreateView, so each new list
	 * view gets its own badge.
	 */
	private BadgeView badge;
	private Button zhuxiaoBtn;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boo = EXData.boo;
		//根据IntentFilter 来判断 接收的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.lantaria.chache.msgbroadcastdetail");
		broadcast = new Broadcast();
		// Registered on the host activity, not on the view, so the receiver keeps running while
		// the view is destroyed and rebuilt; the matching unregister is in onDestroy.
		getActivity().registerReceiver(broadcast, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
			System.out.println("DDDDDDDDD____onCreateView");
		context = getActivity();
		ex_tab_gengduo = inflater.inflate(R.layout.ex_tab_gengduo, container,false);
		ex_gengduoListView = (ListView) ex_tab_gengduo.findViewById(R.id.ex_gengduoListView);
		// Any old badge is tied to the previous ListView, so clearing it makes MsgBadgeView attach
		// a new one to ex_gengduoListView.
		badge = null;
		// A new list each time the view is created keeps rows from piling up when the view is
		// rebuilt.
		gengduos = new ArrayList<HashMap<String, Object>>();
		// This match on server address and name is checked before EXData.kind; both fields must be
		// non-null or equals throws. If neither this nor any kind branch matches, the list stays
		// empty.
		if(EXData.sip.equals("203.0.113.10")&&EXData.name.equals("示例公司")){
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.shezhi));
			// The drawable id stored here is what a tap on this row passes to itemClick, so each
			// row's icon also decides which screen opens.
			temp.put("id", R.drawable.ex_more_setting);
			gengduos.add(temp);
			
			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.ex_guangchang));
			temp.put("id", R.drawable.guangchangico);
			gengduos.add(temp);
			
			temp =new HashMap<String, Object>();
			// This title is built by joining two string resources with no separator.
			temp.put("title", context.getResources().getString(R.string.mima)+context.getResources().getString(R.string.manage));
			temp.put("id", R.drawable.ex_guanli_mima);
			gengduos.add(temp);
			
			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.lixianditu));
			temp.put("id", R.drawable.ex_more_lixian);
			gengduos.add(temp);

			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.fankui));
			temp.put("id", R.drawable.ex_more_fankui);
			gengduos.add(temp);
			
			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.guanyu));
			temp.put("id", R.drawable.guanyu);
			gengduos.add(temp);

			temp = new HashMap<String, Object>();
			temp.put("title", getResources().getString(R.string.zhuxiaodenglu));
			temp.put("id", R.drawable.zx);
			gengduos.add(temp);

		}else {
			// kind 0 gives seven rows. kind 1 gives the same rows minus the R.string.gonggao row,
			// so six. kind -1 gives four rows.
			if (EXData.kind == 0) {
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.xiaoxi));
				temp.put("id", R.drawable.ex_more_message);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.gonggao));
				temp.put("id", R.drawable.ex_more_gonggao);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.shezhi));
				temp.put("id", R.drawable.ex_more_setting);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.ex_guangchang));
				temp.put("id", R.drawable.guangchangico);
				gengduos.add(temp);
				
				temp =new HashMap<String, Object>();
				temp.put("title", context.getResources().getString(R.string.mima)+context.getResources().getString(R.string.manage));
				temp.put("id", R.drawable.ex_guanli_mima);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.lixianditu));
				temp.put("id", R.drawable.ex_more_lixian);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.zhuxiaodenglu));
				temp.put("id", R.drawable.zx);
				gengduos.add(temp);

			} else if (EXData.kind == 1) {
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.xiaoxi));
				temp.put("id", R.drawable.ex_more_message);
				gengduos.add(temp);

				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.shezhi));
				temp.put("id", R.drawable.ex_more_setting);
				gengduos.add(temp);

				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.ex_guangchang));
				temp.put("id", R.drawable.guangchangico);
				gengduos.add(temp);

				temp =new HashMap<String, Object>();
				temp.put("title", context.getResources().getString(R.string.mima)+context.getResources().getString(R.string.manage));
				temp.put("id", R.drawable.ex_guanli_mima);
				gengduos.add(temp);

				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.lixianditu));
				temp.put("id", R.drawable.ex_more_lixian);
				gengduos.add(temp);

				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.zhuxiaodenglu));
				temp.put("id", R.drawable.zx);
				gengduos.add(temp);
			
			}else if(EXData.kind == -1){
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.shezhi));
				temp.put("id", R.drawable.ex_more_setting);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.lixianditu));
				temp.put("id", R.drawable.ex_more_lixian);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.guanyu));
				temp.put("id", R.drawable.guanyu);
				gengduos.add(temp);
				
				temp = new HashMap<String, Object>();
				temp.put("title", getResources().getString(R.string.zhuxiaodenglu));
				temp.put("id", R.drawable.zx);
				gengduos.add(temp);

			}
		}
		// The adapter also gets EXData.kind and boo, so it can show different rows for the same
		// list.
		listViewAdapter = new EXGengDuoListViewAdapter(getActivity(), EXData.kind, boo, gengduos);
		ex_gengduoListView.setAdapter(listViewAdapter);
		// Child views of a row cannot take focus, so a tap anywhere on a row reaches the item
		// click listener.
		ex_gengduoListView.setItemsCanFocus(false);
		ex_gengduoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Stays null: itemClick assigns only its own parameter, so this field is never
			// changed.
			Intent intent = null;
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read from the adapter's data, not from gengduos, so position indexes
				// whatever list the adapter holds.
				HashMap<String, Object> temp = listViewAdapter.getDatas().get(position);
				// The "id" was stored as a boxed Integer, so toString and parseInt return the same
				// resource id.
				int id_sub = Integer.parseInt(temp.get("id").toString());
					itemClick(intent, id_sub);
			}


		});
		return ex_tab_gengduo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("DDDDDDDDD____onActivityCreated");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("gengduo");
		// Each resume resets the badge to the sum of both counters, e.g. msgcount 3 and
		// broadcastcount 2 show "5".
		MsgBadgeView(EXData.msgcount + EXData.broadcastcount);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("DDDDDDDDD____onPause");
		MobclickAgent.onPageEnd("gengduo");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("DDDDDDDDD____onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("DDDDDDDDD____onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(broadcast!=null){
			// broadcast is set in onCreate, so this check fails only if onCreate did not run to
			// that point.
			getActivity().unregisterReceiver(broadcast);
		}
		System.out.println("DDDDDDDDD____onDestroy");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("DDDDDDDDD____onDetach");
	}

	public class Broadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An Intent with no "type" extra reads as -1 and goes to the else branch.
			if (intent.getIntExtra("type", -1) == 1) {
				int vhcId = intent.getIntExtra("vhcId", -1);
				// -1 is the default when "vhcId" is missing, and in that case nothing is shown.
				// The cast below throws if the host activity is not an EXRootActivity; this branch
				// does not catch it.
				if (vhcId != -1) {
					((EXRootActivity)getActivity()).showSheBei(vhcId);
				}

			} else {

				// Any exception in this branch, such as getActivity() returning null after detach,
				// is caught and dropped, so the update broadcast and the badge refresh are both
				// skipped.
				try {
					Intent intent1 = new Intent();
					intent1.setAction("cn.lantaria.chache.msgbroadcastupdate");
					getActivity().sendBroadcast(intent1);
					// Here the badge uses EXData.count alone, unlike onResume, which adds msgcount
					// and broadcastcount.
					int vhcId = EXData.count;
					MsgBadgeView(vhcId);
				} catch (Exception e) {

				}
			}
		}
	}
	
	//设置Badge值
	private void MsgBadgeView(int count){
		// Both branches set the same text, size, position and visibility; the only difference is
		// that the first branch creates the badge, using the application context, on the list
		// view.
		if(badge == null){
			badge = new BadgeView(getActivity().getApplicationContext(), ex_gengduoListView);
			// Counts above 99 are capped in the text: 150 shows "99+" and 42 shows "42". A count
			// of 0 or less hides the badge.
			if (count <= 99) {
				badge.setText(count+"");
			} else {
				badge.setText(99 + "+");
			}
			badge.setTextSize(12);
			badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			if (count > 0) {
				badge.show();
			} else {
				badge.hide();
			}
		}else {
			if (count <= 99) {
				badge.setText(count+"");
			} else {
				badge.setText(99 + "+");
			}
			badge.setTextSize(12);
			badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			if (count > 0) {
				badge.show();
			} else {
				badge.hide();
			}
		}
		
	}
	/**
	 * The intent parameter is always replaced before use, so the value passed in is ignored. Only
	 * the local copy changes, never the caller's variable.
	 */
	private void itemClick(Intent intent,int id_sub){
		switch (id_sub) {
			case R.drawable.ex_more_message:
				intent = new Intent(getActivity(), MessageActivty.class);
				// Request codes 10010, 10000 and 10020 go through the activity's
				// startActivityForResult, so results come back to the host activity's
				// onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent, 10010);
				break;
			case R.drawable.ex_more_gonggao:
				intent = new Intent(getActivity(), GongGaoActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.drawable.ex_more_lixian:
				intent = new Intent(getActivity(), OfflineMapActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.drawable.ex_more_fankui:
				intent = new Intent(getActivity(), EXFanKuiActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.drawable.guanyu:
				intent = new Intent(getActivity(), EXGaunYuActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.drawable.ex_more_setting:
				intent = new Intent(getActivity(), EXSheZhiActivity.class);
				getActivity().startActivityForResult(intent, 10000);
				break;
			case R.drawable.guangchangico:
				intent = new Intent(getActivity(), GuangChangActivity.class);
				getActivity().startActivityForResult(intent, 10020);
				break;
			// The row keyed by R.drawable.zx opens UserManagerActivity.
			case R.drawable.zx:
				intent = new Intent(getActivity(), UserManagerActivity.class);
				getActivity().startActivity(intent);
				break;
			// The row whose title joins two string resources opens ModifyPwdActivity.
			case R.drawable.ex_guanli_mima:
				intent = new Intent(getActivity(), ModifyPwdActivity.class);
				getActivity().startActivity(intent);
				break;
			// An id with no case opens nothing.
			default:
				break;
		}

	}
	/**
	 * Maps a row index 0 to 7 to an activity. This set is the only one that reaches
	 * EXGuanLiActivity, at index 3. As in itemClick, the intent argument is replaced before use,
	 * and any other index does nothing.
	 */
	private void setValueQiYe(Intent intent,int id_sub){
		switch (id_sub) {
		case 0:
			intent = new Intent(getActivity(), MessageActivty.class);
			getActivity().startActivity(intent);
			break;
		case 1:
			intent = new Intent(getActivity(), GongGaoActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent = new Intent(getActivity(), EXSheZhiActivity.class);
			getActivity().startActivityForResult(intent, 10000);
			break;
		case 3:
			intent = new Intent(getActivity(), EXGuanLiActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4:
			intent = new Intent(getActivity(), OfflineMapActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:
			intent = new Intent(getActivity(), EXFanKuiActivity.class);
			getActivity().startActivity(intent);
			break;
		case 6:
			intent = new Intent(getActivity(), EXGaunYuActivity.class);
			getActivity().startActivity(intent);
			break;
		case 7:
			intent = new Intent(getActivity(), UserManagerActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Same index mapping as setValueQiYe, but without EXGuanLiActivity, so indexes run 0 to 6 and
	 * each later screen moves down by one.
	 */
	private void setValueGeRen(Intent intent,int id_sub){
		switch (id_sub) {
		case 0:
			intent = new Intent(getActivity(), MessageActivty.class);
			getActivity().startActivity(intent);
			break;
		case 1:
			intent = new Intent(getActivity(), GongGaoActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent = new Intent(getActivity(), EXSheZhiActivity.class);
			getActivity().startActivityForResult(intent, 10000);
			break;
		case 3:
			intent = new Intent(getActivity(), OfflineMapActivity.class);
			getActivity().startActivity(intent);
			break;
		case 4:
			intent = new Intent(getActivity(), EXFanKuiActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:
			intent = new Intent(getActivity(), EXGaunYuActivity.class);
			getActivity().startActivity(intent);
			break;
		case 6:
			intent = new Intent(getActivity(), UserManagerActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Indexes 0 to 3 follow the order of the four rows built when kind is -1: setting, offline
	 * map, R.string.guanyu, then R.drawable.zx.
	 */
	private void setValueTiYan(Intent intent,int id_sub){
		switch (id_sub) {
		case 0:
			intent = new Intent(getActivity(), EXSheZhiActivity.class);
			getActivity().startActivityForResult(intent, 10000);
			break;
		case 1:
			intent = new Intent(getActivity(), OfflineMapActivity.class);
			getActivity().startActivity(intent);
			break;
		case 2:
			intent = new Intent(getActivity(), EXGaunYuActivity.class);
			getActivity().startActivity(intent);
			break;
		case 3:
			intent = new Intent(getActivity(), UserManagerActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

}

/*
 * Shows the current user's stored messages from the local "msg.db" database in two tabs: alarm
 * messages (type "MSG", boo false) and system broadcasts (type "BROADCAST", boo true). getDbValue
 * reloads the shared field list for one type. Each view path then filters that list into
 * broadcastlist and copies at most the first 50 rows into newbroadcastlist, which backs the
 * MsgAdapter; _i remembers the last copied index so paging can continue. A long press turns on a
 * selection mode kept in GlobalApplication (IsCheckAbl plus the selected msglist), and the bottom
 * bar then copies, deletes, handles or locates the selection. All adapter refreshes are posted as
 * handler message 0.
 */
package cn.lantaria.layout.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lantaria.adapter.MsgAdapter;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.service.BadgeView;
import cn.lantaria.tool.listview.NewListViews;
import cn.lantaria.util.QuanXianDialog;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
@SuppressLint("NewApi")
public class MessageActivty extends Activity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, NewListViews.OnRefreshLoadingMoreListener
{
	@ViewInject(R.id.leftBtnmess) private Button leftBtn; // 左边按钮 警报
	@ViewInject(R.id.rightBtnmess) private Button rightBtn; // 右边按钮系统
	/**
	 * Visible while the alarm tab is shown and hidden on the system tab.
	 */
	@ViewInject(R.id.relativeLayout6) private RelativeLayout relativeLayout6;
	@ViewInject(R.id.button_down) private Button button_down;
	private NewListViews listView_message;
	private MsgAdapter msgAdapter = null;
	/**
	 * Result of the most recent getDbValue query. It is replaced on every call, so callers read it
	 * right after calling getDbValue rather than using the return value.
	 */
	private List<Msgs> list = null;
	/**
	 * Every message of the current tab, filtered from list; the full set that paging draws from.
	 */
	private List<Msgs> broadcastlist = null;
	/**
	 * Paged window handed to every MsgAdapter. It is cleared and refilled in place and grows by 50
	 * rows per load-more.
	 */
	private List<Msgs> newbroadcastlist = new ArrayList<Msgs>();
	private List<Msgs> addbroadcastlist = new ArrayList<Msgs>();
	private List<Msgs> newaddbroadcastlist = new ArrayList<Msgs>();
	private LayoutInflater mInflater = null;
	QuanXianDialog quanxiandialog = null;
	Context context;
	private BadgeView badgeright;
	private BadgeView badgeleft;
	/**
	 * false selects the alarm tab and true the system tab; passed to both getDbValue and
	 * MsgAdapter.
	 */
	private boolean boo;
	/**多选框**/
	@ViewInject(R.id.rl_jiejing) private LinearLayout rl_jiejing;
	@ViewInject(R.id.msgjiejinglinear) private LinearLayout msgjiejinglinear; // 报警
	@ViewInject(R.id.msgweizhilinear) private LinearLayout msgweizhilinear; // 位置
	@ViewInject(R.id.layout_delCal) private LinearLayout layout_delCal;  //删除栏
	@ViewInject(R.id.msgquanxuan) private Button msgquanxuan; //全选按钮
	private CheckBox checkBox;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private Broadcast broadcast;
	/**
	 * One push_out animation loaded in onCreate and shared by every deleteItem call.
	 */
	private Animation animation;
	/**
	 * Index in broadcastlist of the last row copied into newbroadcastlist, or -1 when nothing was
	 * copied. With 120 rows the first page copies 0..49, so _i is 49 and the next page starts at
	 * 50.
	 */
	private int _i = 0;

	/**
	 * Creates the badge on the first call and attaches it to the given button; later calls reuse
	 * it, so the button argument only matters once. Counts above 99 show "99+" (150 gives "99+", 7
	 * gives "7"), and a zero or negative count hides the badge.
	 */
	private void MsgBadgeViewRight(int count, Button _button)
	{
		// 徽章
		if (badgeright == null)
		{
			badgeright = new BadgeView(this, _button);
			if (count <= 99)
			{
				badgeright.setText(count + "");
			}
			else
			{
				badgeright.setText("99+");
			}
			badgeright.setTextSize(12);
			badgeright.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			if (count > 0)
			{
				badgeright.show();
			}
			else
			{
				badgeright.hide();
			}
		}
		else
		{
			if (count <= 99)
			{
				badgeright.setText(count + "");
			}
			else
			{
				badgeright.setText("99+");
			}
			badgeright.setTextSize(12);
			// 徽章显示位置
			badgeright.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			if (count > 0)
			{
				badgeright.show();
			}
			else
			{
				badgeright.hide();
			}
		}
	}

	/**
	 * Same rules as the right badge, but placed at position 1 instead of 2.
	 */
	private void MsgBadgeViewLeft(int count, Button _button)
	{
		// 徽章
		if (badgeleft == null)
		{
			badgeleft = new BadgeView(this, _button);
			if (count <= 99)
			{
				badgeleft.setText(count + "");
			}
			else
			{
				badgeleft.setText("99+");
			}
			badgeleft.setTextSize(12);
			badgeleft.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
			if (count > 0)
			{
				badgeleft.show();
			}
			else
			{
				badgeleft.hide();
			}
		}
		else
		{
			if (count <= 99)
			{
				badgeleft.setText(count + "");
			}
			else
			{
				badgeleft.setText("99+");
			}
			badgeleft.setTextSize(12);
			// 徽章显示位置
			badgeleft.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
			if (count > 0)
			{
				badgeleft.show();
			}
			else
			{
				badgeleft.hide();
			}
		}
	}

	/**
	 * Clears the selection and leaves selection mode. finish() does not return early, so the flag
	 * reset after it still runs.
	 */
	@OnClick(R.id.button_down)
	public void button_downOnClick(View v)
	{
		// 删除消息缓存
		GlobalApplication.getInstance().msglist.clear();
		this.finish();
		GlobalApplication.getInstance().IsCheckAbl=false;
	}
	
	/**
	 * Only the rows currently attached as child views get their box ticked, but the selection is
	 * replaced by every stored message of the current type. Copy and delete therefore act on all
	 * of them. getDbValue also resets that type's unread counter and overwrites list.
	 */
	@OnClick(R.id.msgquanxuan)
	public void msgquanxuanOnClick(View v)
	{
		// 删除消息缓存
		for (int i = 0; i < listView_message.getChildCount(); i++)
		{
			LinearLayout layout = (LinearLayout) listView_message
					.getChildAt(i);
			checkBox = (CheckBox) layout
					.findViewById(R.id.item_cb);
			checkBox.setChecked(true);
		}
		GlobalApplication.getInstance().msglist.clear();
		List<Msgs> _list = getDbValue(boo);
		GlobalApplication.getInstance().msglist = new ArrayList<Msgs>(_list);
	}
	
	/**
	 * Unticks the visible boxes and empties the selection without leaving selection mode.
	 */
	@OnClick(R.id.msgquanbuxuan)
	public void msgquanbuxuanOnClick(View v)
	{
		// 删除消息缓存
		for (int i = 0; i < listView_message.getChildCount(); i++)
		{
			LinearLayout layout = (LinearLayout) listView_message
					.getChildAt(i);
			checkBox = (CheckBox) layout
					.findViewById(R.id.item_cb);
			checkBox.setChecked(false);
		}
		GlobalApplication.getInstance().msglist.clear();
	}
	
	/**
	 * Acts only while the action bar is shown. It leaves selection mode, slides the bar out and
	 * posts a refresh so the adapter redraws with the flag off.
	 */
	@OnClick(R.id.msgquxiao)
	public void msgquxiaoOnClick(View v)
	{
		// 删除消息缓存
		if (layout_delCal.getVisibility()==layout_delCal.VISIBLE) {
			GlobalApplication.getInstance().msglist.clear();
			GlobalApplication.getInstance().IsCheckAbl=false;
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.track_downmenu_hide);
			layout_delCal.startAnimation(animation);
			layout_delCal.setVisibility(View.GONE);	
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Builds one text block from the selected messages in selection order and puts it on the
	 * clipboard. An empty selection copies an empty string. Afterwards it leaves selection mode
	 * exactly as cancel does.
	 */
	@OnClick(R.id.msgfuzhi)
	public void msgfuzhiOnClick(View v)
	{
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		List<Msgs> _msglist=GlobalApplication.getInstance().msglist;
		String s="";
		for (Msgs _msgs:_msglist) {
			// Each message adds three lines: time, device number and content.
			s=s+"时间："+_msgs.getTime()+"\n"+"设备："+_msgs.getVhcnumber()+"\n内容："+_msgs.getContent()+"\n";
		}
		clip.setText(s); // 复制
		
		// 删除消息缓存
		GlobalApplication.getInstance().msglist.clear();
		GlobalApplication.getInstance().IsCheckAbl=false;
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.track_downmenu_hide);
		layout_delCal.startAnimation(animation);
		layout_delCal.setVisibility(View.GONE);	
		handler.sendEmptyMessage(0);
		
		ToastUtils.show(this, this.getString(R.string.msgcopy));
	}
	
	@OnClick(R.id.msgshanchu)
	public void msgshanchuOnClick(View v)
	{
		queren(this);	
	}
	
	/**
	 * Storage permission is checked first; without it only the settings dialog appears. Exactly
	 * one selected message whose content lacks the "[已处理]" prefix opens OrderViewActivty. A
	 * message that already has the prefix gets the isbaojing toast, and zero or several selections
	 * get the xuanzebaojing toast.
	 */
	@OnClick(R.id.msgjiejing)
	public void msgjiejingOnClick(View v)
	{
		// 检查存储权限
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			verifyStoragePermissions();	
		} else {
		List<Msgs> _msglist=GlobalApplication.getInstance().msglist;
		if (_msglist != null && _msglist.size()==1) {
				if (_msglist.get(0).getContent().indexOf("[已处理]") == -1) {
					// Vehicles are keyed by vhcid converted to a string.
					Vehicle v_zm = EXData.shebei_map.get(_msglist.get(0).getVhcid() + "");//获取到的详情
					if (v_zm == null) {
						return;
					}
					// 详情界面跳转
					Intent intent_zx = new Intent(MessageActivty.this, OrderViewActivty.class);
					intent_zx.putExtra("vhcId", v_zm.getId());
					UtilData.vhcOrderId = v_zm.getId();
					intent_zx.putExtra("vhc_mobileId", v_zm.getMobileId());
					intent_zx.putExtra("vhc_gprs", v_zm.getGprs());
					intent_zx.putExtra("vhc_name", v_zm.getName());
					// The sent position is the stored value plus its _xz addition, for example
					// 26.5 + 0.003 = 26.503.
					float vhc_lat = v_zm.getLat().floatValue() + v_zm.getLat_xz().floatValue(); // 纬度
					float vhc_lng = v_zm.getLng().floatValue() + v_zm.getLng_xz().floatValue(); // 经度
					intent_zx.putExtra("vhc_lat", vhc_lat);
					intent_zx.putExtra("vhc_lng", vhc_lng);
					intent_zx.putExtra("doAlarm", "doAlarm");
					intent_zx.putExtra("alarmTime", _msglist.get(0).getTime() );  //报警时间
					// The answer arrives in onActivityResult, which acts on the result code 10000
					// rather than on this request code.
					startActivityForResult(intent_zx, 1); // 1:从消息界面到达详情界面 requestCode
				} else {
					ToastUtils.show(this, this.getResources().getString(R.string.isbaojing));
				}
		}else {
			ToastUtils.show(this, this.getResources().getString(R.string.xuanzebaojing));
		}
	  }
	}
	
	/**
	 * With exactly one selection, returns that vehicle's id to the caller under result code 10010
	 * and closes. Any exception, such as a vehicle missing from shebei_map, is ignored and the
	 * screen stays open.
	 */
	@OnClick(R.id.msgweizhi)
	public void msgweizhiOnClick(View v)
	{
		try {
			List<Msgs> _msglist=GlobalApplication.getInstance().msglist;
			if (_msglist!=null && _msglist.size() > 0) {
				if (_msglist.size()==1) {
					Vehicle v_zm = EXData.shebei_map.get(_msglist.get(0).getVhcid() + "");//获取到的详情
					Intent intent = new Intent();
					intent.putExtra("vhcId",v_zm.getId());
					this.setResult(10010, intent);  //10010编码，用于区分
					this.finish();
				}else {
					ToastUtils.show(this, this.getResources().getString(R.string.onlybaojing));
				}
			}else {
				ToastUtils.show(this, this.getResources().getString(R.string.xuanzebaojing));
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width. show() runs
	 * before setContentView so that AlertDialog's own content setup happens first and the custom
	 * layout then replaces it.
	 */
	public void queren(Context context) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(-1, -2);
		window.setContentView(R.layout.shrew_choose_dialog);
		Button btn_ok = (Button)window.findViewById(R.id.btn_ok);
		TextView show_message_name=(TextView) window.findViewById(R.id.show_message_name);
		TextView show_message_content=(TextView) window.findViewById(R.id.show_message_content);
		show_message_name.setText(context.getResources().getString(R.string.msgshanchu));
		show_message_content.setText(context.getResources().getString(R.string.isshanchu));
		btn_ok.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View view)
			{
				// An empty selection only shows a toast. Otherwise all selected rows are deleted
				// from msg.db in one call, and then each visible ticked row is animated out. The
				// dialog closes only when the delete succeeds; after a DbException it stays open.
				List<Msgs> _msglist=GlobalApplication.getInstance().msglist;
				if (_msglist==null||_msglist.size() == 0) {
					ToastUtils.show(MessageActivty.this, "未选中");
				}else {
					// 从数据库中删除数据
					DbUtils db = DbUtils.create(getApplicationContext(), "msg.db");
					db.configAllowTransaction(true);
					db.configDebug(true);
					try {
						db.deleteAll(_msglist);
						for (int i = 0; i < listView_message.getChildCount(); i++)
						{
							LinearLayout layout = (LinearLayout) listView_message
									.getChildAt(i);
							checkBox = (CheckBox) layout
									.findViewById(R.id.item_cb);
							if (checkBox.isChecked()) {
								// The list itself is reloaded when the animation ends, not here.
								deleteItem(layout);
								checkBox.setChecked(false);
							}
						}
						dlg.cancel();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
	    });
		Button btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View view)
			{
				dlg.cancel();
			}
	    });
	}
	
	    /**
	     * Plays the shared animation on the row and sets its end listener. Because the listener
	     * belongs to the shared Animation, every call replaces the previous one. When the
	     * animation ends, the tab is reloaded from the database, the first page is rebuilt,
	     * selection mode is left and the action bar is hidden.
	     */
	    public void deleteItem(View v){
		   v.startAnimation(animation); //v就是点击的那个item,把该item传进来
		    animation.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {
			    }
			    @Override
			    public void onAnimationRepeat(Animation animation) {						
			    }
			    @Override
			    public void onAnimationEnd(Animation animation) {
			    	try {
			    		// 删除消息缓存
				    		GlobalApplication.getInstance().msglist.clear();
					    	broadcastlist.clear();
					    	// Here the rows come straight from getDbValue, which already queried
					    	// only the current tab's type.
					    	broadcastlist.addAll(getDbValue(boo));
							newbroadcastlist.clear();
							// Paging rule shared by every reload: 73 rows copy 0..49 with _i = 49;
							// 12 rows copy all with _i = 11; 0 rows leave _i = -1.
							if (broadcastlist.size() >= 50) {
								for (int i = 0; i < 50; i++) {
									newbroadcastlist.add(broadcastlist.get(i));
									_i = i;
								}
							} else {
								newbroadcastlist.addAll(broadcastlist);
								_i = broadcastlist.size() - 1;
							}
					        
					} catch (Exception e) {
					} 

				    ToastUtils.show(MessageActivty.this, MessageActivty.this.getString(R.string.msgdelete));
					
					GlobalApplication.getInstance().IsCheckAbl=false;
					Animation hideAnimation = AnimationUtils.loadAnimation(MessageActivty.this,R.anim.track_downmenu_hide);
					layout_delCal.startAnimation(hideAnimation);
					layout_delCal.setVisibility(View.GONE);
					handler.sendEmptyMessage(0);
	  }
		    });
	  }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_message);
		animation = AnimationUtils.loadAnimation(this,R.anim.push_out);
		// Views must be injected before anything below touches the annotated fields.
		ViewUtils.inject(this);
		context = this;
		EXData.count = EXData.count -EXData.msgcount;
		mInflater = LayoutInflater.from(this);
		
		//广播
		IntentFilter filter = new IntentFilter();
		// Any sender of this action makes the list reload through Broadcast.
		filter.addAction("cn.lantaria.chache.msgbroadcastupdate");
		broadcast = new Broadcast();
		registerReceiver(broadcast, filter);
		
		EXData.count=0;
		listView_message = (NewListViews) findViewById(R.id.listView_message);
		listView_message.setCacheColorHint(0);
		listView_message.setOnItemLongClickListener(this);  //为listview绑定长按事件
		listView_message.setOnItemClickListener(this);  //为listview绑定点击事件
		
		//为下拉展示添加监听  刷新，加载更多
		  listView_message.setOnScrollListener(new AbsListView.OnScrollListener() {
              @Override
              public void onScrollStateChanged(AbsListView view, int scrollState) {
                  //滑动状态改变
                  if(scrollState == SCROLL_STATE_IDLE){
                      //停止滑动
                      if(listView_message.getLastVisiblePosition()==listView_message.getCount()-1 && listView_message.getLastVisiblePosition() >40){
                          //最后一个条目显示，说明滑到最底部
                          if (listView_message.getFooterViewsCount() == 0) {
						listView_message.setFooterView(true); //保证只有一个底部
					}
                      }
                      // Coming to rest at the top reloads the current tab unless selection mode is on.
                      if (listView_message.getFirstVisiblePosition() == 0 && !GlobalApplication.getInstance().IsCheckAbl) {
                    		try {
                    			System.out.println("顶端刷新=="+listView_message.getFirstVisiblePosition());
                    			shuaxin();
                    		} catch (Exception e) {
                    		}
						}
                  }
              }
          
              @Override
              public void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount){
                  //正在滑动
             }
          });
		
		// 将消息存放到数据库后开始查询
		getDbValue(boo);  //false在查询报警的数据库 true在查询系统消息的数据库

		// Created only once. Every later path clears it rather than replacing it, so the field
		// must not be null after this point.
		if (broadcastlist == null)
		{
			broadcastlist = new ArrayList<Msgs>();
		}

		// 判断消息类型并且具体处理
		for (Msgs msg : list)
		{
			// Case-insensitive type match keeps only alarm messages.
			if ("MSG".equalsIgnoreCase(msg.getMsgtype()))
			{
				Log.d("消息==",msg.toString());
				broadcastlist.add(msg);
			}
		}

		//初始化内容  刷新
		newbroadcastlist.clear();
		if (broadcastlist.size() >= 50) {
			for (int i = 0; i < 50; i++) {
				newbroadcastlist.add(broadcastlist.get(i));
				_i = i;
			}
		} else {
			newbroadcastlist.addAll(broadcastlist);
			_i = broadcastlist.size() - 1;
		}
		msgAdapter = new MsgAdapter(mInflater,this, newbroadcastlist, getResources(), boo);
		listView_message.setAdapter(msgAdapter);
		handler.sendEmptyMessage(0);
		
		// 切换到警报按钮
		switchBtnBackground(true);
		
		  //刷新
        listView_message.setOnRefreshListener(this);
		
		// 提醒有未读系统消息
		MsgBadgeViewRight(EXData.broadcastcount, rightBtn);
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
		 // Switches on resultCode only. The code 10000 whose doAlarm extra equals "doAlarmed"
		 // marks the first selected message. data is assumed non-null in that case.
		 switch (resultCode){
		 case 10000:
			 String _msg = data.getExtras().getString("doAlarm");
			 if (_msg.equals("doAlarmed")) {
				if (GlobalApplication.getInstance().msglist.size()>0) {
				// 如果处理了报警信息才修改。
				Msgs msg = GlobalApplication.getInstance().msglist.get(0);
				// This prefix is what msgjiejingOnClick checks to refuse handling the same alarm
				// twice.
				msg.setContent("[已处理]" + msg.getContent());
				// Only the content column is written back to the stored row.
				updateMsgs(msg, "content");
				msgAdapter.notifyDataSetChanged();					
				}
				}
			 break;

		default:
			break;
		 }
	 }

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 删除消息缓存
		GlobalApplication.getInstance().msglist.clear();
		GlobalApplication.getInstance().IsCheckAbl=false;
		// Also posts a final refresh before the receiver is removed.
		layout_delCal.setVisibility(View.GONE);
		handler.sendEmptyMessage(0);
		if (broadcast != null) {
		unregisterReceiver(broadcast);
		}
	}

	private List<Msgs> getDbValue(boolean msgtb)
	{	
		int id=0;
		// kind 0 queries by uid; any other kind queries by vid.
		if (EXData.kind == 0) { //老板
			id=EXData.uid;
		}else {
			id=EXData.vid;  //司机
		}
		
		DbUtils db = DbUtils.create(getApplicationContext(), "msg.db");
		db.configAllowTransaction(true);
		db.configDebug(true);
		try
		{
			String msgtype=null;
			// Loading a type also marks it as read by zeroing its unread counter.
			if (msgtb) {
				msgtype="BROADCAST"; //消息类型种类
				EXData.broadcastcount=0;
			}else {
				msgtype="MSG";
				EXData.msgcount=0;
			}
			
			// Rows are filtered by user id and type and ordered by id descending, so the newest
			// stored message comes first.
			list = db.findAll(Selector.from(Msgs.class).
					where("uid", "=", id).and("msgtype","=",msgtype).orderBy("id",true)); // DESC
			// A null result becomes an empty list. After a DbException, list keeps its previous
			// value.
			if (list == null)
			{
				list = new ArrayList<Msgs>();
			}
		}
		catch (DbException e)
		{
		}
		return list;
	}

	
	   /**
	    * Writes only the named columns of the stored row that matches msgs.
	    */
	   public void updateMsgs(Msgs msgs, String columns) {
	    	// 更新数据
			DbUtils db = DbUtils.create(getApplicationContext(), "msg.db");
			db.configAllowTransaction(true);
			db.configDebug(true);
			try {
				db.update(msgs, columns);
			} catch (DbException e) {
				e.printStackTrace();
			}
	    }

	// 切换左右按钮背景颜色
	public void switchBtnBackground(boolean leftSelected_)
	{
		Resources res = getResources();
		int white = res.getColor(R.color.white);
		int blue = res.getColor(R.color.ex_login_ziti);

		if (leftSelected_)
		{
			leftBtn.setSelected(true);
			rightBtn.setSelected(false);
			leftBtn.setTextColor(white);
			rightBtn.setTextColor(blue);
		}
		else
		{
			rightBtn.setSelected(true);
			leftBtn.setSelected(false);
			rightBtn.setTextColor(white);
			leftBtn.setTextColor(blue);
		}
	}

	/**
	 * Switches to the alarm tab. It leaves selection mode, reloads and filters "MSG" rows, and
	 * rebuilds the first page. It also removes a footer left by paging on the other tab, hides the
	 * left badge and zeroes msgcount.
	 */
	@OnClick(R.id.leftBtnmess)
	public void leftBtnOnClick(View v) {
		
		broadcastlist.clear();
		// 删除消息缓存
		GlobalApplication.getInstance().msglist.clear();
		GlobalApplication.getInstance().IsCheckAbl=false;
		layout_delCal.setVisibility(View.GONE);
		
		// 切换报警按钮
		boo = false;
		getDbValue(boo);
		for (Msgs msg : list) {
			
			if ("MSG".equalsIgnoreCase(msg.getMsgtype())) {
				broadcastlist.add(msg);
			}
		}
		newbroadcastlist.clear();
		if (broadcastlist.size() >= 50) {
			for (int i = 0; i < 50; i++) {
				newbroadcastlist.add(broadcastlist.get(i));
				_i = i;
			}
		} else {
			newbroadcastlist.addAll(broadcastlist);
			_i = broadcastlist.size() - 1;
		}
		msgAdapter = new MsgAdapter(mInflater,this, newbroadcastlist, getResources(), boo);
		listView_message.setAdapter(msgAdapter);
		if (listView_message.getFooterViewsCount() > 0) { //之前在系统消息界面加载多次，此时导入像试图需remove
			listView_message.setFooterView(false);
		}
		handler.sendEmptyMessage(0);
		// 切换到警报按钮
		switchBtnBackground(true);
		if (badgeleft != null) {
			badgeleft.hide();
		}
		// 消息数目
		EXData.msgcount=0;
		relativeLayout6.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirror of the alarm-tab switch for "BROADCAST" rows. It also zeroes the total and broadcast
	 * counters. badgeright already exists from onCreate's call, so hiding it is valid.
	 */
	@OnClick(R.id.rightBtnmess)
	public void rightBtnOnClick(View v) {
		
		broadcastlist.clear();
		// 删除消息缓存
		GlobalApplication.getInstance().msglist.clear();
		GlobalApplication.getInstance().IsCheckAbl=false;
		layout_delCal.setVisibility(View.GONE);
		
		// 切换系统按钮
		boo = true;
		getDbValue(boo);
		for (Msgs msg : list) {
			
			if ("BROADCAST".equalsIgnoreCase(msg.getMsgtype())) {
	 				broadcastlist.add(msg);
			}
		}
		newbroadcastlist.clear();
		if (broadcastlist.size() >= 50) {
			for (int i = 0; i < 50; i++) {
				newbroadcastlist.add(broadcastlist.get(i));
				_i = i;
			}
		} else {
			newbroadcastlist.addAll(broadcastlist);
			_i = broadcastlist.size() - 1;
		}
		msgAdapter = new MsgAdapter(mInflater,this, newbroadcastlist, getResources(), boo);
		listView_message.setAdapter(msgAdapter);
		if (listView_message.getFooterViewsCount() > 0) {//之前在警报消息界面加载多次，此时导入像试图需remove
			listView_message.setFooterView(false);
		}
		handler.sendEmptyMessage(0);
		// 切换到系统按钮
		switchBtnBackground(false);
		// 将总的消息也变成0
		EXData.count=0;  //点击系统信息，清空
		EXData.broadcastcount=0;
		badgeright.hide();
		//消息数目
		relativeLayout6.setVisibility(View.GONE);
	}
	
	/**
	 * Clears earlier picks before selection mode starts. Handle and locate are offered only on the
	 * alarm tab. Returning true consumes the press, so onItemClick does not fire as well.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		try {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_show);
			GlobalApplication.getInstance().msglist.clear();  //防止出现多选的情况
			layout_delCal.setVisibility(View.VISIBLE);
			layout_delCal.startAnimation(animation);
			GlobalApplication.getInstance().IsCheckAbl=true;
			
			if (leftBtn.isSelected()) {
				msgjiejinglinear.setVisibility(View.VISIBLE);
				msgweizhilinear.setVisibility(View.VISIBLE);
			}else if(rightBtn.isSelected()){
				msgjiejinglinear.setVisibility(View.GONE);
				msgweizhilinear.setVisibility(View.GONE);
			}
			
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Only acts on the alarm tab. It returns the message's vehicle id under the same result code
	 * 10010 that msgweizhiOnClick uses, so the caller treats both the same way. Exceptions are
	 * ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
			//报警
			if (leftBtn.isSelected()) {
				try {
					Msgs msgs=list.get(position);
					if (msgs!=null) {
					    if(EXData.kind == 0&&EXData.loginshowtype == 1){
					    	EXData.isbtbaojing = true;
					    }
					    	Intent intent = new Intent();
							intent.putExtra("vhcId",msgs.getVhcid());
							this.setResult(10010, intent);  //10010编码，用于区分
							this.finish();
					} 			
				} catch (Exception e) {
				}		
			}
	}
	
	 /**
	  * The drag task only waits two seconds; onPostExecute takes no step for DRAG_INDEX.
	  */
	 @Override
	    public void onRefresh() {
           //刷新的逻辑操作
		   new MyAsyncTask(this,DRAG_INDEX).execute();
	    }
	    /**
	     * Replacing the adapter jumps the list to its top, so a broadcast reloads only when the
	     * list is already at position 0.
	     */
	    public class Broadcast extends BroadcastReceiver {

			@Override
			public void onReceive(final Context context, Intent intent) {
		
		try {
			if (listView_message.getFirstVisiblePosition() == 0) {
				System.out.println("顶端刷新=="+listView_message.getFirstVisiblePosition());
				shuaxin();
			}
		} catch (Exception e) {
		}
				
	            }
		}
	    
	    /**
	     * Reloads the current tab and updates the other tab's badge when that tab's unread
	     * counter is positive.
	     */
	    public void shuaxin() {
	    	EXData.count = 0;
        	getDbValue(boo);
        	GlobalApplication.getInstance().msglist.clear();
        	broadcastlist.clear();
        	if (leftBtn.isSelected()) {
        		if (EXData.broadcastcount > 0) {
					MsgBadgeViewRight(EXData.broadcastcount, rightBtn);
					Log.i("TAG", "给系统按钮+1给系统按钮+1");
				}
				for (Msgs msg : list) {
					if ("MSG".equalsIgnoreCase(msg.getMsgtype())) {
		 				broadcastlist.add(msg);
		 				EXData.msgcount=0;
	                 }
				}
			}else {
				if (EXData.msgcount > 0) {
					MsgBadgeViewLeft(EXData.msgcount, leftBtn);
					Log.i("TAG", "给报警按钮+1");
				}
				for (Msgs msg : list) {
					if ("BROADCAST".equalsIgnoreCase(msg.getMsgtype())) {
		 				broadcastlist.add(msg);
		 				EXData.broadcastcount=0;
	                 }
				}
			}
        	
        	newbroadcastlist.clear();
			if (broadcastlist.size() >= 50) {
				for (int i = 0; i < 50; i++) {
					newbroadcastlist.add(broadcastlist.get(i));
					_i=i;
				}
			}else {
				newbroadcastlist.addAll(broadcastlist);
				_i = broadcastlist.size() - 1;
			}
			msgAdapter = new MsgAdapter(mInflater,MessageActivty.this, newbroadcastlist, getResources(), boo);
			listView_message.setAdapter(msgAdapter);
			handler.sendEmptyMessage(0);
	    }
	    
	    /**
	     * Shows an explanation dialog rather than asking for the permission. The positive button
	     * opens this app's page in system settings through a "package" URI, and the negative
	     * button only closes the dialog. build() assigns quanxiandialog before any button can be
	     * pressed.
	     */
	    public void verifyStoragePermissions() {
		    try {
		        QuanXianDialog.Builder mBuilder = new QuanXianDialog.Builder(context);
		        quanxiandialog = mBuilder.setView(R.layout.quanxian_dalog).addViewOnClick(
		                R.id.btn_positive, new View.OnClickListener() {
		                    @Override
		                    public void onClick(View view) {
		                        quanxiandialog.dismissDialog();
		                        Intent localIntent = new Intent();
		                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		
		                        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
		                        startActivity(localIntent);
		                    }
		                }).addViewOnClick(R.id.btn_negative, new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		                quanxiandialog.dismissDialog();
		            }
		        }).build();
		        TextView quanxian_title = (TextView) mBuilder.findViewById(R.id.txt_content);
		        TextView btn_negative = (TextView) mBuilder.findViewById(R.id.btn_negative);
		        TextView btn_positive = (TextView) mBuilder.findViewById(R.id.btn_positive);
		        quanxian_title.setText("您已禁止存储权限，需要开启后才能正常使用");
		        quanxiandialog.show();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}

	    /**
	     * DRAG_INDEX follows a pull to refresh, LOADMORE_INDEX appends a page, and Nomal_INDEX is
	     * used when fewer than 50 rows remain.
	     */
	    private static final int DRAG_INDEX     		=1;
	    private static final int LOADMORE_INDEX			=2;
	    private static final int Nomal_INDEX     		=3;
	  //继承AsyncTask  
	    class MyAsyncTask extends AsyncTask<Void, Void, Void> {  
	  	  private  int index;
		
	  	  public MyAsyncTask(Context context,int index) {
	  		  
	  		    this.index=index;
			}   
	         @Override  
	         protected Void doInBackground(Void... params) {  
	             
	             try {
	            	 if(index==DRAG_INDEX){
	            		 Thread.sleep(2000);
	            	 }else if(index==LOADMORE_INDEX){
	            		 Thread.sleep(2000);
	            	 }
				} catch (Exception e) {
				}  
	             
	             return null;  
	         }  
	  
	         @Override  
	         protected void onPreExecute() {  
	             super.onPreExecute();  
	             //在doInBackground 执行前调用，能够够做些初始化操作  
	         }  
	  
	         @Override  
	         protected void onPostExecute(Void result) {  
	             super.onPostExecute(result);  
	             //在doInBackground 执行完后调用  

	             if(index==LOADMORE_INDEX) {
	            	 
	            	 // Appends the next 50 rows after _i and advances _i with each one; with
	            	 // _i at 49 it copies 50..99 and ends at 99. Running past the end throws,
	            	 // and the catch keeps the rows copied so far.
	            	 try {
	            		 int _j=_i + 1;
	            		 for (int i = _j; i < _j + 50; i++) {
	            			 newbroadcastlist.add(list.get(i));
	            			 _i++;
	            		 }
	            	 } catch (Exception e) {
	            	 }
	            	 // false after a page was appended, true when onLoadMore found no rows left.
	            	 msgAdapter.notifyDataSetChanged();
	            	 listView_message.onLoadMoreComplete(false);

	             }else if(index==Nomal_INDEX){

	            	 listView_message.onLoadMoreComplete(true);
	             }
	         }  
	  
	     }  
	    
	    @Override
		   public void onLoadMore() {
	        //加载更多的逻辑操作
		      Log.d("点击加载更多1","");
		      
		      // Remaining rows are the total minus those shown; 120 - 100 = 20 loads the last 20
		      // rows, while none left uses index 3 (Nomal_INDEX).
		      if ((broadcastlist.size()-msgAdapter.getCount())<= 0) {
				new MyAsyncTask(this,3).execute();
		      }else {
		      new MyAsyncTask(this,LOADMORE_INDEX).execute();  //延迟2秒执行异步
		      }

		   }

	    /**
	     * Created on the main thread with the activity, so posting here runs adapter notifications
	     * after the current callback returns. Message 0 redraws with the current data, and 1
	     * invalidates it.
	     */
	    private Handler handler=new Handler(){
			public void handleMessage(Message msg) {						
				switch (msg.what) {
				case 0: 
					 msgAdapter.notifyDataSetChanged();
					break;
					
				case 1: 
					 msgAdapter.notifyDataSetInvalidated();
					break;
				default:
					break;
				}
			};
		};
		
		
}

/*
 * Shows a Baidu map fragment for vehicle monitoring and fills a tapped vehicle's info-window view
 * through renderVhc. renderVhc wires each button in that view to an action on the selected
 * vehicle: it opens other activities or calls helpers declared elsewhere in the class. It also
 * shows or hides buttons by EXData.kind, other EXData flags and the userSetting button bitmask.
 * selectVehicle and userSetting must be set before renderVhc runs. onActivityResult turns a camera
 * or gallery result into an image file path and passes it to method.
 */
package cn.lantaria.fragment;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.activity.BaiDuJieJingActivity;
import cn.lantaria.activity.BubbleAcitivty;
import cn.lantaria.activity.EXGuiJiActivity;
import cn.lantaria.activity.OBDViewActivity;
import cn.lantaria.activity.SheZhiQiPaoActivity;
import cn.lantaria.activity.SimSelectActivity;
import cn.lantaria.activity.VhcDetailActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.cameraUtil.CameraUtil;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.DownShowDialog;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import java.io.File;
import org.xutils.x;

/**
 * Registers as a click handler and as the Baidu map's marker-click, status-change, click,
 * long-click and marker-drag listener.
 */
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener
		,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener,BaiduMap.OnMapClickListener,BaiduMap.OnMarkerDragListener {

	/**
	 * Used as the request code when the command screen opens; nothing in this class assigns it, so
	 * it holds Java's default 0 here.
	 */
	private static int REQUEST_CODE;
	private Context context;
	private BaiduMap mBaiduMap;
	public static boolean isok=false;
	public Vehicle selectVehicle;
	public UserSetting userSetting;
	public TextView locationBtn;
	Button sharebtn;
	Button guanzhubt;
	LinearLayout tixingview;
	Button button_daohang;
	private Button simka;
	private AlertDialog paizhaodlg;
	/**
	 * The device's own map location; with elat it is handed to autonAvi when the navigation button
	 * is tapped.
	 */
	private com.amap.api.maps.model.LatLng slat;
	/**
	 * The vehicle's position, taken as its raw coordinates plus the getLat_xz/getLng_xz offsets.
	 */
	private com.amap.api.maps.model.LatLng elat;
	/**
	 * The marker title up to the first '&' is the vehicle key, with every 's' removed. For
	 * example, "s12&x" gives "s12", then "12". A title without '&' makes indexOf return -1, and
	 * substring then throws.
	 */
	public void renderVhc(Marker marker0, View view) {
		String title = marker0.getTitle();
		final String idString = title.substring(0, title.indexOf("&"));
		String id = idString.replaceAll("s", "");
		// When no vehicle is selected, no buttons are bound at all; the title parse above has
		// already run by this point.
		if (selectVehicle == null) {// 判断汽车是否存在
			return;
		}
		shichang();
		// SIM卡号变化时重新获取SIM卡余量
		if(!TextUtils.equals(simString, selectVehicle.getMobile())){
			simString = selectVehicle.getMobile();
			// Placeholder text stays in place until simKa completes; simKa is handed to xUtils'
			// task controller rather than run inline here.
			EXData.baiDuSimString = "已用:获取中 剩余:获取中 过期:获取中";
			x.task().run(new Runnable() {
				@Override
				public void run() {
					simKa();
				}
			});
		}
		// 关注按钮
		guanzhubt = (Button) view.findViewById(R.id.guanzhubtn);
		// 判断是否关注
		if (selectVehicle.getisIscard()) {
			guanzhubt.setBackgroundResource(R.drawable.guanwei);
		} else {
			guanzhubt.setBackgroundResource(R.drawable.weiguanzhu);
		}
		// 关注按钮的点击事件
		guanzhubt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// These two log lines only compare drawable constant states; they have no effect
				// on behaviour.
				Log.i("rgg1=", guanzhubt.getBackground().getCurrent().getConstantState()+"");
				Log.i("rgg=", getResources().getDrawable(R.drawable.weiguanzhu).getConstantState()+"");

				if(!selectVehicle.getisIscard()){
					addguanzhu(guanzhubt);
				}
				else{
					// 取消关注
					cancleguanzhu(guanzhubt);
				}

			}
		});
		if(EXData.kind==0)
		guanzhubt.setVisibility(View.VISIBLE);
		else
			guanzhubt.setVisibility(View.GONE);
		// 给窗口赋值使车辆信息显示出来
		EXBaiduMapTool.InitWindowInfo(context, selectVehicle, view, userSetting);
		/*
		 * 只有领任务按钮 start
		 */

		if (EXData.kind == 0) {
			// The task button appears only in account kind 0; each render replaces its listener
			// with one bound to the current selection.
			locationBtn = (TextView) view.findViewById(R.id.locationBtn);
			if(locationBtn.getVisibility()==View.GONE)
			locationBtn.setVisibility(View.VISIBLE);
			// 领任务
			locationBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.show(context,
							context.getString(R.string.dataSumbit));
					DanloadVehiclesByRangeInUser();
				}
			});
		}
		/* end */
		/*
		 * 查看详细的分享按钮
		 */

		sharebtn = (Button) view.findViewById(R.id.sharebtn);
		sharebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				  fenxiangquanxian(sharebtn);
			}
		});
		/* end */
		/*
		 * 气泡配置按钮
		 */
		Button bubblebtn = (Button)view.findViewById(R.id.bubblebtn);
		bubblebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started through the host activity, so the result goes to the activity's
				// onActivityResult, not to this fragment's. The details and settings screens share
				// request code 10000.
				Intent intent = new Intent(getActivity(), BubbleAcitivty.class);
				getActivity().startActivityForResult(intent, 10000);
			}
		});
		/*
		 * 查看详情按钮 start
		 */
		Button xiangxibtn;
		xiangxibtn = (Button) view.findViewById(R.id.button_xiangxi);
		xiangxibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, VhcDetailActivity.class);
				intent.putExtra("vehicle", selectVehicle);
				getActivity().startActivityForResult(intent, 10000);
			}
		});
		/* end */
		// 设备管理 start
		Button guanlibtn = (Button) view.findViewById(R.id.button_guanli);
		guanlibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sheBeiGuanLi();
			}
		});
		/* end */

		/*
		 * 轨迹按钮 start
		 */
		Button guijibtn = (Button) view.findViewById(R.id.button_guiji);
		guijibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Looks up the vehicle in EXData.shebei_map by the key parsed from the marker
				// title, which was captured when the view was rendered.
				Vehicle veh = EXData.shebei_map.get(id);
				Intent intent = new Intent(getActivity(), EXGuiJiActivity.class);
				intent.putExtra("id", veh.getId());
				intent.putExtra("name", veh.getName());
				getActivity().startActivity(intent);
			}
		});
		/*
		 * end
		 */

		/*
		 * 下发命令按钮 start
		 */
		Button mingling = (Button) view.findViewById(R.id.button_mingling);
		mingling.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Without storage read permission it only asks for it and opens nothing, so the
				// user must tap again after granting.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					// We don't have permission so prompt the user
					EXTabJianKongBaiduFm.this.verifyStoragePermissions();

				} else {
					// 打开下发命令的活动
					Intent intent = new Intent(getActivity(),
							OrderViewActivty.class);
					intent.putExtra("vhcId", selectVehicle.getId());
					// Also stored in UtilData.vhcOrderId, so other code can see which vehicle the
					// command screen is for.
					UtilData.vhcOrderId = selectVehicle.getId();
					intent.putExtra("vhc_mobileId",
							selectVehicle.getMobileId());
					intent.putExtra("vhc_gprs",
							selectVehicle.getGprs());
					intent.putExtra("vhc_name",
							selectVehicle.getName());
					// Sent as a float: raw latitude plus correction, the same offset sum used for
					// navigation and street view.
					intent.putExtra("vhc_lat", selectVehicle.getLat().floatValue()
							+ selectVehicle.getLat_xz().floatValue());
					intent.putExtra("vhc_lng", selectVehicle.getLng().floatValue()
							+ selectVehicle.getLng_xz().floatValue());
					getActivity().startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});
		/*
		 * end
		 */

		/*
		 * 车辆图库按钮 start
		 */
		Button tuku=(Button)view.findViewById(R.id.button_tuku);
		tuku.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						VhcPhotosActivity.class);
				intent.putExtra("vhcId", selectVehicle.getId());
				intent.putExtra("vhcGprs", selectVehicle.getGprs());
				intent.putExtra("vhcName", selectVehicle.getName());
				getActivity().startActivityForResult(intent, 10002);
			}
		});
		/*
		 * end
		 */
		/*
		 * OBD数据显示的按钮 start
		 */
		Button OBDbtn;
		OBDbtn = (Button) view.findViewById(R.id.button_obd);
		OBDbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Devices with mobile id 251 open the OBD screen directly; every other device goes
				// through loadOBDBySheBei.
				if (selectVehicle.getMobileId() == 251) {

					System.out.println("MobileId=="+selectVehicle.getMobileId());

					// 打开OBD数据显示的活动
					Intent intent = new Intent(getActivity(),
							OBDViewActivity.class);
					intent.putExtra("vhcId", selectVehicle.getId()+"");
					getActivity().startActivity(intent);

				} else {
					loadOBDBySheBei();
				}
			}
		});
		/*
		 * end
		 */

		// 导航按钮 start
				Button button_daohang=(Button)view.findViewById(R.id.button_daohang);
				button_daohang.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Sets the static flag on EXTabJianKongFm, not this class's isok, and does
						// so before the null check.
						EXTabJianKongFm.isok = true;
						if (selectVehicle == null) {// 判断汽车是否存在
							return;
						}
						// With no location fix yet, it calls checkLocationPermission instead of
						// navigating; otherwise it routes from the device position to the vehicle
						// position.
						if (mBaiduMap.getLocationData() == null) {
							checkLocationPermission();
						} else {
							slat = new com.amap.api.maps.model.LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude);
							elat = new com.amap.api.maps.model.LatLng(selectVehicle.getLat()+selectVehicle.getLat_xz(), selectVehicle.getLng()+selectVehicle.getLng_xz());
							autonAvi(slat,elat);
						}
					}
				});
				/* end */
		/*
		 * 获取sim卡流量的按钮 start
		 */
		simka = (Button) view.findViewById(R.id.button_simka);
		simka.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 判断权限 start
				if (EXData.kind == 0) {// 个人空间
					if (EXData.utype != -1 && EXData.utype != 10){ // 非一般用户权限
						if (EXData.utype == 0 || EXData.utype == 1
								|| EXData.utype == 2) {
							// 管理员查询SIM卡余量
							Intent intent = new Intent(
									getActivity(),
									SimSelectActivity.class);
							intent.putExtra("vehicle", selectVehicle);
							context.startActivity(intent);
						}
					} else {	// 一般用户权限
						if (JsonUitl.is(991030)) {
							Intent intent = new Intent(getActivity(),
									SimSelectActivity.class);
							intent.putExtra("vehicle", selectVehicle);
							context.startActivity(intent);
						} else {
							String tuuu=context.getResources().getString(R.string.powersim);
							ToastUtils.show(context, tuuu);
						}
					}
				} else if (EXData.kind == 1) { // 共享空间
					if (EXData.simPermissions) {
						Intent intent = new Intent(
								getActivity(),
								SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);
					} else {
						String tuuu=context.getResources().getString(R.string.powersim);
						ToastUtils.show(context, tuuu);
					}
				}
				/* end */
			}
		});
		/* end */

		/*
		 * 实时追踪
		 */
		button_zhuizong = (Button) view.findViewById(R.id.button_zhuizong);
		button_zhuizong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tracking state is read when the button is tapped: 0 means off, so the tap
				// opens tracking; any other value cancels it.
				if (ZHUIZONG_STATE == 0) {
					// 目前状态为0 表示没有开启实时追踪
					// 应该开启实时追踪
					openZhuiZong();
				} else {

					// 目前状态为1 表示开启了实时追踪
					// 应该取消实时追踪
					cancelZhuiZong();
				}
			}
		});
		/* end */

		/*
		 * 街景按钮 start
		 */
		Button jiejingbtn = (Button) view.findViewById(R.id.button_jiejing);
		jiejingbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BaiDuJieJingActivity.class);
				intent.putExtra("lat", selectVehicle.getLat()+selectVehicle.getLat_xz());
				intent.putExtra("lng", selectVehicle.getLng()+selectVehicle.getLng_xz());
				intent.putExtra("vhcName", selectVehicle.getName());
				getActivity().startActivity(intent);
			}
		});
		/* end */
		/**
		 * 
		 * 车辆呼叫，调用手机的拨号功能
		 */

		Button hujiaobt = (Button) view.findViewById(R.id.button_hujiao);
		hujiaobt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A null or whitespace-only phone number shows a toast; otherwise call receives a
				// "tel:" URI.
				if (selectVehicle.getPhone() == null
						|| selectVehicle.getPhone().trim().equals("")) {
					Toast.makeText(getActivity(),
							getActivity().getString(R.string.konghaoma),
							Toast.LENGTH_SHORT).show();

				} else {
					call("tel:" + selectVehicle.getPhone());
				}
			}
		});

		/**
		 * 气泡显示设置按钮
		 */
		Button shezhibt=(Button) view.findViewById(R.id.button_shezhi);
		shezhibt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SheZhiQiPaoActivity.class);
				intent.putExtra("userSetting", userSetting);
				getActivity().startActivityForResult(intent, 10000);
			}
		});

			/* end */

		/**
		 * 拍照按钮
		 */

		Button paizhao = (Button) view.findViewById(R.id.button_paizhao);
		paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paizhaodlg = DownShowDialog.showDialog(context,
						paizhaolistener, "拍照", "相册");
			}
		});

		// 更多按钮
		Button duoding = (Button) view.findViewById(R.id.button_gengduo);
		duoding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setDialog();
			}
		});

		// 视频对讲按钮

				Button shipin = (Button) view.findViewById(R.id.button_shipin);
				shipin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setshipinDialog();
					}
				});
		// A value of 0 shows the video button, and any other value hides it; simValue below works
		// the same way for the SIM button.
		if (EXData.shipinValue == 0) {
			shipin.setVisibility(View.VISIBLE);
		} else {
			shipin.setVisibility(View.GONE);
		}
		// simka流量显示
		if (EXData.simValue == 0) {
			simka.setVisibility(View.VISIBLE);
		} else {
			simka.setVisibility(View.GONE);
		}

		if(EXData.kind == 0){
			paizhao.setVisibility(View.GONE);
		}else {
			paizhao.setVisibility(View.GONE);
		}

		/*
		 * 权限控制显示 start
		 */
		if(EXData.kind == 1){
			tixingview.setVisibility(View.GONE);
		}
		// 确定显示内容
		// 显示轨迹按钮
		if ((userSetting.getShowInfoBtns() & 0x1) == 1) {
			guijibtn.setVisibility(View.VISIBLE);
		} else {
			guijibtn.setVisibility(View.GONE);
		}

		// 显示命令按钮
		if ((userSetting.getShowInfoBtns() & 0x2) == 2) {
			mingling.setVisibility(View.VISIBLE);
		} else {
			mingling.setVisibility(View.GONE);
		}

		// 显示相册按钮
		if ((userSetting.getShowInfoBtns() & 0x4) == 4) {
			tuku.setVisibility(View.VISIBLE);
		} else {
			tuku.setVisibility(View.GONE);
		}

		// 显示OBD按钮
		if ((userSetting.getShowInfoBtns() & 0x8) == 8) {
			OBDbtn.setVisibility(View.VISIBLE);
		} else {
			OBDbtn.setVisibility(View.GONE);
		}

		// 显示导航按钮
		if ((userSetting.getShowInfoBtns() & 0x10) == 16) {
			button_daohang.setVisibility(View.VISIBLE);
		} else {
			button_daohang.setVisibility(View.GONE);
		}
		// 显示追踪按钮
		if ((userSetting.getShowInfoBtns() & 0x20) == 32) {
			button_zhuizong.setVisibility(View.VISIBLE);
		} else {
			button_zhuizong.setVisibility(View.GONE);
		}
		// 显示街景按钮
		if ((userSetting.getShowInfoBtns() & 0x40) == 64) {
			jiejingbtn.setVisibility(View.VISIBLE);
		} else {
			jiejingbtn.setVisibility(View.GONE);
		}
		// 显示呼叫按钮
		if ((userSetting.getShowInfoBtns() & 0x80) == 128) {
			hujiaobt.setVisibility(View.VISIBLE);
		} else {
			hujiaobt.setVisibility(View.GONE);
		}
		// 显示设备管理按钮
		if ((userSetting.getShowInfoBtns() & 0x100) == 256) {
			guanlibtn.setVisibility(View.VISIBLE);
		} else {
			guanlibtn.setVisibility(View.GONE);
		}
		// 显示详情按钮
		if ((userSetting.getShowInfoBtns() & 0x200) == 512) {
			xiangxibtn.setVisibility(View.VISIBLE);
		} else {
			xiangxibtn.setVisibility(View.GONE);
		}
		/* end */

	}



	/**
	 * 此处为获得从不同的返回结果
	 * 
	 * */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent dataintent) {
		// arg0 is the request code and arg1 the result code; anything other than RESULT_OK is
		// ignored. abiaoString carries the image path through each case.
		String abiaoString = null;
		Activity activity = getActivity();
		if (arg1 == activity.RESULT_OK) {
			switch (arg0) {
			case 100://拍照启动相机
				// DownShowDialog.getImage is given the camera output path and the name
				// "lantaria.JPEG". A null result or a missing file gives a toast instead of calling
				// method.
				abiaoString = DownShowDialog.getImage(
						CameraUtil.getRealFilePath(), "lantaria.JPEG");
				if (abiaoString == null || !new File(abiaoString).exists()) {
					UpdateUi.showToast(getActivity(), "提示:没有找到图片");
				} else {
					method(abiaoString);
				}
				break;
			case 101://相册启动
				// A gallery result without an Intent is dropped without any message.
				if (dataintent != null) {
					try {
						Uri uri = dataintent.getData();
						// Resolves the gallery Uri to a file path and calls getImage only when
						// that path is non-empty. Any exception along the way resets the path to
						// null, which leads to the "not found" toast below.
						abiaoString = CameraUtil.urifilePath(uri, getActivity());
						if (abiaoString != null && !abiaoString.equals("")) {
							abiaoString = DownShowDialog.getImage(abiaoString, "lantaria.JPEG");
						}
					} catch (Exception e) {
						abiaoString = null;
					}
					if (abiaoString == null || !new File(abiaoString).exists()) {
						UpdateUi.showToast(getActivity(), "提示:没有找到图片");
					} else {
						method(abiaoString);
					}
				}
				break;
			}
		}
	}





	/**
	 * Real-time tracking state shared between renders and the tracking button: it starts at 0,
	 * meaning off.
	 */
	private int ZHUIZONG_STATE = 0;
	private Button button_zhuizong;
	/**
	 * The last SIM number whose usage was requested. It starts empty, so the first vehicle with a
	 * number triggers a fetch.
	 */
	private String simString = "";

}

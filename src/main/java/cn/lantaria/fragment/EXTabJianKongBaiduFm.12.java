package cn.lantaria.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import cn.lantaria.data.CardData;
import cn.lantaria.data.EXData;
import cn.lantaria.data.GongZuoTime;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.MD5;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.Utils;
import cn.lantaria.widget.GuanZhuDialog;
import cn.lantaria.widget.Wheel1;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener,
		BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {
	/** 当前标记的车辆状态 **/
	public Vehicle selectVehicle;
	private Wheel1 selectview;
	private View fenxiangcontentView;
	private PopupWindow popupWindow;

	private String simString = "";
	private HttpUtils http;
	private int fenxiangindex = 0;
	private Context context;
	private String fenxiangshichang = "1";
	private Dialog dialog;
	RelativeLayout fenxiangview;
	EditText textinput;
	Button button_quxiao;

	/** 分享权限请求 **/
	public void fenxiangquanxian(final Button sharebtn) {
		RequestParams params = new RequestParams();
		String url = "http://" + EXData.sip
				+ ":89/mygpsonline/pub/mobileAction_versioncheck.action";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("34355===",
								msg + "," + error.getExceptionCode() + ","
										+ error.getMessage());
						HelpUtil.makeText(
								context,
								context.getResources().getString(R.string.imUpdate));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						JSONObject jsonObject = HelpUtil.getJSONObject(info.result);
						System.out.println("命令"+info.result);

						if (HelpUtil.convertBooleanKey(jsonObject, "success")) {
							Utils.ShowPopupWindow(popupWindow,
									fenxiangcontentView, sharebtn);
							fenxiangcontentView.findViewById(R.id.tishititle)
									.setVisibility(View.VISIBLE);
							fenxiangcontentView.findViewById(R.id.button_quxiao)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											popupWindow.dismiss();
										}
									});
							fenxiangcontentView.findViewById(R.id.button_queding)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											popupWindow.dismiss();
											fenxiangshichang = selectview
													.getSeletedItem();
											if (!fenxiangshichang.equals("自定义")) {
												System.out.println("分享时长="
														+ fenxiangshichang);
												fenxiangindex = selectview
														.getSeletedIndex();
												fenXiangWeizhi();
											} else {
												System.out.println("自定义分享时长="
														+ fenxiangshichang);
												fenxiangindex = selectview
														.getSeletedIndex();
												textinput.setText("");
												fenxiangview
														.setVisibility(View.VISIBLE);
											}
										}
									});
						} else {
							HelpUtil.makeText(
									context,
									context.getResources().getString(R.string.imUpdate));
						}
					}
				});

	}

	/** 分享车位置 **/
	public void fenXiangWeizhi() {
		String maptype = "";
		if (Utils.isAvilible(context, "com.autonavi.minimap")) {
			maptype = "0";
		} else if (Utils.isAvilible(context, "com.baidu.BaiduMap")) {
			maptype = "1";
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String startTime = sdf2.format(new Date()).trim();
		String startTime2 = sdf3.format(new Date()).trim();
		String Key = "YOUR_SHARE_SALT_" + startTime2 + "_" + fenxiangshichang;
		MD5 md5 = new MD5();
		Key = md5.md5String(Key);
		System.out.println("Key===" + Key);
		String Url = "";
		Url = selectVehicle.getName()
				+ "\n"+sdf3.format(curDate)+"实时位置分享:\n"
				+ "http://" + EXData.sip
				+ ":89/mygpsonline/appshare/realtimelocationsharing.jsp?" + "carid="
				+ selectVehicle.getId() + "&shareTime=" + startTime
				+ "&effectivetime=" + fenxiangshichang + "&key=" + Key
				+"&maptype="+maptype;
		System.out.println("Url=" + Url);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, Url);
		shareIntent.setType("text/plain");
		// 设置分享列表的标题，并且每次都显示分享列表
		getActivity().startActivity(Intent.createChooser(shareIntent, "以下方式分享到"));
	}

	/** 添加收藏 **/
	public void addguanzhu(final Button guanzhubt) {
		dialog = UpdateUi.createLoadingDialog(context, getResources()
				.getString(R.string.dataSumbit));
		dialog.show();
		String requestURL = "http://" + EXData.sip
				+ ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(120 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "addXingBiao");
		params.addBodyParameter("uid", "" + EXData.uid);
		params.addBodyParameter("key", "" + EXData.key);
		params.addBodyParameter("vid", "" + selectVehicle.getId());
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.show(context,
								context.getString(R.string.requesterror));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String json = info.result;
						System.out.println("关注数据"+json);
						if (json != null) {
							JSONObject jsonResponse = HelpUtil.getJSONObject(json);
							Boolean isSuccess;
							try {
								isSuccess = jsonResponse.getBoolean("success");
								if (isSuccess) {
									guanzhubt.setBackgroundResource(R.drawable.guanwei);
									selectVehicle.setIscard(true);
		                			GuanZhuDialog(context, "添加关注成功！", R.layout.dialog_guanzhujieguo);
									JSONObject jObjectdata = jsonResponse.getJSONObject("data");
									selectVehicle.setCardid(jObjectdata.getString("id"));
									// 更新
									CardData carddata = new CardData();
									carddata.setVidId(jObjectdata.getString("vehicleid"));
									carddata.setVidname(selectVehicle.getName());
									carddata.setCardid(jObjectdata.getString("id"));
									EXData.cardlist.add(carddata);
									EXData.cardIDlist.add(jObjectdata.getString("vehicleid"));
									EXData.cardindexidlist.add(jObjectdata.getString("id"));
								}else {
		                			GuanZhuDialog(context, "添加关注失败！", R.layout.dialog_guanzhujieguo);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	/** 取消收藏 **/
	public void cancleguanzhu(final Button guanzhubt) {
		Log.i("关注数据1===",selectVehicle.getCardid());
		dialog = UpdateUi.createLoadingDialog(context, getResources()
				.getString(R.string.dataSumbit));
		dialog.show();
		String requestURL = "http://" + EXData.sip
				+ ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(120 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "delXingBiao");
		params.addBodyParameter("uid", "" + EXData.uid);
		params.addBodyParameter("key", "" + EXData.key);
		params.addBodyParameter("vid", "" + selectVehicle.getId());
		params.addBodyParameter("id", "" + selectVehicle.getCardid());
		Log.i("566666===",EXData.uid + "," +
				 "***" + "," +
		 selectVehicle.getId() + "," +
		 selectVehicle.getCardid());
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.show(context,
								context.getString(R.string.requesterror));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String json = info.result;
						System.out.println("关注数据"+json);
						if (json != null) {
							JSONObject jsonResponse;
							try {
								jsonResponse = new JSONObject(json);
								Boolean isSuccess = jsonResponse.getBoolean("success");
								if (isSuccess) {
									JSONObject jObjectdata = jsonResponse.getJSONObject("data");
									selectVehicle.setCardid(jObjectdata.getString("id"));
									// 更新
									CardData carddata = new CardData();
									carddata.setVidId(jObjectdata.getString("vehicleid"));
									carddata.setVidname(selectVehicle.getName());
									carddata.setCardid(jObjectdata.getString("id"));
									EXData.cardlist.remove(carddata);
									EXData.cardIDlist.remove(jObjectdata.getString("vehicleid"));
									EXData.cardindexidlist.remove(jObjectdata.getString("id"));
									guanzhubt.setBackgroundResource(R.drawable.weiguanzhu);
									selectVehicle.setIscard(false);
		                			GuanZhuDialog(context, "取消关注成功！", R.layout.dialog_guanzhujieguo);
								}else {
		                			GuanZhuDialog(context, "取消关注失败！", R.layout.dialog_guanzhujieguo);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	public void GuanZhuDialog(Context context, String title, int layout) {
		final GuanZhuDialog dialog7 = new GuanZhuDialog(context,
				R.style.dialog, layout, new GuanZhuDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							dialog.dismiss();
						}
					}
				});
		dialog7.setTitle(title).show();
	}

	// 查询流量卡的剩余流量
	public void simKa() {
		HttpUtils httpAdmin = new HttpUtils();

		RequestParams paramsAdmin = new RequestParams();

		paramsAdmin.addBodyParameter("mobile", simString);
		httpAdmin.send(HttpRequest.HttpMethod.POST,
				"http://sim.provider.example/sim/card/api/weixin/queryCard.do?",
				paramsAdmin, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						Log.i("流量卡====7=", "" + EXData.ispingtaika);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String str = info.result;
							
							Log.i("流量卡====0=", "" + EXData.ispingtaika);
							JSONObject jsonObj = new JSONObject(str);
							boolean flag = jsonObj.getBoolean("flag");
							if (flag) {

								JSONObject jsonSim = jsonObj
										.getJSONObject("result");

								double yuliu = jsonSim
										.getInt("defaultGprsCount") / 1024;
								double yiyong = jsonSim
										.getInt("gprs") / 1024;
								double shengyu = yuliu - yiyong;
								String expireTime = jsonSim
										.getString("expireTime");

								EXData.simString = context
										.getString(R.string.liuliangka1)
										+ context
												.getString(R.string.yiyong)
										+ ":"
										+ yiyong
										+ "M"
										+ "  "
										+ context
												.getString(R.string.shengyu)
										+ ":"
										+ shengyu
										+ "M"
										+ "  "
										+ context.getString(R.string.guoqi)
										+ ":" + expireTime;
								EXData.ispingtaika = true;

							} else {
								EXData.simString = context
										.getString(R.string.liuliangka1)
										+ jsonObj.getString("error");
								EXData.ispingtaika = true;
							}
							Log.i("流量卡====", "" + EXData.ispingtaika);
							if (EXData.wulianka != null) {
								EXData.wulianka.setText(EXData.simString);
								if (EXData.ispingtaika) {
									Log.i("流量卡====1=", "" + EXData.ispingtaika);
									EXData.liuliang
											.setVisibility(View.VISIBLE);
									EXData.wulianka.setVisibility(View.VISIBLE);
								} else {
									Log.i("流量卡====2=", "" + EXData.ispingtaika);
									EXData.liuliang.setVisibility(View.GONE);
									EXData.wulianka.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}

	// 查询车辆工作时长
	public void shichang() {
		String requestURL = "http://" + EXData.sip
				+ ":89/mygpsonline/"
				+ "json/stolenVhcAction_obtainWorkingHours.action";
		HttpUtils http = new HttpUtils();

		String userId = selectVehicle.getId() + "",
				serverId = EXData.sid + "";
		String Key = userId + "YOUR_INTERFACE_SALT"
				+ serverId;
		MD5 md5 = new MD5();
		Key = md5.md5String(Key);

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("key", Key);
		requestParams.addBodyParameter("serverid", serverId);
		requestParams.addBodyParameter("userid", userId);
		requestParams.addBodyParameter("id", userId);

		Log.i("=====11===a--1-", requestURL);
		Log.i("=====11===a--2-", "key=***" + "&serverid=" + serverId
				+ "&userid=" + userId + "&id=" + userId);
		http.send(HttpRequest.HttpMethod.POST, requestURL, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						EXData.gongZuoTime = null;
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						try {
							System.out.println("工作时长======================"
									+ selectVehicle.getName() + "==" + result);
							JSONObject jsonObj = new JSONObject(result);
							boolean success = jsonObj.getBoolean("success");
							jsonObj.getString("msg");
							if (success) {
								EXData.gongZuoTime = GsonUtils
										.GsonToBean(result,
												GongZuoTime.class);
							} else {
								EXData.gongZuoTime = null;
							}
						} catch (Exception e) {
							EXData.gongZuoTime = null;
						}

					}
				});


	}

}

/*
 * Builds a management menu tab and can load a banner express ad above it. When EXData.kind is 0,
 * onCreateView fills EXGuanLiListViewAdapter with four row maps. Each map holds a display "title"
 * and an "id" equal to a string resource id. onItemClick reads that id back, and isPower starts
 * the matching manage activity only if JsonUitl.is grants the code paired with that row, otherwise
 * it shows a toast. addAdSlot requests banner ads and renders the first one returned; once
 * rendering succeeds, its view is swapped into mExpressContainer, and onDestroy destroys that ad.
 */
package cn.lantaria.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.lantaria.adapter.EXGuanLiListViewAdapter;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.support.ModifyPwdActivity;
import cn.lantaria.manage.ClientManageActivity;
import cn.lantaria.manage.GroupManageActivity;
import cn.lantaria.manage.UserManageActivity;
import cn.lantaria.manage.VehicleManageActivity;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.TTAdManagerHolder;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "NewApi", "JavascriptInterface" })
public class EXTabGuangChangFm extends Fragment implements AdapterView.OnItemClickListener{

	private Dialog dialog;
	private static Dialog errordialog;
	private Context context;
	private Activity activity;
	private Button backpagebtn;
	private View ex_tab_guangchang;
	private WebView guangchang;
	private WebSettings ws;
	private String url1 = "";
	private ListView ex_guanliListView;
	private EXGuanLiListViewAdapter listViewAdapter;
	// The render-failure log prints the current time minus this value.
	private long startTime = 0;

	private TTAdNative mTTAdNative;
	public FrameLayout mExpressContainer;
	// Holds the first ad from the latest successful load, kept so onDestroy can release it.
	private TTNativeExpressAd mTTAd;
	// Flips to true on the first download progress callback; nothing in this class sets it back to
	// false.
	private boolean mHasShowDownloadActive = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields hold the same host activity, read after attach; the view, click and ad code
		// below all rely on them being set here.
		context = getActivity();
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ex_tab_guangchang = inflater.inflate(R.layout.ex_tab_guangchang, container, false);
		mExpressContainer = (FrameLayout) ex_tab_guangchang.findViewById(R.id.express_container);
		ex_guanliListView = (ListView) ex_tab_guangchang.findViewById(R.id.ex_guanliListView);
		mExpressContainer.setVisibility(View.GONE);


		listViewAdapter = new EXGuanLiListViewAdapter(context);
		ex_guanliListView.setAdapter(listViewAdapter);
		// Rows are added only when kind is 0; for any other kind the adapter starts with no rows.
		if(EXData.kind==0) {

			HashMap<String,Object>map = new HashMap<String, Object>();
			map.put("title", context.getResources().getString(R.string.kehu)+context.getResources().getString(R.string.manage));
			// The "id" is the string resource id itself, so isPower can compare it directly with
			// the R.string constants to decide where a click goes.
			map.put("id", R.string.kehu);
			listViewAdapter.addData(map);

			HashMap<String,Object>map1 = new HashMap<String, Object>();
			map1.put("title", context.getResources().getString(R.string.fenzu)+context.getResources().getString(R.string.manage));
			map1.put("id", R.string.fenzu);
			listViewAdapter.addData(map1);

			HashMap<String,Object>map2 = new HashMap<String, Object>();
			map2.put("title", context.getResources().getString(R.string.shebei)+context.getResources().getString(R.string.manage));
			map2.put("id", R.string.shebei);
			listViewAdapter.addData(map2);

			HashMap<String,Object>map7 = new HashMap<String, Object>();
			map7.put("title", context.getResources().getString(R.string.yonghu)+context.getResources().getString(R.string.manage));
			map7.put("id", R.string.yonghu);
			listViewAdapter.addData(map7);
		}
		listViewAdapter.notifyDataSetChanged();
		ex_guanliListView.setOnItemClickListener(this);
		return ex_tab_guangchang;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mTTAd is null until an ad has loaded, so a fragment that never received an ad skips the
		// destroy call.
		if (mTTAd != null) {
			mTTAd.destroy();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void addAdSlot() {
		//创建TTAdNative对象
		TTAdManagerHolder.init(context);
		mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
		TTAdManagerHolder.get().requestPermissionIfNecessary(context);
		//设置广告参数
		AdSlot adSlot = new AdSlot.Builder()
				//广告位id
				.setCodeId("YOUR_AD_CODE_ID")
				.setSupportDeepLink(true)
				.setAdCount(3)
				.setExpressViewAcceptedSize( 600, 100)
				.setImageAcceptedSize(600, 100)
				.build();
		//请求Banner广告，加载成功后渲染第一条
		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				// A load error clears any ad view shown earlier, leaving the container empty.
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty result keeps the previous mTTAd and whatever view the container
				// already shows.
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				// 30 * 1000 gives a slide interval of 30000 ms.
				mTTAd.setSlideIntervalTime(30 * 1000);
				// Listeners are attached before render() is called, so the render result of this
				// ad reaches the handlers set in bindAdListener.
				bindAdListener(mTTAd);
				startTime = System.currentTimeMillis();
				mTTAd.render();
			}
		});
	}

	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				System.out.print("广告位=高"+height+"宽="+width);
				// The rendered view replaces whatever the container held, so at most one ad view
				// is shown at a time.
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
				mExpressContainer.setVisibility(View.VISIBLE);
			}
		});
		//仅下载类广告需要下载监听
		if (ad.getInteractionType() != 4) {
			return;
		}
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true;
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
			}

			@Override
			public void onInstalled(String fileName, String appName) {
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if(EXData.kind==0) {
			// The row map is looked up by the clicked position in the adapter's own data, and its
			// boxed "id" is parsed back through toString.
			HashMap<String,Object>map = listViewAdapter.getDatas().get(position);
			int id = -1;
			try {
				// A missing key throws NullPointerException and a bad value throws
				// NumberFormatException; either is caught and leaves id at -1, which sends the
				// click to the loadpower toast.
				id = Integer.parseInt(map.get("id").toString());
			}catch(Exception e) {
				
			}
			System.out.println(GlobalApplication.getInstance().intlist.size()+"ccc");
			if(id==R.string.mima) {
				Intent intent =new Intent(context, ModifyPwdActivity.class);
				activity.startActivity(intent);
			}else {
				// isPower runs only when GlobalApplication's intlist has entries and a valid id
				// was parsed; an empty intlist shows the loadpower toast instead.
				if(GlobalApplication.getInstance().intlist.size()>0&&id>-1) {
					isPower(id);
				}else {
					ToastUtils.show(context, context.getResources().getString(R.string.loadpower));
				}
			}
		}else {
			HashMap<String,Object>map = listViewAdapter.getDatas().get(position);
			// This branch has no catch, so a missing or non-numeric id throws out of the click
			// handler.
			int id = Integer.parseInt(map.get("id").toString());
			isPower(id);
		}

	}
	private void isPower(int id) {
			// Each row id is paired with its own JsonUitl.is code. A granted code starts that
			// row's activity, a refused one shows the matching power toast, and an id that matches
			// no branch does nothing.
			if( id==R.string.kehu) {
				if(JsonUitl.is(101020)) {
					Intent intent =new Intent(context, ClientManageActivity.class);
					activity.startActivity(intent);
				}else {
					ToastUtils.show(context, context.getResources().getString(R.string.powerkehu));
				}
			}else if(id==R.string.fenzu) {
				if(JsonUitl.is(102000)) {
					Intent intent =new Intent(context, GroupManageActivity.class);
					activity.startActivity(intent);
				}else {
					ToastUtils.show(context, context.getResources().getString(R.string.powerfenzu));
				}
			}else if(id==R.string.shebei) {
				if(JsonUitl.is(103000)) {
					Intent intent =new Intent(context, VehicleManageActivity.class);
					activity.startActivity(intent);
				}else {
					ToastUtils.show(context, context.getResources().getString(R.string.powershebei));
				}
			}else if(id==R.string.yonghu) {
				if(JsonUitl.is(105000)) {
					Intent intent =new Intent(context, UserManageActivity.class);
					activity.startActivity(intent);
				}else {
					ToastUtils.show(context, context.getResources().getString(R.string.poweryonghu));
				}
			}else if(id==R.string.mima) {
				// This branch starts through context rather than activity; both hold the host
				// activity set in onCreate.
				Intent intent =new Intent(context, ModifyPwdActivity.class);
				context.startActivity(intent);
			}


	}
}

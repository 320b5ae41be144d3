/*
 * Entry screen that decides whether to open the login screen directly, after a delay, or after
 * three swipeable guide pages. When EXData.isyonghuxieyi is false it only opens login after two
 * seconds; otherwise it reads launch state from several SharedPreferences files, checks the server
 * version when online, and routes through banbenhao or banbenhao2 into tiaoZhuanType and initView.
 * Guide images are downloaded through xUtils into phtoList and applied three seconds later by a
 * main-thread Handler, falling back to bundled drawables. A splash-ad path through
 * Utils.mAdSplashManager and the WeakHandler shares mForceGoMain and mSplashContainer and also
 * ends at the login screen.
 */
package cn.lantaria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lantaria.adapter.ViewPagerAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.util.AdSplashManager;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.Utils;
import cn.lantaria.util.WeakHandler;
import cn.guizhou022.monitor.R;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 第一个页面
 *
 */
@SuppressLint("InflateParams")
public class FirstActivity extends Activity implements WeakHandler.IHandler {

	private static final String TAG = "FirstActivity";
	private SharedPreferences preferences;
	/**
	 * Launch counter read from the "count" file with default 0; any value above zero makes
	 * initView skip the guide pages and open login after three seconds. httpGet sets it to 1 in
	 * memory when the server reports disabled as false.
	 */
	private int count;
	private ViewPager viewPager;
	private ArrayList<View> views;
	private ImageView guide1;
	private ImageView guide2;
	private ImageView guide3;
	private ViewPagerAdapter vpAdapter;
	private Button startBt;
	private List<ImageView> points;
	private ImageView pointImage0;
	private ImageView pointImage1;
	private ImageView pointImage2;
	private View view1;
	private View view2;
	private View view3;
	private int currIndex = 0;
	private Button tiaoguo;
	private Button tiaoguo2;
	/**
	 * True until banbenhao or banbenhao2 writes false to the "share" file; an absent key reads as
	 * true.
	 */
	boolean isFirstRun;
	boolean isyonghuxieyi;
	SharedPreferences sharedPreferences;
	private SharedPreferences qiDongSharedPreferences;
	Handler qiDongHandler;
	/**
	 * Starts true and is replaced by the server's "disabled" value; false selects banbenhao2 and
	 * true selects banbenhao.
	 */
	boolean disabled = true;
	SharedPreferences newVerPreferences;
	/**
	 * Start-page mode from the "qidong" file, default 0; 1 makes tiaoZhuanType go straight to
	 * login, any other value leads to initView. banbenhao can drop it to 0 in memory on a version
	 * upgrade.
	 */
	private int qidong = 0;
	private SharedPreferences spf;
	private String cachePath;
	private File bitmapFileFromDiskCache;
	private BitmapUtils bitmapUtils;
	private Bitmap mBitmap = null;
	// 本地缓存
	private static final String fileName = "cacheFile";
	//引导页
	private static final String imgUrl1 = "http://www.vendor.example/app/guide/guide1.png?t="
			+ new Date().getTime();
	/**
	 * Like the first guide URL, these timestamp suffixes are computed once at class
	 * initialization, so every request in the same process carries the same query value.
	 */
	private static final String imgUrl2 = "http://www.vendor.example/app/guide/guide2.png?t="
			+ new Date().getTime();
	private static final String imgUrl3 = "http://www.vendor.example/app/guide/guide3.png?t="
			+ new Date().getTime();
	//启动页
	private static final String imgQiDongUrl = "http://www.vendor.example/app/guide/startpage.png?t="
			+ new Date().getTime();
	private Drawable ImageDrawable = null;
	private Drawable ImageDrawable1 = null;
	private Drawable ImageDrawable2 = null;
	private Drawable ImageDrawable3 = null;
	public LinearLayout ll;
	private RelativeLayout img;
	public static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download_chaoyue/";
	public static String imURi = ALBUM_PATH + "qidongye";
	/**
	 * Filled by the three guide-image success callbacks under keys "1", "2" and "3"; created fresh
	 * by xiaZaiPhto and read by the handler's message 0.
	 */
	Map<String, Drawable> phtoList = null;
	int isguanggao = 0;
	/**
	 * Static, so the last server version outlives this activity instance within the process;
	 * benDiNewVer holds the locally stored version it is compared against.
	 */
	private static int newVer = 0;
	private static int benDiNewVer = 0;
	private SharedPreferences guangGaoSharedPreferences;

	Context context;
	boolean canJump;

	private static final int MSG_GO_MAIN = 1;
	// 开屏广告加载超时时间
	private static final int AD_TIME_OUT = 3500;
	private static final int AD_TIME_OUT2 = 6000;
	/**
	 * Stays true until the splash ad either loads or fails; while true, a MSG_GO_MAIN message
	 * makes handleMsg open login. onStop sets it back to true.
	 */
	private boolean mForceGoMain = true;

	public static final String EXTRA_FORCE_LOAD_BOTTOM = "extra_force_load_bottom";

	RelativeLayout splashContainer;
	private boolean mForceLoadBottom;
	private boolean mHasLoaded;
	/** 跳转机制 handler **/
	private final WeakHandler mHandler = new WeakHandler(this);
	private String mAdUnitId = "";
	/** 融合开屏广告容器 **/
	private FrameLayout mSplashContainer;


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_first);
		context = this;

		guangGaoSharedPreferences = getSharedPreferences(
				"gg", Context.MODE_PRIVATE);
		// Without the agreement flag none of the launch preferences are read, and login opens
		// after a fixed two seconds.
		if (EXData.isyonghuxieyi == false) {
			Handler mHandler= new Handler();
			mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}, 2000);

		} else {
			// A second launch on top of an existing task finishes at once so the running task is
			// not restarted.
			if (!this.isTaskRoot()) { // 判断当前activity是不是所在任务栈的根
				finish();
				return;
			}
			// 广告页
			if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				finish();
				/***
				 * finish 在onCreat方法后没有立即被执行，系统继续调用了 onStart,onResume,所以这里返回吧。。进行下面代码没有意义
				 ***/
				return;
			} else {

				// Defaults on a fresh install: isFirstRun true, qidong 0, guanggao 1, count 0.
				sharedPreferences = getSharedPreferences("share",
						Context.MODE_PRIVATE);
				isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
				qiDongSharedPreferences = getSharedPreferences(
						"qidong", Context.MODE_PRIVATE);
				qidong = qiDongSharedPreferences.getInt(
						"qidong", 0);
				isguanggao = guangGaoSharedPreferences.getInt("guanggao",
						1);
				splashContainer = (RelativeLayout)findViewById(R.id.splashContainer);
				img = (RelativeLayout) findViewById(R.id.img);
				ll = (LinearLayout) findViewById(R.id.ll);
				mSplashContainer = (FrameLayout) findViewById(R.id.pingtai_container);
				preferences = getSharedPreferences("count",
						Context.MODE_PRIVATE);
				count = preferences.getInt("count", 0);
				spf = getSharedPreferences("data", Context.MODE_PRIVATE);
				newVerPreferences = getSharedPreferences("newVer",
						Context.MODE_PRIVATE);
				myHandle();
				if (splashContainer.getVisibility()==View.VISIBLE){
					splashContainer.setVisibility(View.GONE);
				}
				// First install and qidong 0 both show img with the dialog drawable and hide ll;
				// any other qidong keeps both hidden until navigation.
				if (isFirstRun) {// 第一次安装
					// 缺省半透明
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
					}
					if (img.getVisibility() == View.GONE) {
						img.setVisibility(View.VISIBLE);
					}
					img.setBackground(getResources().getDrawable(
							R.drawable.dialog));

				} else if (qidong == 0) { // 非第一次安装
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
					}
					if (img.getVisibility() == View.GONE) {
						img.setVisibility(View.VISIBLE);
					}
					img.setBackground(getResources().getDrawable(
							R.drawable.dialog));

				} else {
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
					}
					if (img.getVisibility() == View.VISIBLE) {
						img.setVisibility(View.GONE);
					}
				}
				/** 判断设备联网情况 */
				boolean networkAvailable = isNetworkAvailable(this);
				// The version check runs only with a connected network; offline launches go
				// straight to tiaoZhuanType and skip the version comparison.
				if (networkAvailable) {
					x.task().post(new Runnable() {
						@Override
						public void run() {
							httpGet();
						}
					});
				} else {
					tiaoZhuanType();
				}
			}
		}
	}

	/**
	 * 加载穿山甲开屏广告
	 */
	public void initAdLoader() {
		// Skip and dismiss both end at the login screen; a show failure asks the manager to load
		// again with the same unit id.
		GMSplashAdListener gmSplashAdListener = new GMSplashAdListener() {
			@Override
			public void onAdClicked() {
				Log.d(TAG, "onAdClicked");
			}

			@Override
			public void onAdShow() {
				Log.d(TAG, "onAdShow");
			}

			@Override
			public void onAdShowFail(AdError adError) {
				Log.d(TAG, "onAdShowFail");
				//出错时，加载一次开屏广告
				if (Utils.mAdSplashManager != null) {
					Utils.mAdSplashManager.loadSplashAd(mAdUnitId);
				}
			}

			@Override
			public void onAdSkip() {
				Log.d(TAG, "onAdSkip");

				goToMainActivity();
			}

			@Override
			public void onAdDismiss() {
				Log.d(TAG, "onAdDismiss");

				goToMainActivity();
			}
		};
		// The manager lives in the static Utils.mAdSplashManager so the listeners and onDestroy
		// reach the same instance. Both load outcomes clear mForceGoMain, so handleMsg will not
		// navigate a second time.
		Utils.mAdSplashManager = new AdSplashManager(this, mForceLoadBottom, new GMSplashAdLoadCallback() {
			@Override
			public void onSplashAdLoadSuccess() {
				//开屏广告加载成功
				mForceGoMain = false;
				Log.e(TAG, "load splash ad success ");
				//加载成功后，调用showAd进行展示
				Utils.mAdSplashManager.printInfo();
				// The ad is shown inside mSplashContainer, which goToMainActivity empties before
				// finishing.
				Utils.mAdSplashManager.getSplashAd().showAd(mSplashContainer);
			}

			@Override
			public void onSplashAdLoadFail(AdError adError) {
				mForceGoMain = false;
				Log.d(TAG,adError.message);
				Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);

				if (Utils.mAdSplashManager.getSplashAd() != null) {
					Log.d(TAG, "ad load infos: " + Utils.mAdSplashManager.getSplashAd().getAdLoadInfoList());
				}
				//开屏广告加载失败
				goToMainActivity();
			}

			@Override
			public void onAdLoadTimeout() {
				//加载超时自动会调用onSplashAdLoadFail回调，因此这里不用实现逻辑
			}
		}, gmSplashAdListener);

		if (Utils.mAdSplashManager != null) {
			Utils.mAdSplashManager.loadSplashAd(mAdUnitId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Destruction is gated on the same agreement flag that selects the full launch path in
		// onCreate.
		if (EXData.isyonghuxieyi) {
			if (Utils.mAdSplashManager != null) {
				Utils.mAdSplashManager.destroy();
			}
		}
	}

	private void goToMainActivity() {
		startActivity(new Intent(FirstActivity.this, LoginActivity.class));
		// Removing the child views drops the ad from the container before the activity finishes.
		mSplashContainer.removeAllViews();
		finish();
	}

	/**
	 * Opens login only when canJump is already true on entry; otherwise it just sets the flag.
	 * Because onPause clears canJump, a resume after a pause only re-arms it.
	 */
	private void jump() {
		if (canJump) {
			Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			canJump = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		jump();
		// Together with onPause this keeps canJump true while resumed and false while paused.
		canJump = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Re-arms the forced jump, so a MSG_GO_MAIN handled after the activity was stopped goes to
		// login.
		mForceGoMain = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}
	private Handler handler;
	/**
	 * Must run on the main thread before xiaZaiPhto, because the no-argument Handler binds to the
	 * calling thread's looper and xiaZaiPhto posts to it.
	 */
	public void myHandle() {
		// 设置handle
		handler = new Handler() {
			// 07 接收信息并对UI进行处理
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {

					if (ll.getVisibility() == View.GONE) {
						ll.setVisibility(View.VISIBLE);
					}
					if (img.getVisibility() == View.VISIBLE) {
						img.setVisibility(View.GONE);
					}

					String string = "图片张数" + phtoList.size();
					System.out.println(string);
					// All three downloads must have finished within the delay; with two of three
					// stored the size is 2 and every page falls back to the bundled drawables, so
					// downloaded and bundled images are not mixed.
					if (phtoList.size() == 3) {
						if (phtoList.get("1") != null) {
							ImageDrawable1 = phtoList.get("1");
							System.out.println("网络第一张");
						}
						if (phtoList.get("2") != null) {
							ImageDrawable2 = phtoList.get("2");
							System.out.println("网络第二张");
						}
						if (phtoList.get("3") != null) {
							ImageDrawable3 = phtoList.get("3");
							System.out.println("网络第三张");
						}
					} else {
						// //默认封面
						ImageDrawable1 = getResources().getDrawable(
								R.drawable.yemian1);
						ImageDrawable2 = getResources().getDrawable(
								R.drawable.yemian2);
						ImageDrawable3 = getResources().getDrawable(
								R.drawable.yemian3);
					}

					guide1.setBackground(ImageDrawable1);
					guide2.setBackground(ImageDrawable2);
					guide3.setBackground(ImageDrawable3);

				}
			}
		};
	}
	@SuppressLint("WorldReadableFiles")
	private void initView() {

		// A positive count skips the guide pages entirely and opens login after three seconds.
		if (count > 0) {
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
					finish();

				}
			}, 3000);

		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			view1 = inflater.inflate(R.layout.guide_view01, null);
			view2 = inflater.inflate(R.layout.guide_view02, null);
			view3 = inflater.inflate(R.layout.guide_view05, null);

			guide1 = (ImageView) view1.findViewById(R.id.guide1);
			guide2 = (ImageView) view2.findViewById(R.id.guide2);
			guide3 = (ImageView) view3.findViewById(R.id.guide3);

			// 跳过按钮给值
			tiaoguo = (Button) view1.findViewById(R.id.tiaoguo);
			// Both skip buttons, on the first and second pages, leave the guides for login at
			// once.
			tiaoguo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
					finish();

				}
			});
			tiaoguo2 = (Button) view2.findViewById(R.id.tiaoguo2);
			tiaoguo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});

			viewPager = (ViewPager) findViewById(R.id.viewpager);
			views = new ArrayList<View>();
			pointImage0 = (ImageView) findViewById(R.id.page0);
			// The first dot starts selected because the pager opens on page 0.
			pointImage0.setSelected(true);
			pointImage1 = (ImageView) findViewById(R.id.page1);
			pointImage2 = (ImageView) findViewById(R.id.page2);
			startBt = (Button) view3.findViewById(R.id.startBtn);
			bitmapUtils = new BitmapUtils(this);
			// 判断设备联网情况
			boolean networkAvailable = isNetworkAvailable(this);
			// Offline, the bundled guide images are applied after the same three-second delay the
			// download path uses.
			if (networkAvailable) {
				xiaZaiPhto();
			} else {
				new Handler().postDelayed(new Runnable() {
					// 3秒后显示默认引导图
					@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
					public void run() {
						if (ll.getVisibility() == View.GONE) {
							ll.setVisibility(View.VISIBLE);
						}
						if (img.getVisibility() == View.VISIBLE) {
							img.setVisibility(View.GONE);
						}
						guide1.setBackground(getResources().getDrawable(
								R.drawable.yemian1));
						guide2.setBackground(getResources().getDrawable(
								R.drawable.yemian2));
						guide3.setBackground(getResources().getDrawable(
								R.drawable.yemian3));

					}
				}, 3000);
			}


			// initData runs right away in both branches, so the pager is usable before any guide
			// background is set.
			initData();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Page order in views matches the dot order in points, which switchImageSrc relies on when
		// it selects the dot at the page index.
		views.add(view1);
		views.add(view2);
		views.add(view3);
		vpAdapter = new ViewPagerAdapter(views);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);
		points = new ArrayList<ImageView>();
		points.add(pointImage0);
		points.add(pointImage1);
		points.add(pointImage2);
		startBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startbutton();
			}
		});

	}

	@Override
	public void handleMsg(Message msg) {
		// Only MSG_GO_MAIN is handled, and it navigates only while mForceGoMain is still true,
		// meaning the ad neither loaded nor failed yet.
		switch (msg.what) {
			case MSG_GO_MAIN:
				if (mForceGoMain) {
					System.out.println("广告已超时，跳到主页面");
					//广告超时或未展示成功时，直接跳转
					goToMainActivity();
				}
				break;
		}
	}

	/**
	 * 监听器
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Updates the dots before recording the new page in currIndex.
		 */
		public void onPageSelected(int position) {
			switchImageSrc(position);
			currIndex = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 进入主程序
	 */
	private void startbutton() {
		// The start button on the last guide page ends the guide flow at the login screen.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * 切换指示点
	 *
	 * @param position
	 */

	private void switchImageSrc(final int position) {
		// With three dots, position 2 selects the third and clears the other two; a position at or
		// beyond the list size changes nothing.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				if ((points != null) && (points.size() > 0)
						&& (points.size() > position)) {

					for (int i = 0; i < points.size(); i++) {

						if (i == position) {
							ImageView imageView = points.get(position);
							if (imageView != null) {
								imageView.setSelected(true);
							}
						} else {
							ImageView imageView = points.get(i);
							if (imageView != null) {
								imageView.setSelected(false);

							}
						}
					}
				}
			}
		});
	}

	// 第一张轮播图
	private void loadImageMethodThree1(String url, final ImageView iv) {
		// On success the drawable is only stored in phtoList and reaches the view later through
		// the handler; on error the bundled first page is set on iv directly.
		ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true)
				.build();
		x.image().loadDrawable(url, imageOptions,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0) {

						System.out.println("onCancelled");
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						iv.setBackground(getResources().getDrawable(
								R.drawable.yemian1));
						System.out.println("onError");
					}

					@Override
					public void onFinished() {
						System.out.println("onFinished");

					}

					@Override
					public void onSuccess(Drawable arg0) {
						System.out.println("第一张图片下载完成" + arg0);
						if (arg0 != null) {

							phtoList.put("1", arg0);
						}

					}
				});

	}

	// 第二张轮播图
	private void loadImageMethodThree2(String url, final ImageView iv) {
		// Same pattern as the first loader, storing under key "2" with the second bundled page as
		// fallback.
		ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true)
				.build();
		x.image().loadDrawable(url, imageOptions,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						iv.setBackground(getResources().getDrawable(
								R.drawable.yemian2));
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(Drawable arg0) {
						System.out.println("第二张图片下载完成");
						if (arg0 != null) {

							phtoList.put("2", arg0);
						}

					}
				});

	}

	// 第三张轮播图
	private void loadImageMethodThree3(String url, final ImageView iv) {
		// Same pattern again, storing under key "3" with the third bundled page as fallback.
		ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true)
				.build();
		x.image().loadDrawable(url, imageOptions,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						iv.setBackground(getResources().getDrawable(
								R.drawable.yemian3));
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(Drawable arg0) {
						System.out.println("第三张图片下载完成");
						if (arg0 != null) {

							phtoList.put("3", arg0);
						}

					}
				});

	}

	// 启动页轮播图
	private void loadImageMethodThreeQiDong(String url) {

		// Loads with no ImageOptions; the result is only logged and not kept in any field here.
		x.image().loadDrawable(url, null,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						System.out.println("启动页下载失败");

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(Drawable arg0) {
						System.out.println("启动图片下载完成");

					}
				});

	}



	/**
	 * 请求版本号
	 */
	public void httpGet() {
		// 01创建requestParmas对象
		RequestParams params = new RequestParams("http://app.vendor.example/synthReports/home/appVersion.jsp"
				+ "?t=" + new Date().getTime());
		// 02设置请求超时时间
		params.setConnectTimeout(5000);
		// 03 发送get请求，结果在回调中处理
		x.http().get(params, new org.xutils.common.Callback.CacheCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					// A false flag, a missing key or any exception in parsing all fall back to
					// tiaoZhuanType without touching stored versions.
					if (result.getBoolean("flag")) {

						// 01 读取返回结果的版本号
						newVer = result.getInt("newVer");
						System.out.println("版本" + newVer);
						disabled = HelpUtil.convertBooleanKey(result,
								"disabled", true);

						// Example: server disabled false, stored count 0, qidong 0 gives count 1,
						// then banbenhao2, tiaoZhuanType and initView, which opens login after
						// three seconds without guide pages.
						if (!disabled) {
							// On first install the server version is stored before banbenhao2
							// runs, so the next launch compares against it instead of the default
							// 0.
							if (isFirstRun) {// 第一次安装
								//02 利用SP框架记录版本号
								SharedPreferences.Editor edit = newVerPreferences.edit();
								edit.putInt("benDiNewVer", newVer);
								edit.commit();

							}
							count = 1;
							banbenhao2();
						} else {
							//02 利用SP框架记录版本号
							if (isFirstRun) {// 第一次安装
								// Same first-install recording as the other branch, done before
								// banbenhao reads the stored version.
								SharedPreferences.Editor edit = newVerPreferences.edit();
								edit.putInt("benDiNewVer", newVer);
								edit.commit();
							}
							banbenhao();
						}
					} else {
						tiaoZhuanType();
					}
				} catch (Exception e) {
					tiaoZhuanType();
				}

			}

			/**
			 * 请求失败（如连接超时或无网络）时回调
			 */
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println("请求版本失败");
				// A failed request takes the same route as an offline launch.
				tiaoZhuanType();
			}

			/**
			 * 例子： 当第一次请求后，再次请求同样的接口回调，获取到的是缓存的数据
			 */
			@Override
			public boolean onCache(JSONObject result) {
				return false;// true: 信任缓存数据, 不在发起新的请求.
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}

		});

	}


    /**
     * 检查网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// All checks must hold; a missing ConnectivityManager, no active network or a state other
		// than CONNECTED returns false.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 当前网络是连接的
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					// 当前所连接的网络可用
					return true;
				}

			}
		}
		return false;
	}

	public void xiaZaiPhto() {
		// Replacing the map discards images from any earlier call. The loads are asynchronous, so
		// the thread only starts them and schedules message 0 three seconds later on the
		// main-thread handler; images arriving after that are stored but not shown.
		phtoList = new HashMap<String, Drawable>();

		new Thread(new Runnable() {

			@Override
			public void run() {

				loadImageMethodThree1(imgUrl1, guide1);
				loadImageMethodThree2(imgUrl2, guide2);
				loadImageMethodThree3(imgUrl3, guide3);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 01 给handle 发送消息
						handler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		}).start();
	}

	/**
	 * 跳转设定
	 */
	public void tiaoZhuanType() {
		// 判断是否为启动页
		if (qidong == 1) {
			// qidong 1 hides the guide layout and goes straight to login, whatever count holds.
			if (ll.getVisibility() == View.VISIBLE) {
				ll.setVisibility(View.GONE);
			}
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			this.finish();

		} else {
			// Any other qidong value defers to initView, where count chooses between a delayed
			// login and the guide pages.
			initView();
		}

	}

	/**
	 * 版本号处理
	 */
	public void banbenhao() {
		// 判断是否第一次安装
		if (isFirstRun) {
			/** 重置免登陆 */
			SharedPreferences.Editor edit2 = spf.edit();
			// First install clears the auto-login flags in the "data" file and records that the
			// first run is done.
			edit2.putBoolean("isAutoLogin", false);
			edit2.putBoolean("islogin", false);
			edit2.commit();
			// 将第一次运行值变为false
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("isFirstRun", false);// 第一次进入true
			edit.commit();
		} else {
			// //02 利用SP框架记录版本号,判断当前是否系统更新

			benDiNewVer = newVerPreferences.getInt("benDiNewVer", 0);
			// Stored 5 and server 6 counts as an upgrade; equal or lower versions change nothing.
			// On upgrade count and qidong are reset in memory only, so tiaoZhuanType shows the
			// guide pages for this launch, and storing 6 keeps the next launch from repeating it.
			if (newVer > benDiNewVer) {// 升级
				if (count > 0) {
					count = 0;
				}
				if (qidong == 1) {
					qidong = 0;
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
					}
					if (img.getVisibility() == View.GONE) {
						img.setVisibility(View.VISIBLE);
					}
					img.setBackground(getResources().getDrawable(
							R.drawable.dialog));
				}
				/** 重置免登陆 */
				SharedPreferences.Editor edit2 = spf.edit();
				edit2.putBoolean("isAutoLogin", false);
				edit2.putBoolean("islogin", false);
				edit2.commit();
				// The start image is fetched in the background and does not delay the jump below.
				x.task().post(new Runnable() {
					@Override
					public void run() {
						// 加载启动图片
						loadImageMethodThreeQiDong(imgQiDongUrl);
					}
				});
				// /03 记录服务器版本号
				SharedPreferences.Editor edit1 = newVerPreferences.edit();
				edit1.putInt("benDiNewVer", newVer);
				edit1.commit();

			}
		}
		tiaoZhuanType();

	}

	/**
	 * 登录跳转版本号处理
	 */
	public void banbenhao2() {
		// 判断是否第一次安装
		if (isFirstRun) {
			/** 重置免登陆 */
			SharedPreferences.Editor edit2 = spf.edit();
			// Same first-install reset as banbenhao: login flags cleared and isFirstRun written
			// false.
			edit2.putBoolean("isAutoLogin", false);
			edit2.putBoolean("islogin", false);
			edit2.commit();
			// 将第一次运行值变为false
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("isFirstRun", false);// 第一次进入true
			edit.commit();
		} else {
			// //02 利用SP框架记录版本号,判断当前是否系统更新
			benDiNewVer = newVerPreferences.getInt("benDiNewVer", 0);
			// Unlike banbenhao, an upgrade here leaves count, qidong and the login flags alone, so
			// with count already 1 the launch still skips the guide pages.
			if (newVer > benDiNewVer) {// 升级
				x.task().post(new Runnable() {
					@Override
					public void run() {
						// 加载启动图片
						loadImageMethodThreeQiDong(imgQiDongUrl);
					}
				});
				// /03 记录服务器版本号
				SharedPreferences.Editor edit = newVerPreferences.edit();
				edit.putInt("benDiNewVer", newVer);
				edit.commit();
			}
		}
		// Every path through this method ends in tiaoZhuanType, upgrade or not.
		tiaoZhuanType();

	}

}

/*
 * Shows a street-level panorama at a vehicle's location passed in the intent, titled with the
 * vehicle name. The GCJ02 coordinates from the extras are converted before being handed to the
 * PanoramaView, and listener callbacks report back through a Handler on the main thread. If
 * loading neither ends nor fails within two seconds after the description loads, the panorama area
 * is swapped for a default view; a load error shows a toast instead.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.application.GlobalApplication;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;

public class BaiDuJieJingActivity extends Activity {
	
	PanoramaView panoramaView;
	RelativeLayout jiejingview;
	RelativeLayout morenview;
	TextView text;
	Button button;
	
	Point resultPointLL = null;
	Double lat;
	Double lng;
	String vhcName;
	Handler handler;
	/**
	 * Set true by either the load-end or the load-error callback; the delayed check started in
	 * onDescriptionLoadEnd reads it to decide whether to fall back to the default view.
	 */
	boolean isjiejing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalApplication app = (GlobalApplication) this.getApplication();
        // The manager lives in a static field on Utils, so it is created and initialised only on
        // the first visit, and this runs before setContentView inflates the panorama view.
        if (Utils.mBMapManager == null) {
        	Utils.mBMapManager = new BMapManager(app);
        	Utils.mBMapManager.init(new GlobalApplication.MyGeneralListener());
        }
		setContentView(R.layout.activity_bai_du_jie_jing);
		panoramaView = (PanoramaView) findViewById(R.id.panorama);
		text = (TextView) findViewById(R.id.jiejingtitle);
		jiejingview = (RelativeLayout) findViewById(R.id.jiejingview);
		morenview = (RelativeLayout) findViewById(R.id.morenview);
		
		button = (Button) findViewById(R.id.backBtn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// Missing extras default to 0.0, and those values still go through the conversion and the
		// panorama request.
		lat = intent.getDoubleExtra("lat", 0.0);
		lng = intent.getDoubleExtra("lng", 0.0);

		//将GCJ02坐标转换成百度坐标
		Point desLL = new Point(lng,lat);
		// Point takes longitude first, so x holds lng and y holds lat, and setPanorama below
		// receives them in that order.
		resultPointLL = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_GCJ02, desLL);

		vhcName = intent.getStringExtra("vhcName");
		text.setText(getResources().getString(R.string.ex_jiankong_jiejing) + "(" + vhcName + ")" );

		panoramaView.setShowTopoLink(true);
		//设置街景监听
		panoramaView.setPanoramaViewListener(new PanoramaViewListener() {
			public void onLoadPanoramaBegin(){
				Log.i("街景", "onLoadPanoramaStart...");
			} 
			public void onLoadPanoramaEnd(String jsonStr) {
				isjiejing = true;
				Log.i("街景","onLoadPanoramaEnd : " + jsonStr);
			} 
			public void onLoadPanoramaError(String error) {
				isjiejing = true;
				Log.i("街景","onLoadPanoramaError : " + error);
				handler.sendEmptyMessage(1);
			}
			public void onDescriptionLoadEnd(String error) {
				Log.i("街景","onDescriptionLoadEnd : " + error);
				// The two-second sleep runs on a new thread so the callback is not blocked;
				// message 0 is posted only if no end or error callback has arrived by then.
				new Thread(){
					public void run() {
						super.run();
						try {
							Thread.sleep(2000);
							if(!isjiejing){
								handler.sendEmptyMessage(0);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
			public void onMessage(String arg0, int arg1) {
				Log.i("街景", "onMessage " + arg0 + "==" +arg1);
			}
			public void onCustomMarkerClick(String arg0) {
				Log.i("街景", "onCustomMarkerClick : " );
			}
			public void onMoveStart() {
				Log.i("街景", "onMoveStart : " );
			}
			public void onMoveEnd() {
				Log.i("街景", "onMoveEnd : " );
			}
		});
		//根据传递的经纬度，显示出相关街景图片
		panoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
		panoramaView.setPanorama(resultPointLL.x, resultPointLL.y);

		// Created in onCreate on the main thread, so handleMessage runs there and can change view
		// visibility for the background thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 0){
					jiejingview.setVisibility(View.GONE);
					morenview.setVisibility(View.VISIBLE);
				} else if(msg.what == 1){
					Toast.makeText(BaiDuJieJingActivity.this, "此处无街景", Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		panoramaView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		panoramaView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		panoramaView.destroy();
		super.onDestroy();
	}


}

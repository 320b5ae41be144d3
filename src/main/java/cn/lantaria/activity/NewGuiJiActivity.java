/*
 * Dynamic track: draws the loaded track (GlobalApplication.allPoint) on a Baidu map and moves a marker
 * along it point by point, showing each point's time and speed.
 */
package cn.lantaria.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import cn.guizhou022.monitor.R;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.pojo.Vehicle;

public class NewGuiJiActivity extends Activity {

	/**
	 * Delay in milliseconds between marker moves. Example: 100 points play through in about 99 ×
	 * 300 ms, roughly 30 s.
	 */
	private static final long STEP = 300;
	private final Handler handler = new Handler();
	/**
	 * vhcPoints and points are index-aligned: points[i] is the map position of vhcPoints[i], so
	 * step reads both with one index.
	 */
	private List<Vehicle> vhcPoints;
	private final List<LatLng> points = new ArrayList<LatLng>();
	private MapView mapView;
	private Marker marker;
	private TextView infoText;
	/**
	 * The next point to show. Only step advances it and nothing resets it, so the replay runs
	 * once.
	 */
	private int index;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Shows the current point, then advances and re-posts only while points remain, so the
			// last point stays on screen. Example: with 3 points it runs at 0, 300 and 600 ms,
			// showing 1/3, 2/3 and 3/3.
			Vehicle vhc = vhcPoints.get(index);
			marker.setPosition(points.get(index));
			infoText.setText((index + 1) + "/" + points.size() + "  " + vhc.getRecvtime() + "  "
					+ getString(R.string.speed) + vhc.getSpeed() + "km/h");
			if (++index < points.size()) {
				handler.postDelayed(this, STEP);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_guiji);
		// Published in EXData while the screen is open and cleared again in onDestroy.
		EXData.NewGuiJiActivity = this;
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		infoText = (TextView) findViewById(R.id.infoText);
		mapView = (MapView) findViewById(R.id.mapView);
		BaiduMap map = mapView.getMap();
		vhcPoints = GlobalApplication.getInstance().allPoint;
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (Vehicle vhc : vhcPoints) {
			LatLng latLng = MarkerShowBaiDumap.getLatlng(vhc);
			points.add(latLng);
			bounds.include(latLng);
		}
		// With no points no marker is made and step is never posted, so the map keeps its default
		// view.
		if (points.isEmpty()) {
			return;
		}
		// The line is drawn only for two or more points; a single point gets only the marker.
		if (points.size() > 1) {
			map.addOverlay(new PolylineOptions().points(points).width(10).color(0xAA2828FF));
		}
		// Fits the camera to the box around every point.
		map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
		marker = (Marker) map.addOverlay(new MarkerOptions().position(points.get(0))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.history_point_blue)).anchor(0.5f, 0.5f));
		// post without a delay, so point 1 is shown on the next pass of the message loop.
		handler.post(step);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pending steps are removed before the map is destroyed, so step never moves a marker on a
		// destroyed map.
		handler.removeCallbacks(step);
		EXData.NewGuiJiActivity = null;
		mapView.onDestroy();
		super.onDestroy();
	}
}

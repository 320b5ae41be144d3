/*
 * Shows a street-view panorama for a vehicle: the launching intent supplies coordinates and a
 * vehicle name, the name goes into the title and the coordinates position the panorama. When
 * loading finishes, the callback shows a toast if no view exists there.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

public class EXJieJingActivity extends Activity implements
		StreetViewPanorama.OnStreetViewPanoramaFinishListner {

	private StreetViewPanorama mPanorama;
	private StreetViewPanoramaView mPanoramaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Missing extras default to 0, so the panorama is placed at 0,0 rather than failing.
		Double lat = intent.getDoubleExtra("lat", 0D);
		Double lng = intent.getDoubleExtra("lng", 0D);
		// If this extra is absent, the title shows the text "null" in the parentheses.
		String vhcName = intent.getStringExtra("vhcName");
		setContentView(R.layout.ex_activity_jie_jing);
		// Must follow setContentView, because injection looks up the annotated views in the
		// inflated layout.
		ViewUtils.inject(this);
		jiejingtitle.setText(getResources().getString(
				R.string.ex_jiankong_jiejing) + "(" + vhcName + ")");

		mPanoramaView = (StreetViewPanoramaView) findViewById(R.id.panorama_view);
		mPanorama = mPanoramaView.getStreetViewPanorama();
		mPanorama.setOnStreetViewPanoramaFinishListener(this);
		mPanorama.setPosition(lat, lng);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@ViewInject(R.id.jiejingtitle)
	private TextView jiejingtitle;
	@ViewInject(R.id.backBtn)
	private Button backBtn;

	@Override
	public void OnStreetViewPanoramaFinish(boolean boo) {
		if (!boo) {
			// No street view available at this position
			ToastUtils.show(this, getResources().getString(R.string.wujiejing));
		}
	}

}

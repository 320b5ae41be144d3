/*
 * Shows the photo of one alarm message. The title names the vehicle, the address text shows the
 * image address as passed, and xUtils loads the image in the background. Only a successful load
 * changes the view; on error or cancel the image stays empty and the user is told nothing. The
 * back button just finishes the screen.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.common.Callback;
import org.xutils.x;

import cn.guizhou022.monitor.R;

/** The photo of an ADAS (安全辅助驾驶) alarm message: extras "vName" (vehicle) and "photo" (image address). */
public class ADSPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads_photo);
		((TextView) findViewById(R.id.ads_title)).setText(getString(R.string.ads_zhaopian) + "(" + getIntent().getStringExtra("vName") + ")");
		String photo = getIntent().getStringExtra("photo");
		((TextView) findViewById(R.id.ads_address)).setText(photo);
		final ImageView image = (ImageView) findViewById(R.id.ads_photo);
		x.image().loadDrawable(photo, null, new Callback.CommonCallback<Drawable>() {
			public void onSuccess(Drawable result) {
				image.setImageDrawable(result);
			}

			public void onError(Throwable ex, boolean isOnCallback) {
			}

			public void onCancelled(Callback.CancelledException cex) {
			}

			public void onFinished() {
			}
		});
		findViewById(R.id.ads_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

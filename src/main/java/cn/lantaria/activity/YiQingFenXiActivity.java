/*
 * Epidemic-area analysis, opened from the monitor tab's header without extras. Its rows (vehicle,
 * areas passed in 14 days, customer and driver contacts) are shown with YiqinglishiAdapter; the app
 * holds no request for them, so the list is empty and the screen says so.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.YiqinglishiAdapter;

public class YiQingFenXiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.yiqingfenxi);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<List<String>> rows = new ArrayList<List<String>>();
		((ListView) findViewById(R.id.lv_simple)).setAdapter(new YiqinglishiAdapter(this, rows));
		((TextView) findViewById(R.id.tv_content)).setText(rows.isEmpty() ? getString(R.string.wushuju) : "");
	}
}

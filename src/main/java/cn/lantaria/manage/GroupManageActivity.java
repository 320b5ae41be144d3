package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import cn.lantaria.adapter.EXSheBeiFenZuAdapter;
import cn.lantaria.data.EXData;
import cn.guizhou022.monitor.R;

/** Vehicle-group management (started from the management menu with permission 102000): lists the groups the app has loaded. */
public class GroupManageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.fenzuguanli);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		EXSheBeiFenZuAdapter adapter = new EXSheBeiFenZuAdapter(getLayoutInflater());
		((ListView) findViewById(R.id.lv_simple)).setAdapter(adapter);
		adapter.setDatas(EXData.shebei_tree_data);
	}
}

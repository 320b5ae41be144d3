package cn.lantaria.data;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

/** 解除报警 for an ADAS alarm message: shows the vehicle ("vName", "vhcId") and the alarm time ("createtime"). */
public class JieChuBaoJingActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jie_chu_bao_jing);
		((TextView) findViewById(R.id.jc_info)).setText(getString(R.string.jc_cheliang) + getIntent().getStringExtra("vName")
				+ " (" + getIntent().getIntExtra("vhcId", 0) + ")\n" + getString(R.string.jc_baojingshijian) + getIntent().getStringExtra("createtime"));
		findViewById(R.id.jc_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

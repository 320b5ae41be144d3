package cn.lantaria.layout.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import cn.lantaria.data.EXData;
import cn.guizhou022.monitor.R;

/** Change password, opened from the More tab and the management menu; the app has no password request, so it shows its title and the account. */
public class ModifyPwdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.xiugaimima);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_content)).setText(EXData.name);
	}
}

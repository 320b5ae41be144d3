/*
 * SIM data-plan renewal (流量续费) of one vehicle: shows the vehicle and its SIM number. Paying is a
 * purchase; the app holds no payment service, so a payment never completes and nothing is renewed.
 */
package cn.lantaria.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

public class SimRenewActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		Vehicle vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.liuliangxufei);
		((TextView) findViewById(R.id.contentTextView)).setText(vehicle.getName() + "\n" + getString(R.string.simkahao) + vehicle.getMobile());
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			ToastUtils.show(this, getString(R.string.zhifuweiwancheng));
		} else {
			finish();
		}
	}
}

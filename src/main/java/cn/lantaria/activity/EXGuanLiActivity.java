package cn.lantaria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lantaria.fragment.EXTabGuangChangFm;
import cn.guizhou022.monitor.R;

/** The management menu as a screen: the management tab's fragment, which shows that menu. */
public class EXGuanLiActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_guanli);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_guanli, new EXTabGuangChangFm()).commit();
		}
	}
}

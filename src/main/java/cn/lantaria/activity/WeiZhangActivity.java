/*
 * Traffic-violation screen of one vehicle, opened from the monitor tab with "userSetting" and
 * "vehicle". It shows the plate and the chosen traffic authority: "选择城市" opens the city picker
 * ShengShiAcitvity, whose choice (result 1) arrives in EXData.city. The vehicle's violations at that
 * authority come from the same service as the city list (way.jd.com/jisuapi/illegal: the authority's
 * carorg, the plate's first character as lsprefix and the rest as lsnum) and are listed with
 * NewWeiZhangAdapter.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.NewWeiZhangAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.data.Weizhangdata;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.ToastUtils;

public class WeiZhangActivity extends Activity {

	private Vehicle vehicle;
	/**
	 * Holds the authority label, which stays empty until the picker returns a choice. show()
	 * prints it and passes it to every NewWeiZhangAdapter.
	 */
	private String cityname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		// This is null when the intent has no "vehicle", and show() then prints an empty plate.
		vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		((TextView) findViewById(R.id.tv_title)).setText(R.string.weizhangchaxun);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView city = (TextView) findViewById(R.id.tv_action);
		city.setVisibility(View.VISIBLE);
		city.setText(R.string.xuanzechengshi);
		city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses request code 1, but onActivityResult checks only the result code.
				startActivityForResult(new Intent(WeiZhangActivity.this, ShengShiAcitvity.class), 1);
			}
		});
		// The first draw shows the plate, an empty city and an empty list, before any query has
		// run.
		show();
	}

	/**
	 * Rewrites the header and swaps in an empty adapter, so it clears the rows of the previous
	 * authority.
	 */
	private void show() {
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.xq_chepai) + (vehicle == null ? "" : vehicle.getName())
				+ "\n" + getString(R.string.chengshi) + cityname);
		((ListView) findViewById(R.id.lv_simple)).setAdapter(new NewWeiZhangAdapter(this,
				new ArrayList<Weizhangdata.ResultBeanX.ResultBean.ListBean>(), cityname));
	}

	/**
	 * Posts the chosen authority and the plate split after its first character. For a
	 * seven-character plate, lsprefix gets the first character and lsnum the other six.
	 */
	private void loadWeiZhang() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("carorg", EXData.city.getCarorg());
		params.addBodyParameter("lsprefix", vehicle.getName().substring(0, 1));
		params.addBodyParameter("lsnum", vehicle.getName().substring(1));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://way.jd.com/jisuapi/illegal?appkey=YOUR_APP_KEY", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(getApplicationContext(), getString(R.string.queryFail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Weizhangdata data = GsonUtils.GsonToBean(responseInfo.result, Weizhangdata.class);
						// Each of these cases ends in the same failure toast: a body that cannot
						// be parsed, a code other than "10000", or a missing nested result. The
						// empty list from show() stays in place.
						if (data == null || !"10000".equals(data.getCode()) || data.getResult() == null || data.getResult().getResult() == null) {
							ToastUtils.show(getApplicationContext(), getString(R.string.queryFail));
							return;
						}
						((ListView) findViewById(R.id.lv_simple)).setAdapter(new NewWeiZhangAdapter(WeiZhangActivity.this,
								data.getResult().getResult().getList(), cityname));
						// An empty list still replaces the adapter, and this toast tells the user
						// the query did run.
						if (data.getResult().getResult().getList().isEmpty()) {
							ToastUtils.show(getApplicationContext(), getString(R.string.wushuju));
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs result 1 and a city in EXData.city. If the user backs out of the picker, cityname
		// and the list stay as they were.
		if (resultCode == 1 && EXData.city != null) {
			// For province P, city C and prefix X this gives "P C（X）", with full-width brackets
			// around the prefix.
			cityname = EXData.city.getProvince() + " " + EXData.city.getCity() + "（" + EXData.city.getLsprefix() + "）";
			show();
			// show() runs first, so the old rows are gone before the new reply arrives.
			loadWeiZhang();
		}
	}
}

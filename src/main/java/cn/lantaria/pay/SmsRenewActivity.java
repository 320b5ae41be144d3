/*
 * SMS credit renewal (短信续费) of one vehicle: shows the vehicle, its SIM and its SMS count and
 * balance, either as handed over ("smsnum", "smsmoney") or, with "huoqu", queried from the SMS
 * service as the vehicle detail does. Paying is a purchase; the app holds no payment service, so a
 * payment never completes and nothing is renewed.
 */
package cn.lantaria.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class SmsRenewActivity extends Activity implements View.OnClickListener {

	private Vehicle vehicle;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		content = (TextView) findViewById(R.id.contentTextView);
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.duanxinxufei);
		show(getIntent().getIntExtra("smsnum", 0), getIntent().getDoubleExtra("smsmoney", 0));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		if (getIntent().getBooleanExtra("huoqu", false) && vehicle.getMobile() != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", vehicle.getMobile());
			new HttpUtils().send(HttpRequest.HttpMethod.POST, EXData.simpay + "api/sms/query.do", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					ToastUtils.show(SmsRenewActivity.this, getString(R.string.accessServerFail));
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					JSONObject json = HelpUtil.getJSONObject(responseInfo.result);
					if (HelpUtil.convertBooleanKey(json, "flag")) {
						show(HelpUtil.convertIntKey(json, "sms", 0), HelpUtil.convertDoubleKey(json, "data", 2));
					} else {
						ToastUtils.show(SmsRenewActivity.this, HelpUtil.ErrorCodeToMessage(HelpUtil.convertIntKey(json, "code").intValue()));
					}
				}
			});
		}
	}

	private void show(int smsnum, double smsmoney) {
		content.setText(vehicle.getName() + "\n" + getString(R.string.simkahao) + vehicle.getMobile() + "\n"
				+ smsnum + getString(R.string.tiao) + "   " + getString(R.string.jine) + smsmoney);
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

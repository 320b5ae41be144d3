/*
 * Collects feedback (title, phone, qq and content) and submits it to the server's suggestion
 * action. submitSugg checks that the four fields are filled in, shows a loading dialog and POSTs
 * the form. It adds account fields that depend on EXData.kind. When the reply's flag is true, it
 * shows a success toast and closes the screen; when the flag is false, it shows the server's msg
 * and the form stays open.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.lantaria.data.EXData;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class EXFanKuiActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.ex_fankhui_backBtn)
	private Button ex_fankhui_backBtn;

	@ViewInject(R.id.etSugtitle)
	private EditText etSugtitle = null;
	@ViewInject(R.id.etSugtel)
	private EditText etSugtel = null;

	@ViewInject(R.id.etqq)
	private EditText etqq = null;

	@ViewInject(R.id.etSugcontent)
	private EditText etSugcontent = null;
	@ViewInject(R.id.btnSubmit)
	private Button btnSubmit = null;

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_fan_kui);
		// ViewUtils fills the @ViewInject fields from the layout, so it has to run after
		// setContentView and before the listeners below use those fields.
		ViewUtils.inject(this);

		ex_fankhui_backBtn.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			submitSugg();
			break;
		case R.id.ex_fankhui_backBtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交意见
	 */
	private void submitSugg() {
		String title = etSugtitle.getText().toString();
		String content = etSugcontent.getText().toString();
		String tel = etSugtel.getText().toString();
		String qq = etqq.getText().toString();
		// The fields are checked in the order title, phone, qq and content, and the first empty
		// one stops submission with a toast.
		if (title.length() == 0) {
			Toast.makeText(this, R.string.inputTitel, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (tel.length() == 0) {
			Toast.makeText(this, R.string.inputDianhua, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (qq.length() == 0) {
			Toast.makeText(this, R.string.inputQQ, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (content.length() == 0) {
			Toast.makeText(this, R.string.inputContent, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// 正在提交，请稍候...
		dialog = UpdateUi.createLoadingDialog(EXFanKuiActivity.this,
				getResources().getString(R.string.dataSumbit));
		dialog.show();

		HttpUtils utils = new HttpUtils();
		// Socket timeout of 30000 ms, which is 30 seconds.
		utils.configSoTimeout(30000);

		RequestParams params = new RequestParams();
		// Title, phone and qq are trimmed before sending, while content is sent as typed.
		params.addBodyParameter("form.title", title.trim());
		params.addBodyParameter("form.content", content);
		params.addBodyParameter("form.phone", tel.trim());
		params.addBodyParameter("form.type", "2");
		params.addBodyParameter("form.qq", qq.trim());
		params.addBodyParameter("form.code", "-1");
		//若已登录,则传到服务器
		if (EXData.kind == -1) {
			// trim applies only to the empty literal, so each value becomes the number as text;
			// for example, sid 12 is sent as "12".
			params.addBodyParameter("form.serverId", 0 + "".trim());
			params.addBodyParameter("form.userId", 0 + "".trim());
		} else {
			params.addBodyParameter("form.serverId", EXData.sid + "".trim());
			if (EXData.kind == 0) {
				params.addBodyParameter("form.userId", EXData.uid + "".trim());
			} else if (EXData.kind == 1) {
				params.addBodyParameter("form.vehicleId", EXData.vid + "".trim());
			}
		}

		utils.send(HttpRequest.HttpMethod.POST,
				"http://app.vendor.example/manager/suggestionAction_saveSuggestion.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception,
							String failStr) {
						Log.i("fankuai==1=", failStr);
						if (!isDestroyed()) {
							dialog.dismiss();
						}
						ToastUtils.show(EXFanKuiActivity.this, getResources()
								.getString(R.string.requestback));

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog is dismissed only while the activity has not been destroyed.
						if (!isDestroyed()) {
							dialog.dismiss();
						}

						String result = responseInfo.result;
						Log.i("fankuai==", result);
						if (null != result) {
							JSONObject info = HelpUtil.getJSONObject(result);
							boolean flag;
							try {
								// getBoolean throws JSONException when flag is missing or not a
								// boolean; the catch only prints it, and the form stays open.
								flag = info.getBoolean("flag");
								String msg = "";
								if (flag) {
									msg = getResources().getString(
											R.string.fankuisuccess);
									ToastUtils
											.show(EXFanKuiActivity.this, msg);
									finish();
								} else {
									msg = info.getString("msg");
									ToastUtils
											.show(EXFanKuiActivity.this, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

}

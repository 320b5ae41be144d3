package cn.lantaria.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.guizhou022.monitor.R;
import cn.lantaria.pojo.Order;
import cn.lantaria.pojo.OrderParams;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.UtilData;

/**
 * A vehicle's commands: the definitions loaded with the vehicle tree (UtilData.order_show) for the
 * vehicle's device type. A chosen command, with the values entered for its parameters, goes to
 * the terminal through the platform's sendCmd; a value that does not fit its parameter (empty, text
 * for a number, longer than its size) is refused with a toast first. Started to handle an alarm
 * ("doAlarm"), a command that is accepted ends the screen with result 10000 and
 * "doAlarm"="doAlarmed".
 */
public class OrderViewActivty extends Activity {

	private final List<Order> orders = new ArrayList<Order>();
	private int vhcId;
	private int mobileId;
	private String gprs;
	private boolean doAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_view);
		EXData.orderActivity = this;
		Intent intent = getIntent();
		vhcId = intent.getIntExtra("vhcId", UtilData.vhcOrderId == null ? 0 : UtilData.vhcOrderId);
		mobileId = intent.getIntExtra("vhc_mobileId", 0);
		gprs = intent.getStringExtra("vhc_gprs");
		doAlarm = "doAlarm".equals(intent.getStringExtra("doAlarm"));
		String title = intent.getStringExtra("vhc_name");
		if (doAlarm) {
			title += " " + getString(R.string.chulibaojing) + " " + intent.getStringExtra("alarmTime");
		}
		((TextView) findViewById(R.id.order_title)).setText(title);
		List<String> names = new ArrayList<String>();
		for (Order order : UtilData.order_show.values()) {
			if (order.getMobileId() == mobileId) {
				orders.add(order);
			}
		}
		Collections.sort(orders, new Comparator<Order>() {
			@Override
			public int compare(Order a, Order b) {
				return a.getId() - b.getId();
			}
		});
		for (Order order : orders) {
			names.add(order.getMean());
		}
		ListView list = (ListView) findViewById(R.id.order_list);
		list.setEmptyView(findViewById(R.id.order_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				askParams(orders.get(position));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EXData.orderActivity == this) {
			EXData.orderActivity = null;
		}
	}

	/** Asks for the command's parameter values, then sends it. */
	private void askParams(final Order order) {
		final List<EditText> fields = new ArrayList<EditText>();
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(pad, 0, pad, 0);
		if (order.getParamsList() != null) {
			for (OrderParams param : order.getParamsList()) {
				TextView label = new TextView(this); // the name stays in sight when the field holds a value
				label.setText(param.getParamsName());
				form.addView(label);
				EditText field = new EditText(this);
				field.setHint(param.getParamsName());
				field.setText(param.getValue());
				if (!param.isNeedPwd()) {
					field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				fields.add(field);
				form.addView(field);
			}
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(order.getMean()).setMessage(order.getDescription())
				.setView(form).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.send, null).show();
		// Set after show, so that a refused value keeps the dialog open with what was typed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder cmd = new StringBuilder("<cmd><id>" + order.getId() + "</id>");
				for (int i = 0; i < fields.size(); i++) {
					String value = fields.get(i).getText().toString().trim();
					String refusal = refusal(order.getParamsList().get(i), value);
					if (refusal != null) {
						HelpUtil.makeText(getApplicationContext(), refusal);
						return;
					}
					cmd.append("<param>").append(value).append("</param>");
				}
				dialog.dismiss();
				sendCmd(cmd.append("</cmd>").toString());
			}
		});
	}

	/** Why the value may not be sent for the parameter (empty, not a whole number, longer than its size), or null. */
	private String refusal(OrderParams param, String value) {
		if (value.length() == 0) {
			return !param.isNeedPwd() ? getString(R.string.mingling_mimakong) : getString(R.string.mingling_kong, param.getParamsName());
		}
		if ("int".equals(param.getType()) && !value.matches("-?\\d+")) {
			return getString(R.string.mingling_zhengshu, param.getParamsName());
		}
		String size = param.getSize();
		if (size != null && size.matches("\\d+") && value.length() > Integer.parseInt(size)) {
			return getString(R.string.mingling_changdu, param.getParamsName(), size);
		}
		return null;
	}

	/** Posts the command to the platform, as the other command senders of the app do. */
	void sendCmd(String cmd) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", "" + EXData.version);
		params.addBodyParameter("method", "sendCmd");
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key + "");
		params.addBodyParameter("cmd", "*EXCMD,XML2," + gprs + "," + cmd + "," + EXData.uid + "," + mobileId);
		params.addBodyParameter("vid", "" + vhcId);
		params.addBodyParameter("cid", EXData.cid);
		params.addBodyParameter("mobile", "1");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + EXData.sip + ":89/gpsonline/NBAPI", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject json = HelpUtil.getJSONObject(info.result);
						if (!HelpUtil.convertBooleanKey(json, "success")) {
							HelpUtil.makeText(getApplicationContext(), getString(R.string.minglingfalse));
							return;
						}
						HelpUtil.makeText(getApplicationContext(), getString(R.string.minglingchenggong));
						if (doAlarm) {
							setResult(10000, new Intent().putExtra("doAlarm", "doAlarmed"));
							finish();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						HelpUtil.makeText(getApplicationContext(), getString(R.string.minglingfalse));
					}
				});
	}
}

/*
 * Shows a list of entries fetched from a remote service and hands the tapped entry to the caller
 * through the static EXData.city. onCreate clears EXData.city, then InitData wires the buttons and
 * the list and calls loadsheng. On a "10000" response code, loadsheng replaces shenglist, stores
 * the raw JSON in preferences and sets a new adapter. Tapping a row stores that entry and finishes
 * with result code 1, and refresh runs the load again.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.lantaria.adapter.ChengShiAdapter;
import cn.lantaria.data.ChengShiData;
import cn.lantaria.data.EXData;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShengShiAcitvity extends Activity implements View.OnClickListener {
	private ListView lvsheng = null;
	private ChengShiAdapter lvshengadapter = null;
	private List<ChengShiData.ResultBeanX.ResultBean.DataBean> shenglist = new ArrayList<>();
	private Context context;
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.layout_sheng_shi);
		// Cleared before anything loads, so if this screen closes without a row being tapped,
		// EXData.city is null afterwards.
		EXData.city = null;
		InitData();
	}

	public void InitData() {
		spf = getSharedPreferences("shengshi", MODE_PRIVATE);
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_refresh).setOnClickListener(this);
		lvsheng = (ListView) findViewById(R.id.listView_sheng);
		lvsheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lvshengadapter.setCurrindex(position);
				// The selection travels only through this static field. The result intent is just
				// the incoming intent sent back with code 1.
				EXData.city = shenglist.get(position);
				lvshengadapter.notifyDataSetChanged();
				setResult(1, getIntent());
				finish();
			}
		});
		loadsheng();
	}

	// 加载城市
	private void loadsheng() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"https://way.jd.com/jisuapi/carorg?onlysupport=1&appkey=YOUR_APP_KEY",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(getApplicationContext(),
								context.getString(R.string.queryFail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							System.out.println("获取交管局="+responseInfo.result);
							ChengShiData Shi = GsonUtils.GsonToBean(responseInfo.result, ChengShiData.class);
							System.out.println("获取交管局="+(Shi != null ? Shi.getCode() : null));
							// Only the code "10000" counts as success. Any other code leaves the
							// current list and adapter unchanged.
							if (Shi != null && Shi.getCode().equals("10000")) {
								if (shenglist != null && shenglist.size() > 0) {
									shenglist.clear();
								} else {
									shenglist = new ArrayList<ChengShiData.ResultBeanX.ResultBean.DataBean>();
								}
									if (Shi.getResult().getResult().getData() != null
											&& Shi.getResult().getResult().getData().size() > 0) {
										// The raw response is saved under "shengshijson" in the
										// "shengshi" preferences only when it carries at least one
										// entry.
										if(spf!=null)
										{
											SharedPreferences.Editor editor=spf.edit();
											editor.putString("shengshijson", responseInfo.result);
											editor.commit();
										}
										shenglist.addAll(Shi.getResult()
												.getResult().getData());
									}

								// A new adapter is set on each load that returns entries, or
								// whenever rows are already shown. onItemClick uses lvshengadapter,
								// which is set by the time any row is on screen.
								if (shenglist != null && (shenglist.size() > 0 || lvshengadapter != null)) {
									lvshengadapter = new ChengShiAdapter(context,shenglist);
									lvsheng.setAdapter(lvshengadapter);
								}
							}
						} catch (Exception e) {
							ToastUtils.show(getApplicationContext(),
									context.getString(R.string.queryFail));
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back: {
			finish();
			// The exit animation pull_left_in is applied as this screen closes.
			overridePendingTransition(0, R.anim.pull_left_in);
		}
			break;
		case R.id.button_refresh: {
			refresh();
		}
			break;
		}
	}

	private void refresh() {
		// This toast uses a fixed string, while a failed request shows the queryFail resource.
		ToastUtils.show(getApplicationContext(), "正在获取数据...");
		loadsheng();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("shengshi");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("shengshi");
	}
}

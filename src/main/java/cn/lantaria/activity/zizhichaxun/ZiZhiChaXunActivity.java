/*
 * Qualification (资质) query, opened from the monitor tab's header without extras. The user enters
 * a name and an ID number and picks a query from the list (ZiZhiListViewAdapter):
 * the practitioner qualification (NBAPI queryZiZhi) fills EXData.ziZhiJieGuoData and lists its
 * records with ZiZhiJieGuoViewAdapter; the road transport certificate (NBAPI
 * queryDaoLuYunShuZheng) fills EXData.daoLuYunShuZhengData and opens DaoLuYunShuJieguoActivity with
 * "name" and "idNo".
 */
package cn.lantaria.activity.zizhichaxun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.zizhichaxun.daoluyunshuzheng.DaoLuYunShuJieguoActivity;
import cn.lantaria.adapter.ZiZhiJieGuoViewAdapter;
import cn.lantaria.adapter.ZiZhiListViewAdapter;
import cn.lantaria.data.DaoLuYunShuZhengData;
import cn.lantaria.data.EXData;
import cn.lantaria.data.ZiZhiJieGuoData;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

public class ZiZhiChaXunActivity extends Activity {

	/**
	 * The practitioner result list is a field because the async callback sets its adapter later.
	 */
	private ListView jieguo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhichaxun);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText name = (EditText) findViewById(R.id.zizhi_name);
		final EditText idNo = (EditText) findViewById(R.id.zizhi_idno);
		jieguo = (ListView) findViewById(R.id.zizhi_jieguo);
		ListView list = (ListView) findViewById(R.id.zizhi_list);
		// The menu has two fixed entries: position 0 is the practitioner qualification and
		// position 1 is the road transport certificate. The click handler maps them by position.
		list.setAdapter(new ZiZhiListViewAdapter(this, new ArrayList<String>(Arrays.asList(
				getString(R.string.congyezige), getString(R.string.daoluyunshuzheng)))));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both inputs are trimmed at tap time, so empty fields go out as empty strings. No
				// check runs before the request.
				query(position == 1, name.getText().toString().trim(), idNo.getText().toString().trim());
			}
		});
	}

	/**
	 * One method serves both queries. The flag picks the method name, the EXData field the reply
	 * fills and how the reply is shown.
	 */
	private void query(final boolean daoLuYunShuZheng, final String name, final String idNo) {
		RequestParams rp = PlatformRequest.params(daoLuYunShuZheng ? "queryDaoLuYunShuZheng" : "queryZiZhi");
		rp.addBodyParameter("name", name);
		rp.addBodyParameter("idNo", idNo);
		PlatformRequest.post(rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (daoLuYunShuZheng) {
					// The reply is stored in EXData before the empty check, because the result
					// screen receives only name and idNo and reads the records from there.
					EXData.daoLuYunShuZhengData = GsonUtils.GsonToBean(responseInfo.result, DaoLuYunShuZhengData.class);
					if (EXData.daoLuYunShuZhengData.getData() == null || EXData.daoLuYunShuZhengData.getData().isEmpty()) {
						ToastUtils.show(ZiZhiChaXunActivity.this, getString(R.string.wushuju));
						return;
					}
					// Only name and idNo travel as extras; the records themselves are not put in
					// the intent.
					startActivity(new Intent(ZiZhiChaXunActivity.this, DaoLuYunShuJieguoActivity.class)
							.putExtra("name", name).putExtra("idNo", idNo));
					return;
				}
				// Overwrites the shared field even when the reply holds no records.
				EXData.ziZhiJieGuoData = GsonUtils.GsonToBean(responseInfo.result, ZiZhiJieGuoData.class);
				// Copies into a fresh list, so a null data field reaches the adapter as an empty
				// list.
				ArrayList<ZiZhiJieGuoData.DataBean> rows = new ArrayList<ZiZhiJieGuoData.DataBean>();
				if (EXData.ziZhiJieGuoData.getData() != null) {
					rows.addAll(EXData.ziZhiJieGuoData.getData());
				}
				jieguo.setAdapter(new ZiZhiJieGuoViewAdapter(ZiZhiChaXunActivity.this, rows));
				// An empty result still replaces the old adapter, which clears earlier rows,
				// before the toast shows.
				if (rows.isEmpty()) {
					ToastUtils.show(ZiZhiChaXunActivity.this, getString(R.string.wushuju));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows a toast only. The EXData fields and the rows on screen keep their previous
				// values.
				ToastUtils.show(ZiZhiChaXunActivity.this, getString(R.string.queryFail));
			}
		});
	}
}

/*
 * Epidemic-area analysis, opened from the monitor tab's header without extras. It loads the
 * account's vehicles' rows (vehicle, areas passed in 14 days, customer and driver contacts) with
 * the NBAPI loadYiqingLishiInUser and shows them with YiqinglishiAdapter; a row is a list of
 * strings, index 0 the plate, 1-7 the values after their labels.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.YiqinglishiAdapter;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

public class YiQingFenXiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.yiqingfenxi);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter is created empty and attached before the request, so the list exists while
		// the reply is pending. setData fills it on success.
		final YiqinglishiAdapter adapter = new YiqinglishiAdapter(this, new ArrayList<List<String>>());
		((ListView) findViewById(R.id.lv_simple)).setAdapter(adapter);
		final TextView content = (TextView) findViewById(R.id.tv_content);
		RequestParams rp = PlatformRequest.params("loadYiqingLishiInUser");
		PlatformRequest.post(rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The reply is read as an object with a boolean "success" and an array "data",
				// whose entries are themselves arrays.
				JSONObject json = HelpUtil.getJSONObject(responseInfo.result);
				JSONArray data = json.optJSONArray("data");
				// A false or missing "success", or no "data" array, counts as failure, and the
				// list stays empty.
				if (!json.optBoolean("success") || data == null) {
					ToastUtils.show(YiQingFenXiActivity.this, getString(R.string.queryFail));
					return;
				}
				List<List<String>> rows = new ArrayList<List<String>>();
				for (int i = 0; i < data.length(); i++) {
					// An entry that is not an array still adds a row, an empty one, so the row
					// count always equals data.length().
					JSONArray r = data.optJSONArray(i);
					List<String> row = new ArrayList<String>();
					for (int j = 0; r != null && j < r.length(); j++) {
						// A JSON null stays a Java null instead of becoming the text "null" that
						// optString would return.
						row.add(r.isNull(j) ? null : r.optString(j));
					}
					rows.add(row);
				}
				adapter.setData(rows);
				// The content line says there is no data only when zero rows came back, and it is
				// cleared otherwise.
				content.setText(rows.isEmpty() ? getString(R.string.wushuju) : "");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(YiQingFenXiActivity.this, getString(R.string.queryFail));
			}
		});
	}
}

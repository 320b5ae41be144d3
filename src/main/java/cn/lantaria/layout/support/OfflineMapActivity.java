/*
 * Drives one MKOfflineMap that is created and initialised in onCreate with this activity as its
 * listener, and destroyed in onDestroy. A search fills the found list and its view, and tapping a
 * result starts that city's download by id. The downloaded list is rebuilt from the manager's
 * update info at creation, after each start or removal, and on every download-update event. Both
 * click handlers index found and downloaded by position, so each list must always be replaced
 * together with its adapter.
 */
package cn.lantaria.layout.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/**
 * Offline maps, opened from the More tab, through the Baidu map SDK's offline-map manager: find a city and download
 * it, follow the progress, and remove a downloaded city.
 */
public class OfflineMapActivity extends Activity implements MKOfflineMapListener {
	private MKOfflineMap offlineMap;
	private EditText cityText;
	private ListView searchList, downloadList;
	/**
	 * Kept in step with searchList's adapter so that a tapped position maps to the same record.
	 */
	private List<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
	private List<MKOLUpdateElement> downloaded = new ArrayList<MKOLUpdateElement>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_map);
		offlineMap = new MKOfflineMap();
		offlineMap.init(this);
		cityText = (EditText) findViewById(R.id.et_city);
		searchList = (ListView) findViewById(R.id.lv_search);
		downloadList = (ListView) findViewById(R.id.lv_downloaded);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<MKOLSearchRecord> records = offlineMap.searchCity(cityText.getText().toString().trim());
				// A null result from searchCity becomes an empty list, so the empty-result toast,
				// the loop and the click handler never meet null.
				found = records == null ? new ArrayList<MKOLSearchRecord>() : records;
				if (found.isEmpty()) {
					ToastUtils.show(OfflineMapActivity.this, R.string.lx_wuchengshi);
				}
				List<String> rows = new ArrayList<String>();
				for (MKOLSearchRecord r : found) {
					// The size is shown in megabytes with one decimal; for example, 52428800 gives
					// 50.0MB. Locale.US keeps the dot as the decimal separator.
					rows.add(r.cityName + String.format(Locale.US, "  %.1fMB", r.size / 1048576.0));
				}
				searchList.setAdapter(new ArrayAdapter<String>(OfflineMapActivity.this, android.R.layout.simple_list_item_1, rows));
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When start returns false, the second message is shown instead of the first. The
				// downloaded list is refreshed either way.
				boolean started = offlineMap.start(found.get(position).cityID);
				ToastUtils.show(OfflineMapActivity.this, started ? R.string.lx_kaishixiazai : R.string.lx_yixiazai);
				showDownloaded();
			}
		});
		downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The element is captured before the dialog opens, so removal targets this city
				// even if the list is rebuilt while the dialog is showing.
				final MKOLUpdateElement e = downloaded.get(position);
				new AlertDialog.Builder(OfflineMapActivity.this).setMessage(getString(R.string.lx_shanchu, e.cityName))
						.setNegativeButton(R.string.msg_quxiao, null)
						.setPositiveButton(R.string.DEL, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								offlineMap.remove(e.cityID);
								showDownloaded();
							}
						}).show();
			}
		});
		showDownloaded();
	}

	/** The downloaded cities, with the progress of those still downloading. */
	private void showDownloaded() {
		// Replaces both the backing list and the adapter, and a null answer becomes an empty list.
		// Finished cities get lx_wancheng; every other status gets its ratio formatted into
		// lx_xiazaizhong.
		List<MKOLUpdateElement> all = offlineMap.getAllUpdateInfo();
		downloaded = all == null ? new ArrayList<MKOLUpdateElement>() : all;
		List<String> rows = new ArrayList<String>();
		for (MKOLUpdateElement e : downloaded) {
			rows.add(e.cityName + "  " + (e.status == MKOLUpdateElement.FINISHED ? getString(R.string.lx_wancheng)
					: getString(R.string.lx_xiazaizhong, e.ratio)));
		}
		downloadList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Only download-update events refresh the list; other event types are ignored.
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			showDownloaded();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the SDK's offline-map manager before the activity itself is torn down.
		offlineMap.destroy();
		super.onDestroy();
	}
}

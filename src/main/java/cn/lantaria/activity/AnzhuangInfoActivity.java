/*
 * Installation info of the selected vehicle, opened from the monitor tab's "more" menu with
 * "vehicle": its plate, device number, SIM and owner, the installation position and a grid of
 * installation photos (imageAdapter). The grid starts with the add entry; tapping it opens the image
 * picker, and the picked photos are added before it. The position and photos come from the platform
 * (NBAPI loadInstallInfo) and are saved there (saveInstallInfo: the kept photos' paths and the new
 * photos as files), so they show again on reopening.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhihu.matisse.Matisse;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.imageAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.widget.ExpandableGridView;

public class AnzhuangInfoActivity extends Activity {

	/**
	 * Passed to the adapter and matched in onActivityResult to pick out the image picker's answer.
	 */
	private static final int REQUEST_CODE_CHOOSE = 23;
	/** At most this many photos. */
	private static final int MAX_PHOTOS = 6;
	/**
	 * The grid's items: the photos in order, with the add entry always last.
	 */
	private List<Uri> mSelected = new ArrayList<Uri>();
	/**
	 * Photos picked on this device that are still to be uploaded.
	 */
	private List<Uri> xiangjiArray = new ArrayList<Uri>();
	/**
	 * Platform photos as full addresses for display. httpurlarray holds the same photos as the
	 * platform's paths, which a save sends back as keep.
	 */
	private List<Uri> httpphotoarray = new ArrayList<Uri>();
	private List<String> httpurlarray = new ArrayList<String>();
	private imageAdapter adapter;
	private Vehicle vehicle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anzhuanginfo);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		Vehicle v = vehicle;
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.xq_chepai) + v.getName()
				+ "\n" + getString(R.string.shebeihao) + v.getGprs()
				+ "\n" + getString(R.string.simkahao) + v.getMobile()
				+ "\n" + getString(R.string.xq_chezhu) + v.getOwner()
				+ "\n" + getString(R.string.xq_chezhudianhua) + v.getPhone());
		// The add entry is a resource Uri to the add_photo drawable, so the grid can show it like
		// a photo.
		Uri add = Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.add_photo);
		mSelected.add(add);
		ExpandableGridView grid = (ExpandableGridView) findViewById(R.id.anzhuang_grid);
		adapter = new imageAdapter(this, mSelected, (LinearLayout) findViewById(R.id.anzhuang_photos), -1, grid, 1, 0,
				xiangjiArray, httpphotoarray, httpurlarray, add, REQUEST_CODE_CHOOSE, -1, -1, MAX_PHOTOS);
		grid.setAdapter(adapter);
		// A load passes no dialog, which is how send tells it from a save.
		send(params("loadInstallInfo"), null);
	}

	private RequestParams params(String method) {
		RequestParams params = PlatformRequest.params(method);
		params.addBodyParameter("vid", vehicle.getId() + "");
		return params;
	}

	/** Sends a request; a load (no dialog) shows the position and photos, a save closes the screen. */
	private void send(RequestParams params, final Dialog dialog) {
		PlatformRequest.post(params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject obj = HelpUtil.getJSONObject(responseInfo.result);
				// The dialog closes before anything else, so it never stays up after a reply.
				if (dialog != null) dialog.dismiss();
				if (!obj.optBoolean("success")) {
					ToastUtils.show(AnzhuangInfoActivity.this, obj.optString("msg", getString(R.string.accessServerFail)));
				} else if (dialog != null) {
					ToastUtils.show(AnzhuangInfoActivity.this, getString(R.string.baocunchenggong));
					finish();
				} else {
					((EditText) findViewById(R.id.et_anzhuang_weizhi)).setText(obj.optString("position"));
					JSONArray photos = obj.optJSONArray("photos");
					for (int i = 0; photos != null && i < photos.length(); i++) {
						// The photo's path is joined to the logged-in server and port 89 to form
						// its address.
						Uri uri = Uri.parse("http://" + EXData.sip + ":89" + photos.optString(i));
						// Inserting at size()-1 keeps the add entry last: [add] becomes [p1, add],
						// then [p1, p2, add].
						mSelected.add(mSelected.size() - 1, uri);
						httpphotoarray.add(uri);
						httpurlarray.add(photos.optString(i));
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (dialog != null) dialog.dismiss();
				ToastUtils.show(AnzhuangInfoActivity.this, getString(R.string.networkTimeout));
			}
		});
	}

	private void save() {
		String position = ((EditText) findViewById(R.id.et_anzhuang_weizhi)).getText().toString().trim();
		RequestParams params = params("saveInstallInfo");
		params.addBodyParameter("position", position);
		// Each kept photo's path is added under the same key, once per photo.
		for (String url : httpurlarray) params.addBodyParameter("keep", url);
		try {
			for (int i = 0; i < xiangjiArray.size(); i++) {
				// Picked photos are content Uris, and the request takes files, so each is first
				// copied into a cache file. The file names come from the index, so a later save
				// overwrites the same files.
				File f = new File(getCacheDir(), "anzhuang" + i + ".jpg");
				InputStream in = getContentResolver().openInputStream(xiangjiArray.get(i));
				try {
					OutputStream out = new FileOutputStream(f);
					try {
						byte[] b = new byte[8192];
						// read returns -1 at the end of the stream, which ends the loop.
						for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				params.addBodyParameter("photo", f);
			}
		} catch (IOException e) {
			ToastUtils.show(this, getString(R.string.accessServerFail));
			return;
		}
		// The dialog shows only after every file is copied, and send closes it on either outcome.
		Dialog dialog = UpdateUi.createLoadingDialog(this, getString(R.string.dataSumbit));
		dialog.show();
		send(params, dialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
			// Picked photos join the grid before the add entry and go on the upload list; the
			// platform photos are left as they are.
			for (Uri uri : Matisse.obtainResult(data)) {
				mSelected.add(mSelected.size() - 1, uri);
				xiangjiArray.add(uri);
			}
			adapter.notifyDataSetChanged();
		}
	}
}

/*
 * The photos a vehicle's device took (VhcDetailActivity, and the monitor tab's 设备图库 and
 * button_tuku for result 10002), loaded from the platform with the NBAPI method loadVehiclePhotos
 * and shown with Glide from the platform's address. Choosing one puts its picture in
 * UtilData.imageInPopview and returns it as the "photo" extra (VhcPhoto) under result 10002, which
 * the monitor tab shows on the map. A vehicle without photos gets a toast.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;

/**
 * Shows a grid of the vehicle's photos and hands the chosen one back to its caller.
 */
public class VhcPhotosActivity extends Activity {

	/**
	 * loadVehiclePhotos only appends to this list, and the adapter reads it directly, so the
	 * adapter must be notified after the list grows.
	 */
	private final List<VhcPhoto> photos = new ArrayList<VhcPhoto>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when the grid offers one and inflates item_vhc_photo only
			// when it doesn't.
			View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_vhc_photo, parent, false);
			VhcPhoto photo = photos.get(position);
			((TextView) row.findViewById(R.id.photo_time)).setText(UtilData.df.format(photo.getCreatetime()));
			Glide.with(VhcPhotosActivity.this).load("http://" + EXData.sip + ":89" + photo.getSubpath()).into((ImageView) row.findViewById(R.id.photo_image));
			return row;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vhc_photos);
		((TextView) findViewById(R.id.contentTextView)).setText(getIntent().getStringExtra("vhcName") + "  "
				+ getString(R.string.shebeihao) + getIntent().getStringExtra("vhcGprs"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView grid = (GridView) findViewById(R.id.photo_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bitmap is taken from the tapped cell's ImageView, so any drawable that is
				// not a BitmapDrawable sets imageInPopview to null.
				Drawable d = ((ImageView) view.findViewById(R.id.photo_image)).getDrawable();
				UtilData.imageInPopview = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
				// The caller receives the whole VhcPhoto under result 10002, and the bitmap is
				// passed separately through UtilData.
				setResult(10002, new Intent().putExtra("photo", photos.get(position)));
				finish();
			}
		});
		loadVehiclePhotos(getIntent().getIntExtra("vhcId", 0));
	}

	private void loadVehiclePhotos(int vid) {
		RequestParams rp = PlatformRequest.params("loadVehiclePhotos");
		rp.addBodyParameter("vid", vid + "");
		PlatformRequest.send(this, rp, R.string.accessServerFail, R.string.accessServerFail, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject json) {
				JSONArray data = json.optJSONArray("data");
				// A missing data array fails the loop test at once, so no photos are added and the
				// empty-list toast below is shown.
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject o = data.optJSONObject(i);
					VhcPhoto photo = new VhcPhoto();
					photo.setId(o.optInt("id"));
					photo.setLat(o.optDouble("lat"));
					photo.setLng(o.optDouble("lng"));
					try {
						// An unparseable or absent createtime becomes Date(0) rather than dropping
						// the photo.
						photo.setCreatetime(UtilData.df.parse(o.optString("createtime")));
					} catch (java.text.ParseException e) {
						photo.setCreatetime(new java.util.Date(0));
					}
					photo.setStates(o.optString("states"));
					photo.setPosinfo(o.optString("posinfo"));
					photo.setSubpath(o.optString("subpath"));
					photos.add(photo);
				}
				// The grid is refreshed once, after all photos are added. The toast is checked
				// afterwards, so a reply with no photos still refreshes the grid.
				adapter.notifyDataSetChanged();
				if (photos.isEmpty()) {
					ToastUtils.show(VhcPhotosActivity.this, getString(R.string.zanwuzhaopian));
				}
			}
		});
	}
}

/*
 * Installation info of the selected vehicle, opened from the monitor tab's "more" menu with
 * "vehicle": its plate, device number, SIM and owner, and a grid of installation photos
 * (imageAdapter). The grid starts with the add entry; tapping it opens the image picker, and the
 * picked photos are added before it. The app holds no installation request, so the photos stay on
 * this screen.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zhihu.matisse.Matisse;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.imageAdapter;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.widget.ExpandableGridView;

public class AnzhuangInfoActivity extends Activity {

	private static final int REQUEST_CODE_CHOOSE = 23;
	/** At most this many photos. */
	private static final int MAX_PHOTOS = 6;
	private List<Uri> mSelected = new ArrayList<Uri>();
	private List<Uri> xiangjiArray = new ArrayList<Uri>();
	private imageAdapter adapter;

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
		Vehicle v = (Vehicle) getIntent().getSerializableExtra("vehicle");
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.xq_chepai) + v.getName()
				+ "\n" + getString(R.string.shebeihao) + v.getGprs()
				+ "\n" + getString(R.string.simkahao) + v.getSim()
				+ "\n" + getString(R.string.xq_chezhu) + v.getOwner()
				+ "\n" + getString(R.string.xq_chezhudianhua) + v.getPhone());
		Uri add = Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.add_photo);
		mSelected.add(add);
		ExpandableGridView grid = (ExpandableGridView) findViewById(R.id.anzhuang_grid);
		adapter = new imageAdapter(this, mSelected, (LinearLayout) findViewById(R.id.anzhuang_photos), -1, grid, 1, 0,
				xiangjiArray, new ArrayList<Uri>(), new ArrayList<String>(), add, REQUEST_CODE_CHOOSE, -1, -1, MAX_PHOTOS);
		grid.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
			for (Uri uri : Matisse.obtainResult(data)) {
				mSelected.add(mSelected.size() - 1, uri);
				xiangjiArray.add(uri);
			}
			adapter.notifyDataSetChanged();
		}
	}
}

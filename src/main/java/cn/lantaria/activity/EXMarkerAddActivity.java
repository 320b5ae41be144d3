/*
 * Adds (type 0) or edits (type 1) a map annotation, opened from the monitor tab through the host
 * with "str_latlng", "type" and "gid", and for an edit "groupname", "markername", "markerdesc" and
 * "mid". It shows the annotation's place and group, the name and description to fill in, and the
 * annotation groups with their annotations (MarkerAdapter over EXData.biaozhu_tree_data); tapping a
 * group chooses it. Saving sends the NBAPI method addMarker or updateMarker and returns result 10001
 * with the annotation's "mid", on which the host reloads the annotations and shows that one.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lidroid.xutils.http.RequestParams;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.MarkerAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

public class EXMarkerAddActivity extends Activity {

	/**
	 * 1 edits an existing annotation; any other value adds one.
	 */
	private int type;
	/**
	 * The chosen group's id; 0 means none, which blocks saving.
	 */
	private int gid;
	private String groupname;
	private EditText name;
	private EditText desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker_add);
		final Bundle b = getIntent().getExtras();
		type = b.getInt("type", 0);
		((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? R.string.xiugaibiaozhu : R.string.tianjiabiaozhu);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gid = b.getInt("gid", 0);
		groupname = b.getString("groupname");
		List<MapMarker> markers = new ArrayList<MapMarker>();
		List<MarkerAdapter.TreeNode> nodes = new ArrayList<MarkerAdapter.TreeNode>();
		// Each group becomes one tree node with its annotations as children, and all annotations
		// also go into one flat list for the adapter.
		for (MarkerGroup g : EXData.biaozhu_tree_data) {
			MarkerAdapter.TreeNode node = new MarkerAdapter.TreeNode();
			node.parent = g.getName();
			node.childs.addAll(g.getList());
			markers.addAll(g.getList());
			nodes.add(node);
			// When no group name was passed, the name of the group whose id equals gid is used.
			if (groupname == null && g.getId() != null && g.getId().intValue() == gid) {
				groupname = g.getName();
			}
		}
		name = (EditText) findViewById(R.id.et_markername);
		desc = (EditText) findViewById(R.id.et_markerdesc);
		if (type == 1) {
			name.setText(b.getString("markername"));
			desc.setText(b.getString("markerdesc"));
		}
		// Shows the place and the group chosen so far; it runs again whenever a group is tapped.
		showPlace();
		MarkerAdapter adapter = new MarkerAdapter(this, -1, markers);
		adapter.UpdateTreeNode(nodes);
		ExpandableListView tree = (ExpandableListView) findViewById(R.id.marker_tree);
		tree.setAdapter(adapter);
		tree.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Group positions follow EXData.biaozhu_tree_data, the same order the nodes were
				// built in.
				MarkerGroup g = EXData.biaozhu_tree_data.get(groupPosition);
				// A group without an id gives 0, which the save check rejects.
				gid = g.getId() == null ? 0 : g.getId();
				groupname = g.getName();
				showPlace();
				// Returning false lets the list still expand or collapse the group.
				return false;
			}
		});
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is checked first, then the group; only then is anything sent.
				if (name.getText().toString().trim().length() == 0) {
					ToastUtils.show(EXMarkerAddActivity.this, getString(R.string.mk_qingshuru));
				} else if (gid <= 0) {
					ToastUtils.show(EXMarkerAddActivity.this, getString(R.string.mk_qingxuanze));
				} else {
					// mid is 0 when the extra is absent.
					saveMarker(b.getInt("mid", 0), b.getString("str_latlng"));
				}
			}
		});
	}

	private void showPlace() {
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.weizhi) + getIntent().getStringExtra("str_latlng")
				+ "\n" + getString(R.string.fenzuming) + (groupname == null ? "" : groupname));
	}

	private void saveMarker(int mid, String latlng) {
		// str_latlng is split as "lat,lng": "26.5,106.7" gives lat 26.5 and lng 106.7. A null
		// place becomes one empty part, so both values are sent empty.
		String[] ll = (latlng == null ? "" : latlng).split(",");
		RequestParams rp = PlatformRequest.params(type == 1 ? "updateMarker" : "addMarker");
		rp.addBodyParameter("mid", mid + "");
		rp.addBodyParameter("gid", gid + "");
		rp.addBodyParameter("name", name.getText().toString().trim());
		rp.addBodyParameter("remark", desc.getText().toString().trim());
		rp.addBodyParameter("lat", ll[0]);
		rp.addBodyParameter("lng", ll.length > 1 ? ll[1] : "");
		PlatformRequest.send(this, rp, R.string.accessServerFail, R.string.accessServerFail, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject json) {
				// The reply's id becomes the result's mid for the host.
				setResult(10001, new Intent().putExtra("mid", json.optInt("id")));
				finish();
			}
		});
	}
}

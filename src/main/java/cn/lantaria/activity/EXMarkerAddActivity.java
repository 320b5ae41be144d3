/*
 * Adds (type 0) or edits (type 1) a map annotation, opened from the monitor tab through the host
 * with "str_latlng", "type" and "gid", and for an edit "groupname", "markername", "markerdesc" and
 * "mid". It shows the annotation's place, group, name and description, and the annotation groups
 * with their annotations (MarkerAdapter over EXData.biaozhu_tree_data). The app holds no request
 * that saves an annotation, so it returns no result (the host would reload on 10001).
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.MarkerAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;

public class EXMarkerAddActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker_add);
		Bundle b = getIntent().getExtras();
		int type = b.getInt("type", 0);
		((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? R.string.xiugaibiaozhu : R.string.tianjiabiaozhu);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int gid = b.getInt("gid", 0);
		String groupname = b.getString("groupname");
		List<MapMarker> markers = new ArrayList<MapMarker>();
		List<MarkerAdapter.TreeNode> nodes = new ArrayList<MarkerAdapter.TreeNode>();
		for (MarkerGroup g : EXData.biaozhu_tree_data) {
			MarkerAdapter.TreeNode node = new MarkerAdapter.TreeNode();
			node.parent = g.getName();
			node.childs.addAll(g.getList());
			markers.addAll(g.getList());
			nodes.add(node);
			if (groupname == null && g.getId() != null && g.getId().intValue() == gid) {
				groupname = g.getName();
			}
		}
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.weizhi) + b.getString("str_latlng")
				+ "\n" + getString(R.string.fenzuming) + (groupname == null ? "" : groupname)
				+ "\n" + getString(R.string.mingcheng) + (type == 1 ? b.getString("markername") : "")
				+ "\n" + getString(R.string.miaoshu) + (type == 1 ? b.getString("markerdesc") : ""));
		MarkerAdapter adapter = new MarkerAdapter(this, -1, markers);
		adapter.UpdateTreeNode(nodes);
		((ExpandableListView) findViewById(R.id.marker_tree)).setAdapter(adapter);
	}
}

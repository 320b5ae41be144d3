/*
 * Backs an expandable list whose groups come from a list of TreeNode entries: each node's parent
 * object becomes the group label and its MapMarker children become the rows. A child row does not
 * show its own name; the name is looked up by id in the marker list given to the constructor.
 * Callers fill the nodes through UpdateTreeNode or the live list from GetTreeNode, and empty them
 * with RemoveAll. A separate helper checks whether a vehicle id is already present in a vehicle
 * list.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.PhoneEnvUtils;
import cn.guizhou022.monitor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MarkerAdapter extends BaseExpandableListAdapter implements CompoundButton.OnCheckedChangeListener {

	private List<Group> group;
	private Context context;
	private int setSelectedItem = -1;
	private List<MapMarker> markers;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Starts empty, so no groups show until nodes are supplied. UpdateTreeNode takes the caller's
	 * list by reference and GetTreeNode returns the live list, so edits through either appear on
	 * the next refresh.
	 */
	List<TreeNode> treeNodes = new ArrayList<MarkerAdapter.TreeNode>();

	public MarkerAdapter() {

	}

	/**
	 * markers may be null, and then getChildView leaves every child name blank.
	 */
	public MarkerAdapter(Context context, int setSelectedItem,
			List<MapMarker> markers) {
		this.context = context;
		this.markers = markers;
		if (markers == null) {
			new Vector<MapMarker>();
		}
	}

	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		this.treeNodes = nodes;
	}

	/**
	 * Clears in place, which also empties any list obtained earlier from GetTreeNode or passed to
	 * UpdateTreeNode.
	 */
	public void RemoveAll() {
		this.treeNodes.clear();
	}

	// 获取当前父item下的子item

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Both indexes go straight into treeNodes and the node's childs, so an out-of-range
		// position throws.
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	// 获取当前父item下的子item的个数
	@Override
	public int getChildrenCount(int groupPosition) {

		return treeNodes.get(groupPosition).childs.size();
	}

	// 获取当前父item的数据
	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	// 获取父item的个数
	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds a full-width row 45dp high with black text, left-aligned and centred vertically. The
	 * dp conversion uses the adapter's own context, while the view is created with the argument's
	 * context.
	 */
	public TextView getTextView(Context context) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PhoneEnvUtils.dpTopx(this.context, 45));
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setBackgroundResource(R.drawable.list_bg);
		textView.setTextColor(Color.parseColor("#000000"));
		return textView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		
		// A fresh row is inflated on every call and convertView is ignored, so child rows are
		// never recycled.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_mark_s, parent, false);
		TextView tv = (TextView) view.findViewById(R.id.tv_markname);
		MapMarker marker = (MapMarker)getChild(groupPosition, childPosition);
		if (markers != null) {
			// This is a linear search for the first marker whose id equals the child's id, e.g. a
			// child with id 7 shows the name of the entry whose getId() is 7. The ids are compared
			// with intValue() so that values, not Integer objects, are compared. With no match the
			// text stays as inflated.
			for (int i = 0; i < markers.size(); i++) {
				if (markers.get(i).getId().intValue() == marker.getId().intValue()) {
					try {
						tv.setText(markers.get(i).getName());

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Group rows are recycled, and only the label, icon, padding and layout params are
		// rebound.
		if (convertView == null) {

			// 填充组的布局layout布局
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.item_mark_p, null);
		}

		// 设置item的高度
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PhoneEnvUtils.dpTopx(context, 45));

		// 通过getGroup(groupPosition)获取当前父item的数据
		TextView tv = (TextView) convertView
				.findViewById(R.id.textView_group_mark);
		// The label is the parent's toString, so every TreeNode needs a non-null parent.
		tv.setText("" + getGroup(groupPosition).toString());
		tv.setTextColor(Color.parseColor("#000000"));

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.group_item_show_mark);
		// The icon is reset to ico_close first and changed to ico_open only for collapsed groups,
		// so a recycled view never keeps the wrong icon.
		iconView.setImageResource(R.drawable.ico_close);
		if (isExpanded) {

		} else {
			iconView.setImageResource(R.drawable.ico_open);
		}

		// 获取子Item对象的集合
		List<MapMarker> child = treeNodes.get(groupPosition).childs;

		// 组集合的间隔距离
		convertView.setPadding(PhoneEnvUtils.dpTopx(context, 5), 0, 0, 0);
		// The 45dp height and 5dp left padding are applied on every bind, because a recycled view
		// may carry other values.
		convertView.setLayoutParams(lp);
		// 返回自定义的view
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/*
	 * 车辆是否可添加
	 */
	public boolean isCanAdd(List<Vehicle> vehicles, int vehicleId) {

		// Returns false as soon as a vehicle with the given id is found, and true otherwise,
		// including for a null or empty list; e.g. vehicles with ids 3 and 5 and vehicleId 5 give
		// false.
		boolean b = true;
		if (vehicles == null) {
			return true;
		}
		for (int i = 0; i < vehicles.size(); i++) {
			if (vehicles.get(i).getId().intValue() == vehicleId) {
				b = false;
				break;
			}
		}
		return b;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	public static class TreeNode {
		public Object parent;
		public List<MapMarker> childs = new ArrayList<MapMarker>();
	}

}

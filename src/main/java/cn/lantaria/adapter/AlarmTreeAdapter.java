/*
 * Shows an expandable list built from TreeNode entries handed in through UpdateTreeNode, where
 * each node's parent object is the group label and its childs list holds the vehicles under it. A
 * group row prints that label with the first child vehicle's alarm count in brackets. A child row
 * joins that vehicle's detail alarm lines into one text. Both kinds of row are plain TextViews
 * made or reused by textView, and groups get more left padding than children.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.PhoneEnvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm report's tree: one group per vehicle (its name and alarm count), whose child is the
 * vehicle with its alarm lines (time, state, place).
 */
public class AlarmTreeAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * UpdateTreeNode replaces this list wholesale without notifying, so the caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public AlarmTreeAdapter(Context context, int setSelectedItem, List<Vehicle> vehicles) {
		this.context = context;
	}

	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		this.treeNodes = nodes;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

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

	private TextView textView(View convertView, int left) {
		// Reuses convertView only when it is a TextView and otherwise creates one. Padding and
		// color are set again on every call, so a reused view cannot keep a group's indent in a
		// child row.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = PhoneEnvUtils.dpTopx(context, 8);
		tv.setPadding(PhoneEnvUtils.dpTopx(context, left), pad, pad, pad);
		tv.setTextColor(Color.parseColor("#000000"));
		return tv;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView, 36);
		// Reads child 0, so every group needs at least one vehicle. A node labelled "A" whose
		// vehicle has 5 alarms shows "A (5)".
		Vehicle v = treeNodes.get(groupPosition).childs.get(0);
		tv.setText(getGroup(groupPosition) + " (" + v.getAlarmCount() + ")");
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView, 16);
		StringBuilder text = new StringBuilder();
		List<String> lines = ((Vehicle) getChild(groupPosition, childPosition)).getDetailAlarmInfo();
		if (lines != null) {
			for (String line : lines) {
				// Lines are appended with no separator, so any breaks must already be inside the
				// strings. trim then drops the outer whitespace.
				text.append(line);
			}
		}
		tv.setText(text.toString().trim());
		return tv;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class TreeNode {
		public Object parent;
		public List<Vehicle> childs = new ArrayList<Vehicle>();
	}
}

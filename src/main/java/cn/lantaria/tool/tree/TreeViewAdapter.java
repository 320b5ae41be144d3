/*
 * Feeds an expandable list from a list of TreeNode entries. Each node's parent object becomes a
 * group row through String.valueOf, and each vehicle in its childs becomes a child row showing
 * getName(). Both kinds of row are bare TextViews, told apart only by their left padding.
 * UpdateTreeNode swaps the whole backing list.
 */
package cn.lantaria.tool.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;

import java.util.ArrayList;
import java.util.List;

/** A two-level list: group names, each with its vehicles' plates. */
public class TreeViewAdapter extends BaseExpandableListAdapter {
	/**
	 * parent may be any object, and a null parent shows as the text "null".
	 */
	public static class TreeNode {
		public Object parent;
		public List<Vehicle> childs = new ArrayList<Vehicle>();
	}

	private Context context;
	private List<TreeNode> nodes = new ArrayList<TreeNode>();

	public TreeViewAdapter(Context context) {
		this.context = context;
	}

	public List<TreeNode> GetTreeNode() {
		return nodes;
	}

	/**
	 * Keeps the caller's list itself, so later edits to it show through. The adapter never
	 * notifies the list, so the list does not redraw on its own. A null list makes getGroupCount
	 * throw.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		this.nodes = nodes;
	}

	@Override
	public int getGroupCount() {
		return nodes.size();
	}

	@Override
	public int getChildrenCount(int g) {
		return nodes.get(g).childs.size();
	}

	@Override
	public Object getGroup(int g) {
		return nodes.get(g).parent;
	}

	@Override
	public Object getChild(int g, int c) {
		return nodes.get(g).childs.get(c);
	}

	@Override
	public long getGroupId(int g) {
		return g;
	}

	@Override
	public long getChildId(int g, int c) {
		// Child ids restart at 0 in every group, so they are not unique across groups;
		// hasStableIds returns false to match.
		return c;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView, so any other convertView is
		// replaced.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(40, 20, 0, 20);
		tv.setText(String.valueOf(getGroup(g)));
		return tv;
	}

	@Override
	public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// The 80 px left padding, against 40 px for groups, is what makes children look nested.
		tv.setPadding(80, 20, 0, 20);
		tv.setText(nodes.get(g).childs.get(c).getName());
		return tv;
	}

	@Override
	public boolean isChildSelectable(int g, int c) {
		return true;
	}
}

package cn.lantaria.manage;

import cn.guizhou022.monitor.R;

/**
 * Vehicle-group management (started from the management menu with permission 102000): the account's groups as the
 * groups tab loads them (NBAPI loadGroupVehicleByUser), added, renamed and deleted on the platform (addGroup,
 * updateGroup, deleteGroup); the groups tab shows the change when it loads them again.
 */
public class GroupManageActivity extends ClientManageActivity {

	public GroupManageActivity() {
		title = R.string.fenzuguanli;
		icon = R.drawable.ex_guanli_fenzu;
		load = "loadGroupVehicleByUser";
		add = "addGroup";
		update = "updateGroup";
		delete = "deleteGroup";
		listKey = "groups";
		fields = new String[] { "groupname" };
		hints = new int[] { R.string.gl_fenzumingcheng };
	}
}

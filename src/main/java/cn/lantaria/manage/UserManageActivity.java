package cn.lantaria.manage;

import cn.guizhou022.monitor.R;

/**
 * Sub-user management (started from the management menu with permission 105000): the account's users, each a login of
 * its own, from the platform (NBAPI loadUsers), added, changed and deleted there (addUser, updateUser, deleteUser).
 */
public class UserManageActivity extends ClientManageActivity {

	public UserManageActivity() {
		title = R.string.yonghuguanli;
		icon = R.drawable.ex_guanli_yonghu;
		load = "loadUsers";
		add = "addUser";
		update = "updateUser";
		delete = "deleteUser";
		fields = new String[] { "name", "pwd", "display" };
		hints = new int[] { R.string.login_name, R.string.gl_mima, R.string.xingming };
	}
}

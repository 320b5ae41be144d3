/*
 * Reads the form, sends one login request to the server the user typed, and on success copies the
 * reply's identifiers into the static session. It then opens the tab host and closes itself.
 * Control runs from onClick to login, then to the request callback, then to startSession. The form
 * is checked first for empty fields and then for the agreement. Saved accounts come from UserDAO,
 * and the accounts screen answers through its result code rather than the request code.
 */
package cn.lantaria;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.layout.AccountManageActivity;
import cn.lantaria.pojo.User;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;

/**
 * Logs in to a platform as a company user (loginSystemInUser) or as one vehicle
 * (loginSystemInVehicle), keeps the session the other screens read in EXData and UtilData,
 * saves the account, and opens the tab host. The last saved account fills the form; the saved
 * accounts screen picks another one. Logging in needs the user agreement ticked; an accepted login
 * keeps the acceptance in preferences, from which the application sets EXData.isyonghuxieyi at start.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText serverText, nameText, pwdText;
	private RadioButton vehicleType;
	private CheckBox xieyi;
	private UserDAO userDAO;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		GlobalApplication.getInstance().addActivity(this);
		serverText = (EditText) findViewById(R.id.login_server);
		nameText = (EditText) findViewById(R.id.login_name);
		pwdText = (EditText) findViewById(R.id.login_pwd);
		vehicleType = (RadioButton) findViewById(R.id.login_type_vehicle);
		xieyi = (CheckBox) findViewById(R.id.login_xieyi);
		xieyi.setChecked(EXData.isyonghuxieyi);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_accounts).setOnClickListener(this);
		userDAO = new UserDAO(new LantariaDB(this));
		List<User> users = userDAO.selectAll();
		// The last account in the list from selectAll fills the form; with none saved, the fields
		// stay empty.
		if (!users.isEmpty()) {
			fill(users.get(users.size() - 1));
		}
	}

	private void fill(User user) {
		serverText.setText(user.getServerIp());
		nameText.setText(user.getUserName());
		pwdText.setText(user.getUserPass());
		// User type 1 is a vehicle login; any other value is a company user.
		vehicleType.setChecked(user.getUserType() == 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_accounts) {
			startActivityForResult(new Intent(this, AccountManageActivity.class), 1);
			return;
		}
		String server = serverText.getText().toString().trim();
		String name = nameText.getText().toString().trim();
		// The password is not trimmed, so any spaces in it are sent as typed.
		String pwd = pwdText.getText().toString();
		if (server.length() == 0 || name.length() == 0 || pwd.length() == 0) {
			HelpUtil.makeText(this, getString(R.string.login_empty));
			return;
		}
		if (!xieyi.isChecked()) {
			HelpUtil.makeText(this, getString(R.string.login_xieyi_tip));
			return;
		}
		login(server, name, pwd, vehicleType.isChecked() ? 1 : 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: 1 carries the chosen account, and 2 carries the names
		// deleted on that screen.
		if (resultCode == 1) {
			User user = new User();
			user.setUserType(data.getIntExtra("userType", 0));
			user.setUserName(data.getStringExtra("selectedUserName"));
			user.setUserPass(data.getStringExtra("selectedUserPass"));
			user.setServerIp(data.getStringExtra("selectedServerIp"));
			fill(user);
		} else if (resultCode == 2) {
			ArrayList<String> deleted = data.getStringArrayListExtra("del_items");
			// Name and password are cleared only when the account in the form was one of those
			// deleted.
			if (deleted.contains(nameText.getText().toString().trim())) {
				nameText.setText("");
				pwdText.setText("");
			}
		}
	}

	void login(final String server, final String name, final String pwd, final int kind) {
		// Kept in a field so the callback can close it on success and on failure alike.
		dialog = UpdateUi.createLoadingDialog(this, getString(R.string.login_ing));
		dialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", "2");
		params.addBodyParameter("method", kind == 1 ? "loginSystemInVehicle" : "loginSystemInUser");
		params.addBodyParameter("name", name);
		params.addBodyParameter("pwd", pwd);
		// The key is the MD5 of a fixed prefix followed by the user name, so it varies only with
		// the name.
		params.addBodyParameter("key", new MD5().md5String("LANTARIA_NBAPI" + name));
		params.addBodyParameter("m", "1");
		// A 10000 ms timeout; the platform is reached on port 89 of the typed server.
		new HttpUtils(10000).send(HttpRequest.HttpMethod.POST, "http://" + server + ":89/gpsonline/NBAPI", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dialog.dismiss();
						JSONObject json = HelpUtil.getJSONObject(info.result);
						// A reply with success false shows the server's msg, or the generic
						// failure text when msg is empty.
						if (!HelpUtil.convertBooleanKey(json, "success")) {
							String msg = HelpUtil.convertStrKey(json, "msg");
							HelpUtil.makeText(LoginActivity.this, msg.length() > 0 ? msg : getString(R.string.login_fail));
							return;
						}
						// The session must be in place before EXRootActivity starts, since the
						// other screens read it. finish drops the login screen from the back
						// stack.
						startSession(json, server, name, pwd, kind);
						startActivity(new Intent(LoginActivity.this, EXRootActivity.class));
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						HelpUtil.makeText(LoginActivity.this, getString(R.string.login_fail));
					}
				});
	}

	/** Keeps the login reply where the other screens read the session, and saves the account. */
	private void startSession(JSONObject json, String server, String name, String pwd, int kind) {
		// commit writes the agreement flag at once, so the next start finds it even if the process
		// ends soon after.
		getSharedPreferences(GlobalApplication.XIEYI, MODE_PRIVATE).edit().putBoolean(GlobalApplication.XIEYI, true).commit();
		EXData.isyonghuxieyi = true;
		EXData.sip = server;
		EXData.name = name;
		EXData.pwd = pwd;
		EXData.kind = kind;
		EXData.uid = HelpUtil.convertIntKey(json, "uid");
		EXData.vid = HelpUtil.convertIntKey(json, "vid");
		EXData.sid = HelpUtil.convertIntKey(json, "sid");
		EXData.key = HelpUtil.convertStrKey(json, "key");
		EXData.version = HelpUtil.convertIntKey(json, "version", 2);
		EXData.utype = HelpUtil.convertIntKey(json, "utype");
		EXData.cid = HelpUtil.convertStrKey(json, "cid");
		EXData.loginshowtype = HelpUtil.convertIntKey(json, "loginshowtype");
		EXData.isdazhuanghao = HelpUtil.convertIntKey(json, "isdazhuanghao");
		// UtilData holds the same session for other code, with the server id and version as
		// strings.
		UtilData.address = server;
		UtilData.id = EXData.uid;
		UtilData.key = EXData.key;
		UtilData.serverId = String.valueOf(EXData.sid);
		UtilData.serverVersion = String.valueOf(EXData.version);
		// Emptied so nothing in it carries over from an earlier login.
		GlobalApplication.getInstance().intlist.clear();
		User user = new User();
		user.setUserType(kind);
		user.setUserName(name);
		user.setUserPass(pwd);
		user.setServerName(server);
		user.setServerId(UtilData.serverId);
		user.setServerIp(server);
		// The account is saved with the typed server as both its name and its IP.
		userDAO.save(user);
	}
}

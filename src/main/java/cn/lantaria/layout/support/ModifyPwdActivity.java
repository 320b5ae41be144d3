/*
 * Checks the three password fields locally and then posts the old and new passwords through
 * PlatformRequest. Local state changes only inside the accepted callback. There the new password
 * goes into EXData.pwd and into every saved account whose user type, name and server match the
 * current session, and then the screen closes.
 */
package cn.lantaria.layout.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

import cn.lantaria.data.EXData;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.pojo.User;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/**
 * Change password, opened from the More tab and the management menu: the old password, the new one and its repeat go to
 * the platform (NBAPI modifyPwd); on success the session and the saved account keep the new one.
 */
public class ModifyPwdActivity extends Activity implements View.OnClickListener {
	private EditText oldPwd, newPwd, repeatPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		oldPwd = (EditText) findViewById(R.id.et_old_pwd);
		newPwd = (EditText) findViewById(R.id.et_new_pwd);
		repeatPwd = (EditText) findViewById(R.id.et_repeat_pwd);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// Both strings are captured as finals, so the callback stores exactly the password that
		// was sent, even if the fields are edited while the request runs.
		final String old = oldPwd.getText().toString(), pwd = newPwd.getText().toString();
		// The empty check runs before the match check. So three empty fields show the empty-field
		// message, not the mismatch message.
		if (old.length() == 0 || pwd.length() == 0 || repeatPwd.getText().length() == 0) {
			ToastUtils.show(this, R.string.mm_kong);
			return;
		}
		if (!pwd.equals(repeatPwd.getText().toString())) {
			ToastUtils.show(this, R.string.mm_buyizhi);
			return;
		}
		RequestParams params = PlatformRequest.params("modifyPwd");
		params.addBodyParameter("oldpwd", old);
		params.addBodyParameter("newpwd", pwd);
		PlatformRequest.send(this, params, R.string.mm_shibai, R.string.networkTimeout,
				new PlatformRequest.Answer() {
					@Override
					public void accepted(JSONObject json) {
						EXData.pwd = pwd;
						UserDAO users = new UserDAO(new LantariaDB(ModifyPwdActivity.this));
						// More than one saved account can match kind, name and server, and each
						// match is updated and saved.
						for (User user : users.selectAll()) {
							if (user.getUserType() == EXData.kind && user.getUserName().equals(EXData.name) && user.getServerIp().equals(EXData.sip)) {
								user.setUserPass(pwd);
								users.save(user);
							}
						}
						ToastUtils.show(ModifyPwdActivity.this, R.string.mm_chenggong);
						finish();
					}
				});
	}
}

package cn.lantaria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lantaria.pojo.User;

import java.util.ArrayList;
import java.util.List;

/** Saves, reads and deletes the saved login accounts of LantariaDB. */
public class UserDAO {
	private LantariaDB db;

	public UserDAO(LantariaDB db) {
		this.db = db;
	}

	/** All saved accounts, oldest first, in a list the caller may change. */
	public List<User> selectAll() {
		List<User> users = new ArrayList<User>();
		SQLiteDatabase d = db.getReadableDatabase();
		Cursor c = d.query(LantariaDB.TABLE_USER, new String[] { "id", "usertype", "username", "userpass",
				"servername", "serverid", "serverip" }, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				User u = new User();
				u.setId(c.getInt(0));
				u.setUserType(c.getInt(1));
				u.setUserName(c.getString(2));
				u.setUserPass(c.getString(3));
				u.setServerName(c.getString(4));
				u.setServerId(c.getString(5));
				u.setServerIp(c.getString(6));
				users.add(u);
			}
		} finally {
			c.close();
		}
		return users;
	}

	public void delete(User user) {
		db.getWritableDatabase().delete(LantariaDB.TABLE_USER, "id=?", new String[] { String.valueOf(user.getId()) });
	}

	/** Saves the account as the newest one, in place of an earlier save of the same login on the same server. */
	public void save(User user) {
		SQLiteDatabase d = db.getWritableDatabase();
		d.delete(LantariaDB.TABLE_USER, "usertype=? and username=? and serverip=?", new String[] {
				String.valueOf(user.getUserType()), user.getUserName(), user.getServerIp() });
		ContentValues values = new ContentValues();
		values.put("usertype", user.getUserType());
		values.put("username", user.getUserName());
		values.put("userpass", user.getUserPass());
		values.put("servername", user.getServerName());
		values.put("serverid", user.getServerId());
		values.put("serverip", user.getServerIp());
		d.insert(LantariaDB.TABLE_USER, null, values);
	}
}

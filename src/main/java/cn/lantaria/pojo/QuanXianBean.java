package cn.lantaria.pojo;

/** One permission of the logged-in user (the data array of loadPermission). */
public class QuanXianBean {
	private int id;

	public int getId() {
		return id;
	}
}

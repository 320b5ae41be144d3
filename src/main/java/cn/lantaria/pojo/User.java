/*
 * Holds one saved login account as plain fields, with a getter and a setter for every field and no
 * checks on any value.
 */
package cn.lantaria.pojo;

/** A saved login account (LantariaDB): type 0 user, 1 vehicle; the server it belongs to. */
public class User {
	private int id;
	/**
	 * A plain int: nothing here limits it to the two kinds the class comment names.
	 */
	private int userType;
	private String userName;
	private String userPass;
	private String serverName;
	/**
	 * Kept as text, apart from the int id of the account itself.
	 */
	private String serverId;
	private String serverIp;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getUserType() { return userType; }
	public void setUserType(int userType) { this.userType = userType; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserPass() { return userPass; }
	public void setUserPass(String userPass) { this.userPass = userPass; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerIp() { return serverIp; }
	public void setServerIp(String serverIp) { this.serverIp = serverIp; }
}

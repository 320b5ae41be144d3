/*
 * Plain holder of one message row with no logic except identity: equals and hashCode look only at
 * id, so two Msgs with the same id count as one in a HashSet or as a HashMap key even if their
 * content, time or type differ. vhcnumber, photo and video start as empty strings, uid, time,
 * content and msgtype as null, and id and vhcid as 0.
 */
package cn.lantaria.pojo;

/** One alarm or system message of the local message database (msg.db). */
public class Msgs {
	private int id;
	private Integer uid;
	private int vhcid;
	private String vhcnumber = "";
	private String time;
	private String content;
	private String msgtype;
	private String photo = "";
	private String video = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public int getVhcid() {
		return vhcid;
	}

	public void setVhcid(int vhcid) {
		this.vhcid = vhcid;
	}

	public String getVhcnumber() {
		return vhcnumber;
	}

	public void setVhcnumber(String vhcnumber) {
		this.vhcnumber = vhcnumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof check also makes equals(null) false; a setId call on an object already in
		// a hash set changes its identity.
		return o instanceof Msgs && ((Msgs) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		// Null fields print as "null", e.g. Msgs[7,null,3,null,null] when only id 7 and vhcid 3
		// are set.
		return "Msgs[" + id + "," + msgtype + "," + vhcid + "," + time + "," + content + "]";
	}
}

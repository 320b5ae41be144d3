/*
 * One recorded video file on a terminal, from the "files" list of the history video reply: stream,
 * storage and file type as codes with their labels, channel, size and duration texts, start and end.
 */
package cn.lantaria.data;

import java.io.Serializable;

public class LishishipinData implements Serializable {
	private int stream;
	private String streamstr;
	private int storage;
	private String storagestr;
	private int filetype;
	private String filetypestr;
	private int channel;
	private String shipindaxiao;
	private String shipinshichang;
	private String starttime;
	private String endtime;

	public int getStream() { return stream; }
	public void setStream(int stream) { this.stream = stream; }
	public String getStreamstr() { return streamstr; }
	public void setStreamstr(String streamstr) { this.streamstr = streamstr; }
	public int getStorage() { return storage; }
	public void setStorage(int storage) { this.storage = storage; }
	public String getStoragestr() { return storagestr; }
	public void setStoragestr(String storagestr) { this.storagestr = storagestr; }
	public int getFiletype() { return filetype; }
	public void setFiletype(int filetype) { this.filetype = filetype; }
	public String getFiletypestr() { return filetypestr; }
	public void setFiletypestr(String filetypestr) { this.filetypestr = filetypestr; }
	public int getChannel() { return channel; }
	public void setChannel(int channel) { this.channel = channel; }
	public String getShipindaxiao() { return shipindaxiao; }
	public void setShipindaxiao(String shipindaxiao) { this.shipindaxiao = shipindaxiao; }
	public String getShipinshichang() { return shipinshichang; }
	public void setShipinshichang(String shipinshichang) { this.shipinshichang = shipinshichang; }
	public String getStarttime() { return starttime; }
	public void setStarttime(String starttime) { this.starttime = starttime; }
	public String getEndtime() { return endtime; }
	public void setEndtime(String endtime) { this.endtime = endtime; }
}

/*
 * One stop of a Baidu track: the first stopped point, the point that ends the stop, and where it is.
 */
package cn.lantaria.baiduguiji;

import com.baidu.mapapi.model.LatLng;

import cn.lantaria.pojo.Vehicle;

public class BaiduParkPoint {

	private Vehicle vhcstop;
	private Vehicle currvhc;
	private LatLng latlng;

	public Vehicle getVhcstop() {
		return vhcstop;
	}

	public void setVhcstop(Vehicle vhcstop) {
		this.vhcstop = vhcstop;
	}

	public Vehicle getCurrvhc() {
		return currvhc;
	}

	public void setCurrvhc(Vehicle currvhc) {
		this.currvhc = currvhc;
	}

	public LatLng getLatlng() {
		return latlng;
	}

	public void setLatlng(LatLng latlng) {
		this.latlng = latlng;
	}
}

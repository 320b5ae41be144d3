/*
 * Gson bean for one entry of the dictionary "color" array (plate colours): the update screen shows
 * a vehicle's plate colour by its name.
 */
package cn.lantaria.pojo;

public class Color {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

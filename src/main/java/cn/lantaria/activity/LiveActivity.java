/*
 * The monitor tab uses only this class's TAG, as a log tag.
 */
package cn.lantaria.activity;

public class LiveActivity {

	public static String TAG = "LiveActivity";
}

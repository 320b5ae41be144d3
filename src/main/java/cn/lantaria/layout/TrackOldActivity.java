/*
 * The old (point-by-point) track replay started by the screens when the AMap provider is chosen: it is the same
 * screen as TrackOldBaiDuActivity (same extras vhcId, vhcName, bTime, eTime, playBackType), which it runs.
 */
package cn.lantaria.layout;

public class TrackOldActivity extends TrackOldBaiDuActivity {
}

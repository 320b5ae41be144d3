/*
 * Rows of the recorded video files of LishishipinActivity: channel and file type, stream and
 * storage, start and end time, duration and size.
 */
package cn.lantaria.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.LishishipinData;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves LishishipinData rows to a list view, and each row fills three text views in getView.
 */
public class ShipinAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount returns 0 before setData is called. setData replaces this
	 * reference, so passing null would make getCount throw.
	 */
	private List<LishishipinData> list = new ArrayList<LishishipinData>();

	public ShipinAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then redraws. Later changes to that list
	 * show only after another notify.
	 */
	public void setData(List<LishishipinData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list view supplies one and inflates only when there is
		// none.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shipin, parent, false);
		}
		// The title is the channel label and number, then the file type, stream and storage
		// strings, with two spaces between each. For channel 3 it starts with the label followed
		// by "3  ".
		LishishipinData data = list.get(position);
		((TextView) convertView.findViewById(R.id.shipin_title)).setText(context.getString(R.string.tongdao) + data.getChannel()
				+ "  " + data.getFiletypestr() + "  " + data.getStreamstr() + "  " + data.getStoragestr());
		((TextView) convertView.findViewById(R.id.shipin_time)).setText(data.getStarttime() + " ~ " + data.getEndtime());
		((TextView) convertView.findViewById(R.id.shipin_size)).setText(data.getShipinshichang() + "  " + data.getShipindaxiao());
		return convertView;
	}
}

/*
 * Adapter of the OBD statistics tree; the report screens only declare a field of this type and
 * never set one, so it holds no rows.
 */
package cn.lantaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class OBDTreeAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

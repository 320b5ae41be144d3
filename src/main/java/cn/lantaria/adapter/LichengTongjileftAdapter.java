/*
 * Supplies a list with one row per map in the item list, showing each map's "vname" value centred
 * in a text view next to an image view. A click on the image passes the row's view, vname and
 * position to the SubClickListener set through setsubClickListener. Rows are recycled, with their
 * child views cached in a ViewHolder kept in the view tag. A static helper returns a view's
 * natural height or width.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.List;
import java.util.Map;

public class LichengTongjileftAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * The list is held by reference. setItems swaps it without notifying the list, so a caller
	 * that replaces the data must trigger the refresh itself.
	 */
	private List<Map<String, Object>> items = null;
    private int max;

	public LichengTongjileftAdapter(Context context,
			List<Map<String, Object>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, and getItem indexes straight into items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A row is inflated only when no recycled view is given, and its findViewById results are
		// cached so later binds skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tongjileft_table, null);

			holder = new ViewHolder();
			holder.Lv_tv1 = (TextView) convertView.findViewById(R.id.Lvleft_tv);
			holder.tongjituview = (ImageView) convertView.findViewById(R.id.tongjituview);
			convertView.setTag(holder);


		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		if (holder != null) {
			// Each map needs a non-null "vname", because toString is called on it; the
			// empty-string prefix only makes the result a String.
			holder.Lv_tv1.setText(""+items.get(position).get("vname").toString());
			holder.Lv_tv1.setGravity(Gravity.CENTER);
		}

        // The click listener is replaced on every bind, so a recycled row reports its current
        // position and vname rather than the ones it was created for; nothing fires until a
        // SubClickListener is set.
        holder.tongjituview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subClickListener!=null){
                    subClickListener.OntopicClickListener(v,items.get(position).get("vname").toString(),position);
                }
            }
        });


		return convertView;
	}

	class ViewHolder {
		void setId(int id) {
			Lv_tv1.setId(id);
			tongjituview.setId(id);
		}

		public TextView Lv_tv1;
		public ImageView tongjituview;

	}


    private SubClickListener subClickListener;

    public void setsubClickListener(SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    public interface SubClickListener {
        void OntopicClickListener(View v, String vname, int position);
    }


    /**
     * @param useHeight
     *            true:get the height;false:get the width
     */
    public static int getViewHeight(View view, boolean useHeight){
        if(view==null) return 0;
        // Because UNSPECIFIED mode is 0, w is also 0, so both branches measure with unspecified
        // width and height alike; only the dimension read back differs. A null view gives 0.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if(useHeight){
            view.measure(w, 0);
            return view.getMeasuredHeight();
        }else{
            view.measure(0,w);
            return view.getMeasuredWidth();
        }
    }
}

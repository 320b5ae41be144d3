package cn.lantaria.tool.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

/** A list with one header row above the data (callers subtract one from the clicked position). */
public class ListViews extends ListView {

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	public ListViews(Context context) {
		super(context);
		init(context);
	}

	public ListViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		TextView header = new TextView(context);
		header.setHeight(1);
		addHeaderView(header, null, false);
	}

	/** Ends a refresh; the list shows no refresh state of its own. */
	public void onRefreshComplete() {
	}
}

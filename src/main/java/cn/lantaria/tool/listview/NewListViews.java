package cn.lantaria.tool.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

/**
 * A list with a "load more" footer: tapping the footer asks the listener for the next page. Like the
 * message rows, the footer is a LinearLayout holding an (always hidden) item_cb check box, because the
 * message screen reads every visible child that way.
 */
public class NewListViews extends ListView {

	public interface OnRefreshLoadingMoreListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshLoadingMoreListener listener;
	private LinearLayout footer;
	private TextView footerText;
	private boolean loading;

	public NewListViews(Context context) {
		super(context);
	}

	public NewListViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
		this.listener = listener;
	}

	/** Adds (true) or removes (false) the load-more footer. */
	public void setFooterView(boolean add) {
		if (footer == null) {
			footer = new LinearLayout(getContext());
			footerText = new TextView(getContext());
			footerText.setPadding(0, 30, 0, 30);
			footerText.setGravity(android.view.Gravity.CENTER);
			footerText.setText(R.string.jiazaigengduo);
			footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			CheckBox box = new CheckBox(getContext());
			box.setId(R.id.item_cb);
			box.setVisibility(View.GONE);
			footer.addView(box);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!loading && listener != null) {
						loading = true;
						footerText.setText(R.string.jiazaizhong);
						listener.onLoadMore();
					}
				}
			});
		}
		if (add && getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		} else if (!add) {
			removeFooterView(footer);
		}
	}

	/** Ends a load; noMore leaves the footer saying there is nothing more to load. */
	public void onLoadMoreComplete(boolean noMore) {
		loading = false;
		if (footer != null) {
			footerText.setText(noMore ? R.string.meiyougengduo : R.string.jiazaigengduo);
		}
	}
}

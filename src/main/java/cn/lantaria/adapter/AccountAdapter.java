package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.pojo.User;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts of AccountManageActivity: user name and server per row. While showDelImg is
 * true each row shows a delete button; tapping it deletes the account from LantariaDB, drops the row
 * and adds the user name to delItems (the list the screen hands back as "del_items").
 */
public class AccountAdapter extends BaseAdapter {
	private Context context;
	private List<User> users;
	private ArrayList<String> delItems;
	private Boolean showDelImg;

	public AccountAdapter(Context context, List<User> users, ArrayList<String> delItems, boolean canDel, Boolean showDelImg) {
		this.context = context;
		this.users = users;
		this.delItems = delItems;
		this.showDelImg = showDelImg;
	}

	public void setShowDelImg(Boolean showDelImg) {
		this.showDelImg = showDelImg;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
		final User user = users.get(position);
		((TextView) view.findViewById(R.id.tv_account_name)).setText(user.getUserName());
		((TextView) view.findViewById(R.id.tv_account_server)).setText(user.getServerName());
		View del = view.findViewById(R.id.tv_account_del);
		del.setVisibility(showDelImg ? View.VISIBLE : View.GONE);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UserDAO(new LantariaDB(context)).delete(user);
				users.remove(user);
				delItems.add(user.getUserName());
				notifyDataSetChanged();
			}
		});
		return view;
	}
}

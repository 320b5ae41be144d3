/*
 * Loads a list of JSON rows from the platform with the method named in load, keeps them in rows,
 * and shows those whose first field contains the search text. Every add, update and delete goes
 * through send with its method name. Once the platform accepts it, load is sent again, so rows is
 * only ever replaced from a load reply and never patched locally. Subclasses change what is
 * managed only by reassigning the protected fields in their constructors, which run before
 * onCreate, so the first load already uses their values. fields[0] serves as the display name, the
 * search key and the name in the delete prompt.
 */
package cn.lantaria.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/**
 * Customer management (started from the management menu with permission 101020): the account's clients from the
 * platform (NBAPI loadClients), with add, edit and delete saved there (addClient, updateClient, deleteClient), laid out
 * as VehicleManageActivity: a searchable list with its count, a row's update/delete menu and a delete confirmation.
 * UserManageActivity and GroupManageActivity are this screen for the account's users and vehicle groups.
 */
public class ClientManageActivity extends Activity implements View.OnClickListener, TextWatcher {
	/** What the screen manages: its title and icon, the NBAPI methods, the reply's list key, the fields and their hints. */
	protected int title = R.string.kehuguanli, icon = R.drawable.ex_guanli_kehu;
	/**
	 * listKey names the array in the load reply. fields supplies both the form inputs and the body
	 * parameter names. hints must be as long as fields, because edit indexes both by the same i.
	 */
	protected String load = "loadClients", add = "addClient", update = "updateClient", delete = "deleteClient", listKey = "data";
	protected String[] fields = { "name", "contact", "phone" };
	protected int[] hints = { R.string.gl_kehumingcheng, R.string.gl_lianxiren, R.string.fk_dianhua };

	/**
	 * Holds every row from the last accepted load, unfiltered. The list view shows a filtered
	 * subset, while the title counts this full list.
	 */
	private final List<JSONObject> rows = new ArrayList<JSONObject>();
	private ListView listView;
	private TextView manage_title;
	private EditText editText_search;
	/**
	 * Holds the dialog returned by the latest PlatformRequest.send so that onDestroy can dismiss
	 * it. Each send overwrites it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage_vhc);
		manage_title = (TextView) findViewById(R.id.manage_title);
		editText_search = (EditText) findViewById(R.id.editText_search);
		editText_search.setHint(R.string.gl_sousuo);
		editText_search.addTextChangedListener(this);
		findViewById(R.id.backToManage).setOnClickListener(this);
		findViewById(R.id.client_add).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_manage_cilent);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each adapter item carries its source JSONObject under "row", so the menu acts on
				// the original row rather than on the shown text.
				showDialog((JSONObject) ((HashMap<?, ?>) parent.getItemAtPosition(position)).get("row"));
			}
		});
		// This is the initial load; the list stays empty until its reply is accepted.
		send(load, PlatformRequest.params(load));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backToManage) {
			finish();
		} else if (v.getId() == R.id.client_add) {
			edit(null);
		}
	}

	/** The rows whose first field holds the search text, with the count in the title. */
	private void showList() {
		// Both sides are upper-cased, so matching ignores case. An empty search text is contained
		// in every string, so then all rows show.
		String text = editText_search.getText().toString().trim().toUpperCase();
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (JSONObject row : rows) {
			if (row.optString(fields[0]).toUpperCase().contains(text)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", icon);
				map.put("tv_item", row.optString(fields[0]));
				map.put("row", row);
				items.add(map);
			}
		}
		listView.setAdapter(new SimpleAdapter(this, items, R.layout.item_manage_client, new String[] { "img", "tv_item" },
				new int[] { R.id.client_ico, R.id.tv_client_name }));
		// The count is rows.size(), the total loaded, not the number that passed the filter. For
		// example, 12 rows with 3 matches still shows (12).
		manage_title.setText(getString(title) + "(" + rows.size() + ")");
	}

	/** A row's menu: update opens the form, delete asks first. */
	private void showDialog(final JSONObject row) {
		// The dialog is shown first, and its window then gets the custom layout in which the three
		// menu buttons are looked up.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.item_client_update);
		window.setGravity(Gravity.BOTTOM);
		window.findViewById(R.id.client_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				edit(row);
			}
		});
		window.findViewById(R.id.client_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				confirmDelete(row);
			}
		});
		window.findViewById(R.id.client_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	private void confirmDelete(final JSONObject row) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.shrew_choose_dialog);
		((TextView) window.findViewById(R.id.show_message_name)).setText(R.string.DEL);
		((TextView) window.findViewById(R.id.show_message_content)).setText(getString(R.string.gl_querenshanchu, row.optString(fields[0])));
		window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				RequestParams params = PlatformRequest.params(delete);
				// Deletion is keyed by the row's id field sent as text. optString yields an empty
				// string if the row has no id.
				params.addBodyParameter("id", row.optString("id"));
				send(delete, params);
			}
		});
		window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/** The form for a new row (row null) or for changing one; a password left empty stays as it is. */
	private void edit(final JSONObject row) {
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		// 16 dp of side padding converted to pixels, for example 32 px at a density of 2.0.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(pad, 0, pad, 0);
		final EditText[] inputs = new EditText[fields.length];
		for (int i = 0; i < fields.length; i++) {
			TextView label = new TextView(this); // the name stays in sight when the field holds a value
			label.setText(hints[i]);
			form.addView(label);
			inputs[i] = new EditText(this);
			inputs[i].setHint(hints[i]);
			inputs[i].setSingleLine(true);
			// A field named pwd is masked and never pre-filled from the row. Every other field
			// shows the row's current value when editing.
			if ("pwd".equals(fields[i])) {
				inputs[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else if (row != null) {
				inputs[i].setText(row.optString(fields[i]));
			}
			form.addView(inputs[i]);
		}
		new AlertDialog.Builder(this).setTitle(row == null ? R.string.tianjia : R.string.xiugai).setView(form)
				.setNegativeButton(R.string.msg_quxiao, null)
				.setPositiveButton(R.string.baocun, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// One form serves both cases. A null row picks the add method and sends no
						// id; otherwise the update method is used, with the row's id added first.
						RequestParams params = PlatformRequest.params(row == null ? add : update);
						if (row != null) {
							params.addBodyParameter("id", row.optString("id"));
						}
						for (int i = 0; i < fields.length; i++) {
							// Every field is sent trimmed under its own name, including fields
							// left unchanged.
							params.addBodyParameter(fields[i], inputs[i].getText().toString().trim());
						}
						send(row == null ? add : update, params);
					}
				}).show();
	}

	/** Posts an NBAPI method (its params from PlatformRequest.params); a change that the platform takes reloads the list. */
	private void send(final String method, RequestParams params) {
		// The callback tells a load reply from a change reply only by comparing the method name
		// with load.
		dialog = PlatformRequest.send(this, params, R.string.gl_shibai, R.string.networkTimeout,
				new PlatformRequest.Answer() {
					@Override
					public void accepted(JSONObject json) {
						if (method.equals(load)) {
							// rows is cleared only inside the accepted callback, just before it is
							// refilled.
							rows.clear();
							JSONArray list = HelpUtil.convertArrayKey(json, listKey);
							// A missing array leaves rows empty, because the null check sits in
							// the loop condition.
							for (int i = 0; list != null && i < list.length(); i++) {
								rows.add(list.optJSONObject(i));
							}
							showList();
						} else {
							ToastUtils.show(ClientManageActivity.this, R.string.gl_chenggong);
							send(load, PlatformRequest.params(load));
						}
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Refilters on each text change from rows already in memory, without any request.
		showList();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the last request's dialog so that it is not left attached to a destroyed
		// activity.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

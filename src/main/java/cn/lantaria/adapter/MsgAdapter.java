/*
 * Renders message rows and wires up their actions. Each bind reads one Msgs, rewrites its content
 * through AttrToEnglish when the locale is en-US, picks the icon and bottom bar from the right
 * flag, and shows an extra button row only when the content contains a fixed phrase. A check box,
 * visible while GlobalApplication.IsCheckAbl is set, mirrors whether the message is in the
 * application-wide msglist and adds the message to it or removes it on toggle. The buttons start
 * JieChuBaoJingActivty (after a storage-permission check), ADSPhotoActivity or ADSVedioActivity
 * with values taken from the message. Without the permission, a dialog offers to open this app's
 * settings page.
 */
package cn.lantaria.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.activity.ADSPhotoActivity;
import cn.lantaria.activity.ADSVedioActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.JieChuBaoJingActivty;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.QuanXianDialog;
import cn.guizhou022.monitor.R;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Msgs> list;
	private Resources res;
	private boolean Check = false;
	/**
	 * Selects between the two row styles: true hides the bottom bar and uses the xitong icon,
	 * false shows it and uses baojing.
	 */
	private boolean right = false;
	private Context context;
	private int index = -1;

	public MsgAdapter(LayoutInflater mInflater, Context context,
			List<Msgs> list, Resources res, boolean right) {
		super();
		this.layoutInflater = mInflater;
		this.list = list;
		this.res = res;
		this.right = right;
		this.context = context;
	}

	// 判断哪个条目该修改
	public void changeViewShow(int index) {
		this.index = index;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	QuanXianDialog quanxiandialog=null;
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Msgs msg = list.get(position);
		ViewHolder holder =null;
		// Inflation and all text binding share one try block; an exception there is caught and
		// ignored, which can leave the row partly filled.
		try {
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.item_message,
						null);
				holder = new ViewHolder();
				holder.btLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.btLinearLayout);
				holder.bottomview = (LinearLayout) convertView
						.findViewById(R.id.bottomview);
				holder.message = (TextView) convertView
						.findViewById(R.id.message);
				holder.msg_time = (TextView) convertView
						.findViewById(R.id.msg_time);
				holder.vhc_code = (TextView) convertView
						.findViewById(R.id.vhc_code);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.item_cb);
				holder.imageViewmsg = (ImageView) convertView
						.findViewById(R.id.imageViewmsg);
				holder.btphoto = (TextView) convertView
						.findViewById(R.id.bt_photo);
				holder.btvideo = (TextView) convertView
						.findViewById(R.id.bt_video);
				holder.btjiechu = (TextView) convertView
						.findViewById(R.id.bt_jiechu);
				// 并将控件的引用交给convertView
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String msgnr = msg.getContent();
			
			// The phrase check below reads the stored (Chinese) content, not the rewritten text.
			if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
				msgnr=AttrToEnglish.stateReplace(msgnr);
			}
			if (right) {
				// Visibility is changed only when it differs, because a recycled row may arrive in
				// either state.
				if (holder.bottomview.getVisibility() == View.VISIBLE) {
					holder.bottomview.setVisibility(View.GONE);
				}
				holder.imageViewmsg.setBackgroundResource(R.drawable.xitong);
			} else {
				if (holder.bottomview.getVisibility() == View.GONE) {
					holder.bottomview.setVisibility(View.VISIBLE);
				}
				holder.imageViewmsg.setBackgroundResource(R.drawable.baojing);
			}

			if (msg.getContent().indexOf("安全辅助驾驶报警") > -1) {
				holder.btLinearLayout.setVisibility(View.VISIBLE);
			} else {
				holder.btLinearLayout.setVisibility(View.GONE);
			}
			holder.message
					.setText(context.getString(R.string.msgdetail) + msgnr);
			holder.msg_time.setText(msg.getTime());
			// A vehicle number of "0" shows the msgtalk string instead of a number; getVhcnumber
			// must not be null here.
			if (list.get(position).getVhcnumber().equalsIgnoreCase("0")) {
				holder.vhc_code.setText(context.getString(R.string.msgtalk));
			} else {
				holder.vhc_code.setText(msg.getVhcnumber());
			}
		} catch (Exception ex) {

		}

		// IsCheckAbl is read on every bind, so a change to it shows on visible rows only when they
		// are bound again.
		if (GlobalApplication.IsCheckAbl == true) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// 一进来先判断点击按钮是否已经选择过，如果是选择过的，就勾选
		boolean isSelect = false;
		// Selection state comes from the shared msglist, matched by id rather than kept in the
		// row, so it survives scrolling and view recycling.
		for (Msgs newmsg : GlobalApplication.getInstance().msglist) {
			if (msg.getId() == newmsg.getId()) {
				isSelect = true;
				break;
			}
		}
		// 这句是保证CheckBox的选择状态不错乱
		holder.checkBox.setOnCheckedChangeListener(null);
		// 根据isSelect来设置checkbox的选中状况
		holder.checkBox.setChecked(isSelect);
		// The listener captures this position. On check it adds list.get(position), and on uncheck
		// it removes that same object, so removal depends on how Msgs defines equals, while the
		// isSelect test above compares ids.
		holder.checkBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							buttonView.setChecked(isChecked);
							GlobalApplication.getInstance().msglist.add(list
									.get(position));
						} else {
							buttonView.setChecked(isChecked);
							// Removal is skipped when the shared list is null or empty, and any
							// exception from remove is ignored.
							if (GlobalApplication.getInstance().msglist != null
									&& GlobalApplication.getInstance().msglist
											.size() > 0) {
								try {
									GlobalApplication.getInstance().msglist
											.remove(list.get(position));
								} catch (Exception ex) {
								}
							}
						}
					}
				});

		holder.btjiechu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The permission is checked at click time. When it is missing, only the dialog
				// appears and the activity does not start, so the button has to be pressed again
				// after the permission is granted.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					verifyStoragePermissions();
				} else {
					// The vehicle number, vehicle id and message time travel as the extras vName,
					// vhcId and createtime.
					Intent intent = new Intent();
					intent.setClass(context, JieChuBaoJingActivty.class);
					intent.putExtra("vName", msg.getVhcnumber());
					intent.putExtra("vhcId", msg.getVhcid());
					intent.putExtra("createtime", msg.getTime());
					context.startActivity(intent);
				}
			}
		});

		holder.btphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();

				// getPhoto must be non-null, and an empty value only shows a toast. A value
				// starting with "h" is passed unchanged; any other value loses its first and last
				// characters, e.g. a 10-character value passes its middle 8.
				if (msg.getPhoto().length() > 0) {
					String photo = "";
					if (msg.getPhoto().substring(0, 1).equals("h")) {
						photo = msg.getPhoto();
					} else {
						photo = msg.getPhoto().substring(1,
								msg.getPhoto().length() - 1);
					}
					intent.setClass(context, ADSPhotoActivity.class);
					intent.putExtra("vName", msg.getVhcnumber());
					intent.putExtra("photo", photo);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "图片地址不存在", Toast.LENGTH_LONG).show();
				}
			}
		});

		holder.btvideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// A null or empty video value shows the onvideoaddress string; otherwise the value
				// goes unchanged into the "vedio" extra.
				if (msg.getVideo() == null || msg.getVideo().length() <= 0) {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.onvideoaddress),
							Toast.LENGTH_LONG).show();
				} else {
					Log.i("zhaopina===", msg.getVideo() + ","
							+ msg.getPhoto() + "," + msg.getPhoto() + ","
							+ msg.getVideo());
					String vedio = msg.getVideo();

					System.out.println("视频地址==" + vedio);
					intent.setClass(context, ADSVedioActivity.class);
					intent.putExtra("vName", msg.getVhcnumber());
					intent.putExtra("vedio", vedio);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		public LinearLayout bottomview;
		public TextView message;
		public TextView msg_time;
		public TextView vhc_code;
		public CheckBox checkBox;
		public ImageView imageViewmsg;
		public TextView btphoto;
		public TextView btvideo;
		public TextView btjiechu;
		public LinearLayout btLinearLayout;
	}

	/**
	 * Builds a dialog from quanxian_dalog. The positive button closes it and opens this app's
	 * system details settings page, addressed by a package URI of the app's package name; the
	 * negative button only closes it. Both handlers use the quanxiandialog field, which build()
	 * assigns before either button can be pressed.
	 */
	public void verifyStoragePermissions() {
		try {
			QuanXianDialog.Builder iosDialog=new QuanXianDialog.Builder(context);
			quanxiandialog=iosDialog.setView(R.layout.quanxian_dalog)
					.addViewOnClick(R.id.btn_positive, new OnClickListener() {
						@Override
						public void onClick(View v) {
							quanxiandialog.dismissDialog();
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", context.getPackageName(), null);
							intent.setData(uri);
							context.startActivity(intent);
						}
					})
					.addViewOnClick(R.id.btn_negative, new OnClickListener() {
						@Override
						public void onClick(View v) {
							quanxiandialog.dismissDialog();
						}
					}).build();
			TextView getmsgTv=(TextView) iosDialog.findViewById(R.id.txt_content);
			TextView cancelLogut_tv=(TextView) iosDialog.findViewById(R.id.btn_negative);
			TextView exitLogut_tv=(TextView) iosDialog.findViewById(R.id.btn_positive);
			// Only the content text is set here. Any failure while building or showing the dialog
			// is printed and otherwise ignored.
			getmsgTv.setText("您已禁止存储权限，需要开启后才能正常使用");
			quanxiandialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


}

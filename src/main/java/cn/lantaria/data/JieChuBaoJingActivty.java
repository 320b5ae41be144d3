package cn.lantaria.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.lantaria.pojo.Msgs;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/**
 * 解除报警 for an alarm message: shows the vehicle ("vName", "vhcId") and the alarm time ("createtime"), releases the
 * alarm on the platform (NBAPI releaseAlarm) and then marks the stored message "[已处理]" as MessageActivty marks a
 * handled alarm, so that handling it again is refused here and there.
 */
public class JieChuBaoJingActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jie_chu_bao_jing);
		((TextView) findViewById(R.id.jc_info)).setText(getString(R.string.jc_cheliang) + getIntent().getStringExtra("vName")
				+ " (" + getIntent().getIntExtra("vhcId", 0) + ")\n" + getString(R.string.jc_baojingshijian) + getIntent().getStringExtra("createtime"));
		findViewById(R.id.jc_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.jc_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				release();
			}
		});
	}

	/** The stored alarm messages of this vehicle and time for the logged-in account (by uid, or by vid for a vehicle login). */
	private List<Msgs> messages(DbUtils db) {
		try {
			List<Msgs> l = db.findAll(Selector.from(Msgs.class).where("uid", "=", EXData.kind == 0 ? EXData.uid : EXData.vid)
					.and("msgtype", "=", "MSG").and("vhcid", "=", getIntent().getIntExtra("vhcId", 0))
					.and("time", "=", getIntent().getStringExtra("createtime")));
			return l == null ? new ArrayList<Msgs>() : l;
		} catch (DbException e) {
			return new ArrayList<Msgs>();
		}
	}

	private void release() {
		final DbUtils db = DbUtils.create(getApplicationContext(), "msg.db");
		for (Msgs m : messages(db)) {
			if (m.getContent().indexOf("[已处理]") != -1) {
				ToastUtils.show(this, R.string.isbaojing);
				return;
			}
		}
		RequestParams params = PlatformRequest.params("releaseAlarm");
		params.addBodyParameter("vid", getIntent().getIntExtra("vhcId", 0) + "");
		params.addBodyParameter("createtime", getIntent().getStringExtra("createtime"));
		PlatformRequest.send(this, params, R.string.jc_shibai, R.string.networkTimeout,
				new PlatformRequest.Answer() {
					@Override
					public void accepted(JSONObject json) {
						for (Msgs m : messages(db)) {
							m.setContent("[已处理]" + m.getContent());
							try {
								db.update(m, "content");
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
						sendBroadcast(new Intent("cn.lantaria.chache.msgbroadcastupdate"));
						ToastUtils.show(JieChuBaoJingActivty.this, R.string.jc_chenggong);
						finish();
					}
				});
	}
}

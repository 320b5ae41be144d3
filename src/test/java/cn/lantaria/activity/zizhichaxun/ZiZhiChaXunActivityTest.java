package cn.lantaria.activity.zizhichaxun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.zizhichaxun.daoluyunshuzheng.DaoLuYunShuJieguoActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.data.ZiZhiJieGuoData;

@RunWith(RobolectricTestRunner.class)
public class ZiZhiChaXunActivityTest {

	@After
	public void tearDown() {
		EXData.ziZhiJieGuoData.setData(null);
	}

	@Test
	public void queriesListTheHeldQualificationsAndOpenTheTransportCertificate() {
		ZiZhiJieGuoData.DataBean d = new ZiZhiJieGuoData.DataBean();
		d.setCertificateExpireDate("2030-01-01");
		EXData.ziZhiJieGuoData.setData(new ArrayList<ZiZhiJieGuoData.DataBean>(Arrays.asList(d)));
		ZiZhiChaXunActivity a = Robolectric.buildActivity(ZiZhiChaXunActivity.class).setup().get();
		((EditText) a.findViewById(R.id.zizhi_name)).setText("张三");
		((EditText) a.findViewById(R.id.zizhi_idno)).setText("520101");
		ListView list = (ListView) a.findViewById(R.id.zizhi_list);
		shadowOf(list).performItemClick(0);
		ListView jieguo = (ListView) a.findViewById(R.id.zizhi_jieguo);
		assertEquals(1, jieguo.getAdapter().getCount());
		TextView right = (TextView) jieguo.getAdapter().getView(0, null, jieguo).findViewById(R.id.text1).findViewById(R.id.zizhu_right);
		assertEquals("2030-01-01", right.getText().toString());
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DaoLuYunShuJieguoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", next.getStringExtra("name"));
		assertEquals("520101", next.getStringExtra("idNo"));
	}
}

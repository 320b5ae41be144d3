/*
 * Seeds two transport-certificate records and types one holder's name and id number on
 * ZiZhiChaXunActivity. It then taps list position 1 and waits until that screen starts another
 * activity. DaoLuYunShuJieguoActivity is built from the captured intent, and its header lines and
 * labelled rows are read. Only the record matching both the typed name and the typed id is
 * expected to appear; the second record differs in both.
 */
package cn.lantaria.activity.zizhichaxun.daoluyunshuzheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.zizhichaxun.ZiZhiChaXunActivity;
import platform.PlatformServer;

/** The road-transport certificate query of the qualification screen opens the result with the holder and the first record found. */
@RunWith(RobolectricTestRunner.class)
public class DaoLuYunShuJieguoActivityTest {

	/**
	 * Started inside the test and stopped in tearDown.
	 */
	private PlatformServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Row 0 means the part is looked up directly on the activity. Otherwise the row view is found
	 * first and the part is looked up inside it, because every row reuses the ids zizhu_left and
	 * zizhu_right.
	 */
	private static String text(Activity a, int row, int part) {
		return ((TextView) (row == 0 ? a.findViewById(part) : a.findViewById(row).findViewById(part))).getText().toString();
	}

	@Test
	public void showsTheHolderAndTheFirstRecordOfTheQuery() throws Exception {
		server = TestPlatform.start("{accounts:[{id:101,type:'user',name:'guiyang',pwd:'1'}],transportCertificates:["
				+ "{principalName:'张三',idNo:'520101',vehicleTypeDesc:'重型货车',vinNo:'LGBH52E05KY000001',ownerName:'贵阳物流',certificateExpireDate:'2026-05-20'},"
				+ "{principalName:'李四',idNo:'520102',vinNo:'other'}]}");
		TestPlatform.loginUser(101, "guiyang");
		final ZiZhiChaXunActivity query = Robolectric.buildActivity(ZiZhiChaXunActivity.class).setup().get();
		((EditText) query.findViewById(R.id.zizhi_name)).setText("张三");
		((EditText) query.findViewById(R.id.zizhi_idno)).setText("520101");
		// Position 1 is the list entry that opens this certificate query. The ListView shadow runs
		// its item click listener as a tap would.
		shadowOf((ListView) query.findViewById(R.id.zizhi_list)).performItemClick(1);
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity on
		// the next line can still take it.
		TestPlatform.idleUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
		Intent next = shadowOf(query).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(DaoLuYunShuJieguoActivity.class, next).setup().get();
		// The first header line holds the bare name. The next two prefix their values with labels.
		assertEquals("张三", text(a, 0, R.id.toptext1));
		assertEquals("证件号码：520101", text(a, 0, R.id.toptext2));
		assertEquals("车辆类型名称：重型货车", text(a, 0, R.id.toptext3));
		assertEquals("VIN码", text(a, R.id.text4, R.id.zizhu_left));
		assertEquals("LGBH52E05KY000001", text(a, R.id.text4, R.id.zizhu_right));
		assertEquals("贵阳物流", text(a, R.id.text5, R.id.zizhu_right));
		assertEquals("2026-05-20", text(a, R.id.text2, R.id.zizhu_right));
		// The row's value stays empty because the matched record has no field for it.
		assertEquals("", text(a, R.id.text38, R.id.zizhu_right));
	}
}

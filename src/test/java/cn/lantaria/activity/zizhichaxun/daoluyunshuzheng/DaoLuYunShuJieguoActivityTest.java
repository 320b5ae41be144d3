package cn.lantaria.activity.zizhichaxun.daoluyunshuzheng;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.DaoLuYunShuZhengData;
import cn.lantaria.data.EXData;

/** The road-transport certificate result shows the holder it is handed and the first record of the query. */
@RunWith(RobolectricTestRunner.class)
public class DaoLuYunShuJieguoActivityTest {

	private static String text(Activity a, int row, int part) {
		return ((TextView) (row == 0 ? a.findViewById(part) : a.findViewById(row).findViewById(part))).getText().toString();
	}

	@Test
	public void showsTheHolderAndTheFirstRecord() {
		EXData.daoLuYunShuZhengData = new Gson().fromJson("{data:[{vehicleTypeDesc:'重型货车',vinNo:'LGBH52E05KY000001',ownerName:'贵阳物流',"
				+ "certificateExpireDate:'2026-05-20'},{vinNo:'other'}]}", DaoLuYunShuZhengData.class);
		Activity a = Robolectric.buildActivity(DaoLuYunShuJieguoActivity.class, new Intent().putExtra("name", "张三").putExtra("idNo", "520101")).setup().get();
		assertEquals("张三", text(a, 0, R.id.toptext1));
		assertEquals("证件号码：520101", text(a, 0, R.id.toptext2));
		assertEquals("车辆类型名称：重型货车", text(a, 0, R.id.toptext3));
		assertEquals("VIN码", text(a, R.id.text4, R.id.zizhu_left));
		assertEquals("LGBH52E05KY000001", text(a, R.id.text4, R.id.zizhu_right));
		assertEquals("贵阳物流", text(a, R.id.text5, R.id.zizhu_right));
		assertEquals("2026-05-20", text(a, R.id.text2, R.id.zizhu_right));
		assertEquals("", text(a, R.id.text38, R.id.zizhu_right));
		assertEquals("车辆车宽（毫米）", text(a, R.id.text38, R.id.zizhu_left));
	}
}

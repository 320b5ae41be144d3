package cn.lantaria.manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;

@RunWith(RobolectricTestRunner.class)
public class DanVehicleUpdateActivityTest {

	@Test
	public void showsTheVehicleTheMonitorTabHandsIt() {
		DanVehicleUpdateActivity a = Robolectric.buildActivity(DanVehicleUpdateActivity.class, new Intent().putExtra("vhcId", Integer.valueOf(1001))
				.putExtra("vhcName", "贵A1").putExtra("vhcGprs", "0138").putExtra("sim", "1380").putExtra("name", "张三").putExtra("phone", "1390"))
				.setup().get();
		assertEquals("车牌号:贵A1\n设备号:0138\nSIM卡号:1380\n车主:张三\n车主电话:1390",
				((TextView) a.findViewById(R.id.tv_content)).getText().toString());
	}
}

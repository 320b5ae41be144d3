/*
 * Shows the photos in EXData.fuzhuphotodata as full-screen swipeable pages, one PhotoFragment
 * each, with a "current/total" counter updated on every page change. It stores itself in
 * EXData.tupiancontext when created.
 */
package cn.lantaria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.lantaria.adapter.PhotoFragmentAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.util.PhotoFragment;
import cn.guizhou022.monitor.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LiuLanTuPianActivity extends AppCompatActivity{
	ViewPager viewPager;
	TextView textView;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or it does not apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_liulan);
		EXData.tupiancontext  = this;
		textView = (TextView) findViewById(R.id.tv_num);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		back_vhcinfo = (Button) findViewById(R.id.back_vhcinfo);
		back_vhcinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Fragments are built once from the shared list here; later changes to that list do not
		// reach the pager.
		for(int i= 0 ;i< EXData.fuzhuphotodata.size();i++){
			PhotoFragment fragment = PhotoFragment.newInstance(EXData.fuzhuphotodata.get(i));
			fragmentList.add(fragment);
		}
		// The counter starts at page 1, so an empty list shows "1/0".
		textView.setText("1/"+fragmentList.size());
		PhotoFragmentAdapter adapter = new PhotoFragmentAdapter(getSupportFragmentManager(),fragmentList);
		viewPager.setAdapter(adapter);   //view Pager绑定adapter
		
		//监听滑动事件，更新页码文字
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, hence the +1; the third page shows "3/total".
				textView.setText(position+1+"/"+fragmentList.size());
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		viewPager.setCurrentItem(0);  //设置Pager的当前页为0 
	}
	Button back_vhcinfo;
	

	@Override
	protected void onResume() {
		super.onResume();
		// Starts MobclickAgent page timing for "liulantupian"; onPause ends it.
		MobclickAgent.onPageStart("liulantupian"); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("liulantupian"); 
	}
	@Override
	protected void onDestroy() {
		if (EXData.tupiancontext == this) {
			EXData.tupiancontext = null;
		}
		super.onDestroy();
	}
}

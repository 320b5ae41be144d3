/*
 * A back button closes the screen. The WebView has JavaScript enabled and keeps link navigation
 * inside itself.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.guizhou022.monitor.R;

/** The plaza (广场) page from the More tab: the platform's web page at EXData.path. */
public class GuangChangActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_guangchang);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.ex_guangchang);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.guangchang);
		web.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, tapped links would leave for an outside browser; the default
		// client loads them in this view.
		web.setWebViewClient(new WebViewClient());
		// The URL is read once at creation, so a later change to EXData.path does not reload the
		// page.
		web.loadUrl(EXData.path);
	}
}

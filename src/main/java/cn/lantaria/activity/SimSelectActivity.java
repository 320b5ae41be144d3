/*
 * Shows a vehicle's SIM card information as a web page inside a WebView. onCreate reads the
 * Vehicle passed in the intent and shows a loading dialog. It configures the WebView through
 * InitWebSetting, then posts a page load whose URL is built from the vehicle's mobile value and a
 * flag chosen by EXData.kind. The dialog is closed when loading reaches 100 percent or reports an
 * error, and again in onDestroy if it is still showing. onResume and onPause report the start and
 * end of this page to analytics under one page name.
 */
package cn.lantaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.JsonUitl;
import cn.guizhou022.monitor.R;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 用于SIM的查询
 *
 */
@SuppressLint("JavascriptInterface")
public class SimSelectActivity extends Activity {
    //加载中的窗口提示
    private Dialog dialog;
    //设置
    private WebSettings ws;
    private Context context;
    /**
     * The intent must carry a Vehicle under the key "vehicle"; its getMobile value becomes a path
     * segment of the loaded URL.
     */
    private Vehicle vehicle;
    //顶部返回按钮
    private Button backbtn;
    private WebView sim_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_select);
        context = this;
        //获取传过来的车辆对象信息
        vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
        backbtn = (Button) this.findViewById(R.id.ex_fankhui_backBtn);
        sim_webview = (WebView) this.findViewById(R.id.sim_webview);
        //点击事件这里
        backbtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                //销毁本Activity
                finish();
            }

        });

        //加载url
        dialog = UpdateUi.createLoadingDialog(context, getResources().getString(R.string.dataSumbit));
        // The dialog is shown before loading starts and is closed by the progress or error
        // callbacks below.
        dialog.show();
        // Any exception from the reflective setLayerType call is swallowed, so on failure the
        // WebView keeps its default layer type.
        try {
            //通过反射将WebView设置为软件渲染
            Method method = Class.forName("android.webkit.WebView")
                    .getMethod("setLayerType", int.class, Paint.class);
            method.setAccessible(true);
            method.invoke(sim_webview, View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {

        }
        ws = sim_webview.getSettings();
        // InitWebSetting returns the same object it was given, so ws still refers to this
        // WebView's settings, which the delayed runnable below uses.
        ws = InitWebSetting(ws);
        // 35 is a percentage, so the page opens zoomed out to about a third of its size.
        sim_webview.setInitialScale(35);

        sim_webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // After 2000 ms on the main thread, network images are allowed to load.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ws.setBlockNetworkImage(false);
            }
        }, 2000);
        // post runs this after onCreate returns, so both clients set below are already installed
        // when loadUrl starts.
        sim_webview.post(new Runnable() {
            @Override
            public void run() {
                // For kind 0 the flag comes from JsonUitl.is, for kind 1 from EXData.sendsms; for
                // any other kind nothing loads and the dialog stays up until the activity is
                // destroyed.
                if (EXData.kind == 0) {
                    Boolean flag = JsonUitl.is(991010);
                    sim_webview.loadUrl("http://sim.tracker.example/sim/app/sms/" + vehicle.getMobile() + "/wlwcinfo.do?flag=" + flag);
                } else if (EXData.kind == 1) {
                    sim_webview.loadUrl("http://sim.tracker.example/sim/app/sms/" + vehicle.getMobile() + "/wlwcinfo.do?flag=" + EXData.sendsms);
                }
            }
        });
        sim_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every followed link loading inside this WebView.
                return false;
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dialog.dismiss();
            }
        });
        sim_webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final value of 100 closes the dialog; lower progress values pass
                // through to the superclass.
                if (newProgress == 100) {
                    dialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Mutates and returns the given settings. LOAD_NO_CACHE makes each load fetch from the network
     * even though app cache, database and DOM storage are enabled.
     */
    @SuppressLint("NewApi")
    public static WebSettings InitWebSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        return settings;
    }

    //友盟统计-----------------------------------------------
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause so each start has a matching end.
        MobclickAgent.onPageStart("simkachaxun");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("simkachaxun");

    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing, for example when the user leaves before loading finishes,
        // so it is not left on a destroyed window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

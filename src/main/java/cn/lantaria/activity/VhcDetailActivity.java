/*
 * Shows one vehicle received in the launching intent's "vehicle" extra. onCreate inflates the
 * layout and injects the annotated views, then InitData fills the text views on a posted task,
 * starts the remark and SMS-balance requests, and shows or hides the renewal and selection entries
 * from the static EXData.kind and EXData.utype values and a JsonUitl permission check. A single
 * onClick serves every clickable view: it opens the photo, info, driver, SIM-renewal,
 * SIM-selection or SMS-renewal screens, toggles the extended panel, or re-runs the SMS query. The
 * fields smsnum and smsmon link the SMS query callback to the SMS renewal launch.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.VhcDriverActivity;
import cn.lantaria.layout.VhcInfoActivity;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.pay.SimRenewActivity;
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 车辆的详细信息界面
 * 在这个界面里可以查看车辆的基础信息、驾驶员信息、扩展信息，
 * 并可进行 SIM卡 和 短信 续费
 */
public class VhcDetailActivity extends Activity implements View.OnClickListener {


    /**
     * Filled by x.view().inject in onCreate, so this and every other annotated field is null until
     * that call has run.
     */
    @ViewInject(R.id.ex_vhcdetail_backBtn)
    private Button backbtn; // 返回按钮

    /**
     * Read from the "vehicle" extra in InitData. The photo, info and driver cases in onClick check
     * it for null, but the renewal and selection cases pass it on as it is.
     */
    public Vehicle selectVehicle; // 被选中的车辆对象
    /**
     * First holds the launching intent, then is reused by onClick for each outgoing intent, so
     * after any navigation click it no longer refers to the intent that started this screen.
     */
    public Intent intent; // 意图对象
    private Context context; // 上下文对象

    @ViewInject(R.id.vhcName)
    private TextView vhcName; // 车辆名称

    @ViewInject(R.id.SIMNum)
    private TextView SIMNum; // SIM卡号

    @ViewInject(R.id.deviceID)
    private TextView deviceID; // 终端ID

    @ViewInject(R.id.downvhcdetaillinear)
    private LinearLayout downvhcdetaillinear; // 下方车辆扩展信息布局
    @ViewInject(R.id.vhcmoreinfoimg)
    private ImageView vhcmoreinfoimg; // 车辆更多信息图片

    @ViewInject(R.id.ownername)
    private TextView ownername; // 车辆拥有者名称
    @ViewInject(R.id.ownerphone)
    private TextView ownerphone; // 车辆拥有者手机号
    @ViewInject(R.id.recvtime)
    private TextView recvtime; // 接收时间
    @ViewInject(R.id.gpstime)
    private TextView gpstime; // GPS时间

    @ViewInject(R.id.vhcstate) // 当前状态
    private TextView vhcstate;

    @ViewInject(R.id.vhcspeed)
    private TextView vhcspeed; // 当前速度
    @ViewInject(R.id.vhcdir) // 当前方向
    private TextView vhcdir;
    @ViewInject(R.id.dayMileage)
    private TextView dayMileage; // 当日里程
    @ViewInject(R.id.totalMileage)
    private TextView totalMileage; // 总里程

    @ViewInject(R.id.vhctemp)
    private TextView vhctemp; // 当前温度
    @ViewInject(R.id.vhcoil)
    private TextView vhcoil; // 油量
    @ViewInject(R.id.position)
    private TextView position; // 当前位置信息
    @ViewInject(R.id.vhcremark1)
    private TextView vhcremark1; // 备注1
    @ViewInject(R.id.vhcremark2)
    private TextView vhcremark2; // 备注2
    private Dialog dialog; // 对话框
    Handler handler;

    // 驾驶员信息布局
    @ViewInject(R.id.driverinfolinear)
    private LinearLayout driverinfolinear;

    // 车辆信息布局
    @ViewInject(R.id.vhcinfolinear)
    private LinearLayout vhcinfolinear;
    // 车辆更多信息布局
    @ViewInject(R.id.vhcmoreinfolinear)
    private LinearLayout vhcmoreinfolinear;
    // SIM卡续费
    @ViewInject(R.id.paysimmoney)
    private TextView paysimmoney;
    // 短信条数和费用
    @ViewInject(R.id.smsNumAndMoney)
    private TextView smsNumAndMoney;

    /**
     * This field has no injection annotation, so InitData has to look it up with findViewById
     * before it can register the click listener.
     */
    private LinearLayout vhcphotolinear; // 车辆照片
    /**
     * Written only by a successful SMS query and read when SMS renewal is launched. Until a query
     * succeeds, the renewal screen receives 0 and 0.0.
     */
    private int smsnum = 0; // SMS条数
    private double smsmon = 0; // SMS费用

    // 选择SIM卡号
    @ViewInject(R.id.selectsimcode)
    private TextView selectsimcode;
    // 短信续费
    @ViewInject(R.id.paysmsmoney)
    private TextView paysmsmoney;

    @ViewInject(R.id.selectsmscode)
    private TextView selectsmscode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before injection, because injection resolves each annotated
        // id in the current content view. If the order were swapped, the fields would stay null
        // and InitData would fail on its first setOnClickListener.
        setContentView(R.layout.activity_vehicle_details);
        context = this;
        // Injection must come before InitData, which registers listeners on and changes the
        // visibility of the injected views.
        x.view().inject(this);
        InitData();
    }

    /**
     * 自己的数据初始化方法
     */
    public void InitData() {


        GlobalApplication.getInstance();
        vhcphotolinear = (LinearLayout) findViewById(R.id.vhcphotolinear);
        vhcphotolinear.setOnClickListener(VhcDetailActivity.this);
        backbtn.setOnClickListener(this);


        // 获取启动该Activity的 intent
        intent = getIntent();
        // This may be null when the extra is missing. onClick checks it before use.
        selectVehicle = (Vehicle) intent.getSerializableExtra("vehicle");

        // The view filling is queued rather than run inline, so it happens after InitData has
        // finished setting visibility and listeners.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                // With no vehicle, neither request is sent and every text view keeps the text
                // defined in the layout.
                if(selectVehicle != null) {
                    // Both calls send asynchronous requests, so the SMS label and the remark
                    // fields are filled later by their callbacks, in whichever order the responses
                    // arrive.
                    getSmsNumAndMoney();
                    getVhcRemark(selectVehicle.getId());
                    // Any exception while filling the views is caught and dropped. Fields after
                    // the one that failed stay at their layout text.
                    try {
                        vhcName.setText(selectVehicle.getName());
                        SIMNum.setText(selectVehicle.getMobile());
                        deviceID.setText(selectVehicle.getGprs());
                        ownername.setText(selectVehicle.getOwner() == null ? "" : selectVehicle.getOwner());
                        ownerphone.setText(selectVehicle.getPhone() == null ? "" : selectVehicle.getPhone());
                        recvtime.setText(selectVehicle.getRecvtime());
                        gpstime.setText(selectVehicle.getGpstime());
                        String state = selectVehicle.getState();
                        // The state text is translated only for the en-US and zh-TW locales; for
                        // any other locale the vehicle's state string is shown as received.
                        if ("en-US".equals(AttrToEnglish.getLocaleLanguage())) {
                            state =  AttrToEnglish.stateReplace(state);
                        } else if ("zh-TW".equals(AttrToEnglish.getLocaleLanguage())) {
                            state =  AttrToEnglish.stateReplaceTw(state);
                        }
                        vhcstate.setText(state);
                        // Concatenating with an empty string turns the number into text. An int
                        // passed straight to setText would be treated as a string resource id.
                        vhcspeed.setText(selectVehicle.getSpeed() + "");
                        // The direction label is computed by UtilData from both the heading and
                        // the speed, rather than shown as a raw value.
                        String discriptionString = UtilData.getDiscriptionString(context, selectVehicle.getDirect(), selectVehicle.getSpeed());
                        vhcdir.setText(discriptionString);
                        dayMileage.setText(selectVehicle.getDistance() + "");
                        totalMileage.setText(selectVehicle.getTotalDistance() + "");
                        vhctemp.setText(EXMapTool.getTemp(selectVehicle, context));
                        vhcoil.setText(EXMapTool.getOil(selectVehicle, context));
                        position.setText(selectVehicle.getInfo());
                    }catch (Exception e){

                    }
                }
            }
        });



        // 挂靠的情况，不能续费
        if(EXData.kind == 1){
            // When kind is 1, all four entries are hidden: SIM pay, SIM select, SMS pay and SMS
            // select.
            if (paysimmoney.getVisibility() == View.VISIBLE){
                paysimmoney.setVisibility(View.GONE);
            }
            selectsimcode.setVisibility(View.GONE);
            if (paysmsmoney.getVisibility() == View.VISIBLE){
                paysmsmoney.setVisibility(View.GONE);
            }
            selectsmscode.setVisibility(View.GONE);
        }

        // 根据功能权限显示或隐藏 选择SIM卡 和 短信查询
        if(EXData.kind == 0 && (EXData.utype == -1 || EXData.utype == 10)){

            // This branch runs only for kind 0 with utype -1 or 10, and only the two selection
            // entries depend on the 991030 permission. The pay entries keep their layout
            // visibility here, and any other kind/utype combination leaves all four entries as the
            // layout defines them.
            if(JsonUitl.is(991030)){
                if (selectsimcode.getVisibility() == View.GONE){
                    selectsimcode.setVisibility(View.VISIBLE);
                }
                if (selectsmscode.getVisibility() == View.GONE){
                    selectsmscode.setVisibility(View.VISIBLE);
                }
            }else {
                if (selectsimcode.getVisibility() == View.VISIBLE){
                    selectsimcode.setVisibility(View.GONE);
                }
                if (selectsmscode.getVisibility() == View.VISIBLE){
                    selectsmscode.setVisibility(View.GONE);
                }
            }

        }

        // Listeners are registered whatever the visibility. A view set to GONE is not laid out and
        // cannot be tapped, so hidden entries never reach onClick.
        driverinfolinear.setOnClickListener(VhcDetailActivity.this);
        vhcinfolinear.setOnClickListener(VhcDetailActivity.this);
        vhcmoreinfolinear.setOnClickListener(VhcDetailActivity.this);
        paysimmoney.setOnClickListener(VhcDetailActivity.this);
        selectsimcode.setOnClickListener(VhcDetailActivity.this);
        paysmsmoney.setOnClickListener(VhcDetailActivity.this);
        selectsmscode.setOnClickListener(VhcDetailActivity.this);

    }



    // 查询该用户是否有支付功能
    public void getPayFunState() {
        // Uses the same NBAPI endpoint as getVhcRemark, built from EXData.sip on port 89; the
        // request is told what to do by the "method" body field.
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils utils = new HttpUtils(10000);     //連接超時時間
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getPayFunState");

        // Every outcome except a parsed "pay" of false calls showPay. For example, a network
        // failure, a null body or a reply without "pay" all make the pay entries visible, while
        // {"pay":false} stores false in EXData.pay and leaves them as they are.
        utils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                showPay();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jresult = responseInfo.result;
                if (jresult != null) {
                    try {
                        JSONObject jsonObject = HelpUtil.getJSONObject(jresult);
                        EXData.pay = jsonObject.getBoolean("pay");
                        if (EXData.pay) {
                            showPay();
                        }
                    } catch (Exception e) {
                        showPay();
                    }
                } else {
                    showPay();
                }
            }
        });

    }


    /**
     * Makes both pay entries visible without checking EXData.kind, so a call after the kind-1
     * branch in InitData would show them again.
     */
    public void showPay() {
        if (paysimmoney.getVisibility() == View.GONE){
            paysimmoney.setVisibility(View.VISIBLE);
        }
        if (paysmsmoney.getVisibility() == View.GONE){
            paysmsmoney.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 从服务器获取车辆备注信息
     *
     * @param vhcId 车辆ID
     */
    public void getVhcRemark(int vhcId) {

        // Unlike getPayFunState, this request uses the HttpUtils default constructor, so no
        // explicit timeout is set.
        HttpUtils utils = new HttpUtils();
        final RequestParams params = new RequestParams();

        params.addBodyParameter("method", "getVhcRemarkByVhcId");
        params.addBodyParameter("vhcid", vhcId + "");
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";

        utils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.show(context, context.getString(R.string.accessServerFail));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jresult = responseInfo.result;

                if (jresult != null) {
                    // If "success" is missing, getBoolean throws JSONException and a failure toast
                    // is shown. If "success" is false, the remark views are left unchanged and no
                    // message appears.
                    JSONObject jsonRemark = HelpUtil.getJSONObject(jresult);
                    try {
                        if (jsonRemark.getBoolean("success")) {
                            vhcremark1.setText(HelpUtil.convertStrKey(jsonRemark, "remark1"));
                            vhcremark2.setText(HelpUtil.convertStrKey(jsonRemark, "remark2"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.show(context, context.getString(R.string.accessServerFail));
                    }
                } else {
                    ToastUtils.show(context, context.getString(R.string.accessServerFail));
                }
            }
        });

    }


    /**
     * 根据车辆SIM卡号获取短信条数和金额
     */
    public void getSmsNumAndMoney() {
        // Stops with a "not found" toast and sends no request when there is no vehicle or the
        // vehicle has no SIM number, because that number is the only request parameter.
        if ( selectVehicle == null || (selectVehicle != null && selectVehicle.getMobile() == null)){
            ToastUtils.show(context, context.getString(R.string.thisvehicleinformationwasnotfound));
            return;
        }else {
            HttpUtils utils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The SMS query goes to the EXData.simpay base address, not to the EXData.sip endpoint
            // used by the other requests.
            String uri = EXData.simpay + "api/sms/query.do";
            params.addBodyParameter("mobile", selectVehicle.getMobile());

            // This progress toast appears before the request is sent, so a failure toast may
            // follow it soon after.
            ToastUtils.show(context, context.getString(R.string.lookingforsmsinformation));
            utils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.show(context, context.getString(R.string.accessServerFail));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String jresult = responseInfo.result;

                    if (jresult != null) {
                        JSONObject jsonObject = HelpUtil.getJSONObject(jresult);
                        try {
                            // Only a true "flag" updates the stored count and amount. For example,
                            // sms 12 and data 3.5 produce the label "12", then the tiao string,
                            // three spaces, the jine string and "3.5". A false flag instead turns
                            // "code" into a message through HelpUtil.ErrorCodeToMessage.
                            if (jsonObject.getBoolean("flag")) {
                                smsnum = HelpUtil.convertIntKey(jsonObject, "sms", 0);
                                smsmon = HelpUtil.convertDoubleKey(jsonObject, "data", 2);

                                smsNumAndMoney.setText(smsnum + context.getString(R.string.tiao) + "   " + context.getString(R.string.jine) + smsmon);
                            } else {
                                String error = HelpUtil.ErrorCodeToMessage(HelpUtil.convertIntKey(jsonObject, "code").intValue());
                                ToastUtils.show(context, error);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(context, context.getString(R.string.accessServerFail));
                        }
                    } else {
                        ToastUtils.show(context, context.getString(R.string.accessServerFail));
                    }
                }
            });
        }
    }

    /**
     * 统一点击事件  处理方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // All clickable views share this handler, and the view id decides the action. Ids that are
        // not listed fall through to default and do nothing.
        switch (v.getId()) {
            // 车辆照片
            case R.id.vhcphotolinear:
                // Without a vehicle the click is ignored, because the target screen needs the
                // vehicle's id and name.
                if (selectVehicle == null) break;
                intent = new Intent(context, VhcPhotosActivity.class);
                intent.putExtra("vhcId", selectVehicle.getId());
                intent.putExtra("vhcGprs", selectVehicle.getGprs());
                intent.putExtra("vhcName", selectVehicle.getName());
                context.startActivity(intent);
                break;
            // 车辆信息布局
            case R.id.vhcinfolinear:
                if (selectVehicle == null) break;
                intent = new Intent(context, VhcInfoActivity.class);
                intent.putExtra("vhcId", selectVehicle.getId());
                intent.putExtra("vhcName", selectVehicle.getName());
                context.startActivity(intent);
                break;
            //驾驶员信息布局
            case R.id.driverinfolinear:
                if (selectVehicle == null) break;
                intent = new Intent(context, VhcDriverActivity.class);
                intent.putExtra("vhcId", selectVehicle.getId());
                intent.putExtra("vhcName", selectVehicle.getName());
                context.startActivity(intent);
                break;
            // 点击车辆更多信息布局，设置隐藏或可视
            case R.id.vhcmoreinfolinear:

                // Toggles the extended-info panel between GONE and VISIBLE and swaps the arrow
                // drawable to match, so the arrow points down while the panel is open.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (downvhcdetaillinear.getVisibility() == View.GONE) {
                            downvhcdetaillinear.setVisibility(View.VISIBLE);
                            vhcmoreinfoimg.setBackgroundResource(R.drawable.ex_login_jiantou_down);
                        } else {
                            downvhcdetaillinear.setVisibility(View.GONE);
                            vhcmoreinfoimg.setBackgroundResource(R.drawable.ex_login_jiantou);
                        }
                    }
                });

                break;

            // SIM 卡续费
            case R.id.paysimmoney:
                // The vehicle object is passed whole under the same "vehicle" key this screen
                // reads, with no null check. A missing vehicle therefore reaches the renewal
                // screen as a null extra.
                intent = new Intent(context, SimRenewActivity.class);
                 intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
                break;

            // 选择SIM卡
            case R.id.selectsimcode:
                // SimSelectActivity is in this same package, which is why it needs no import.
                intent = new Intent(context, SimSelectActivity.class);
                 intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
                break;

            // 选择SMS
            case R.id.selectsmscode:
                // Runs the same query as InitData; a successful reply overwrites smsnum, smsmon
                // and the label that SMS renewal later uses.
                getSmsNumAndMoney();
                break;

            // 短信续费
            case R.id.paysmsmoney:
                // Sends the count and amount from the last successful query, so SMS renewal sees
                // stale values or zeros if no query has succeeded since the screen opened.
                intent = new Intent(context, SmsRenewActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                intent.putExtra("smsnum", smsnum);
                intent.putExtra("smsmoney", smsmon);
                context.startActivity(intent);
                break;
            // 返回按钮
            case R.id.ex_vhcdetail_backBtn:
                // 销毁当前Activity
                finish();
                break;


            default:
                break;
        }
    }


}

/*
 * Shows the first record of a road transport certificate query on a read-only screen. The person's
 * name and ID number come from the launching intent's "name" and "idNo" extras. Every other value
 * is read from the shared static EXData.daoLuYunShuZhengData, which must already hold a result
 * before this activity starts. onCreate inflates the layout, makes the back button close the
 * screen, and looks up the header TextViews and a subset of ZizhuwenbenView rows. It then gives
 * each row a fixed Chinese label on the left and the matching field of record 0 on the right.
 */
package cn.lantaria.activity.zizhichaxun.daoluyunshuzheng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.widget.ZizhuwenbenView;
import cn.guizhou022.monitor.R;

public class DaoLuYunShuJieguoActivity extends Activity {
    Context context;
    TextView toptext1, toptext2, toptext3;
    /**
     * Thirty-eight row fields are declared, but onCreate looks up only some of them. The others,
     * such as text7, text10, text19 and text21, stay null, so a row needs its own findViewById
     * before it can be given titles.
     */
    ZizhuwenbenView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25, text26, text27, text28, text29, text30, text31, text32, text33, text34, text35, text36, text37, text38;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or every lookup below returns
        // null and the first setText throws.
        setContentView(R.layout.activity_daoluyunshujieguo);
        context = this;
        // Pressing back only finishes this activity, which returns to whichever screen started it;
        // no result is passed back.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toptext1 = (TextView) findViewById(R.id.toptext1);
        toptext2 = (TextView) findViewById(R.id.toptext2);
        toptext3 = (TextView) findViewById(R.id.toptext3);
        text1 = (ZizhuwenbenView) findViewById(R.id.text1);
        text2 = (ZizhuwenbenView) findViewById(R.id.text2);
        text3 = (ZizhuwenbenView) findViewById(R.id.text3);
        text4 = (ZizhuwenbenView) findViewById(R.id.text4);
        text5 = (ZizhuwenbenView) findViewById(R.id.text5);
        text6 = (ZizhuwenbenView) findViewById(R.id.text6);
        text7 = (ZizhuwenbenView) findViewById(R.id.text7);
        text8 = (ZizhuwenbenView) findViewById(R.id.text8);
        text9 = (ZizhuwenbenView) findViewById(R.id.text9);
        text10 = (ZizhuwenbenView) findViewById(R.id.text10);
        text11 = (ZizhuwenbenView) findViewById(R.id.text11);
        text12 = (ZizhuwenbenView) findViewById(R.id.text12);
        text13 = (ZizhuwenbenView) findViewById(R.id.text13);
        text14 = (ZizhuwenbenView) findViewById(R.id.text14);
        text15 = (ZizhuwenbenView) findViewById(R.id.text15);
        text16 = (ZizhuwenbenView) findViewById(R.id.text16);
        text17 = (ZizhuwenbenView) findViewById(R.id.text17);
        text18 = (ZizhuwenbenView) findViewById(R.id.text18);
        // text19 is skipped here, as are text21, text23, text28 to text30, text32 and text34.
        // Those rows keep whatever the layout defines, and their fields remain null.
        text20 = (ZizhuwenbenView) findViewById(R.id.text20);
        text22 = (ZizhuwenbenView) findViewById(R.id.text22);
        text24 = (ZizhuwenbenView) findViewById(R.id.text24);
        text25 = (ZizhuwenbenView) findViewById(R.id.text25);
        text26 = (ZizhuwenbenView) findViewById(R.id.text26);
        text27 = (ZizhuwenbenView) findViewById(R.id.text27);
        text31 = (ZizhuwenbenView) findViewById(R.id.text31);
        text33 = (ZizhuwenbenView) findViewById(R.id.text33);
        text35 = (ZizhuwenbenView) findViewById(R.id.text35);
        text36 = (ZizhuwenbenView) findViewById(R.id.text36);
        text37 = (ZizhuwenbenView) findViewById(R.id.text37);
        text38 = (ZizhuwenbenView) findViewById(R.id.text38);
        // Either extra may be absent, which gives null. TextView.setText shows null as empty text,
        // but the string concatenation on the next lines would show it as the word "null".
        String name = getIntent().getStringExtra("name");
        String idNo = getIntent().getStringExtra("idNo");
        // One try covers every row, so the first exception stops all later assignments. For
        // example, if getData() returns an empty list, get(0) on the vehicle type line throws
        // IndexOutOfBoundsException. The name and ID header are already set by then, and every
        // labelled row keeps its layout default.
        try {
            toptext1.setText(name);
            toptext2.setText("证件号码：" + idNo);
            // Unlike the rows below, the vehicle type value is not checked for null. A null
            // description is concatenated and shows as "车辆类型名称：null".
            toptext3.setText("车辆类型名称：" + EXData.daoLuYunShuZhengData.getData().get(0).getVehicleTypeDesc());
            text1.setLeftTitle("道路运输证有效期起");
            // Every row follows the same pattern: the getter is called once for the null test and
            // again for the value, and null is mapped to "". setRightTitle therefore never
            // receives null from these lines, and a missing field appears as an empty right-hand
            // cell.
            text1.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getCertificateBeginDate() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getCertificateBeginDate());
            text2.setLeftTitle("道路运输证有效期止");
            text2.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getCertificateExpireDate() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getCertificateExpireDate());
            text3.setLeftTitle("核定载客位（位）");
            // The seat count, like the tonnage and dimensions below, is passed to setRightTitle as
            // the getter returns it, with no formatting or unit conversion.
            text3.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getApproveSeats() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getApproveSeats());
            text4.setLeftTitle("VIN码");
            text4.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVinNo() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVinNo());
            text5.setLeftTitle("经营业户");
            text5.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getOwnerName() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getOwnerName());
            text6.setLeftTitle("负责人姓名");
            text6.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getPrincipalName() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getPrincipalName());
            text8.setLeftTitle("省份名称");
            text8.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getProvinceDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getProvinceDesc());
            text9.setLeftTitle("总质量（吨）");
            text9.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getTotalTon() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getTotalTon());
            text11.setLeftTitle("经济类型");
            text11.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getEconomicTypeDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getEconomicTypeDesc());
            // The fuel type code and its description are shown as two separate rows, text12 and
            // text13, read from two different getters.
            text12.setLeftTitle("燃料类型代码");
            text12.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getFuelType() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getFuelType());
            text13.setLeftTitle("燃料类型");
            text13.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getFuelTypeDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getFuelTypeDesc());
            text14.setLeftTitle("经营许可证号");
            text14.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getLicenseCode() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getLicenseCode());
            text15.setLeftTitle("经营许可证核发日期");
            text15.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getLicenseIssueDate() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getLicenseIssueDate());
            // The operating licence validity start and end dates go to text16 and text17. These
            // are separate getters from the transport certificate dates that fill text1 and text2.
            text16.setLeftTitle("经营许可证有效期起");
            text16.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getValidBeginDate() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getValidBeginDate());
            text17.setLeftTitle("经营许可证有效期止");
            text17.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getExpireDate() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getExpireDate());
            text18.setLeftTitle("经营许可证发证机关");
            text18.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getLicenseIssueOrganName() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getLicenseIssueOrganName());
            text20.setLeftTitle("经营业户所在地");
            text20.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getNativeAreaDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getNativeAreaDesc());
            text22.setLeftTitle("经营状态");
            text22.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getOperatingDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getOperatingDesc());
            text24.setLeftTitle("经营范围");
            text24.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getBusinessScopeDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getBusinessScopeDesc());
            // The owner's unified social credit code is read from getOrganizationCode.
            text25.setLeftTitle("业户统一社会信用代码");
            text25.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getOrganizationCode() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getOrganizationCode());
            text26.setLeftTitle("车辆状态");
            text26.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getBusinessStateDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getBusinessStateDesc());
            text27.setLeftTitle("发证机关");
            text27.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleLicenseIssueOrganName() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleLicenseIssueOrganName());
            // This row is labelled as vehicle colour, but its value comes from getPlateColorDesc.
            text31.setLeftTitle("车辆颜色");
            text31.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getPlateColorDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getPlateColorDesc());
            text33.setLeftTitle("车籍地");
            text33.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleZoneDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleZoneDesc());
            text35.setLeftTitle("车辆经营范围");
            text35.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleBusinessScopeDesc() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleBusinessScopeDesc());
            // Height, length and width are labelled in millimetres. The values are displayed
            // exactly as the record supplies them, so the record must already be in that unit.
            text36.setLeftTitle("车辆车高（毫米）");
            text36.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleHigh() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleHigh());
            text37.setLeftTitle("车辆车长（毫米）");
            text37.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleLength() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleLength());
            text38.setLeftTitle("车辆车宽（毫米）");
            text38.setRightTitle(EXData.daoLuYunShuZhengData.getData().get(0).getVehicleWidth() == null ? "" : EXData.daoLuYunShuZhengData.getData().get(0).getVehicleWidth());
        } catch (Exception e) {
            // The exception is only printed to the log. The activity stays open and shows whatever
            // rows were filled before the failure, with no message to the user.
            e.printStackTrace();
        }
    }
}

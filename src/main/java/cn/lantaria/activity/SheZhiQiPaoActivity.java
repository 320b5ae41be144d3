/*
 * Lets the user choose which of eight info items are shown, using a show button and a hide button
 * for each item, and returns the choice as a bit mask. onCreate reads the UserSetting passed under
 * the "userSetting" extra. It turns each bit of showInfoBtns into a selected button through
 * switchBtnBackground and counts the set bits in sumbtn. Show and hide clicks update the pair and
 * the count, and a show click is refused once six items are already shown. The back button
 * rebuilds the eight bits from the selected show buttons, keeps the mask's other bits (0x100
 * manage, 0x200 details, which the monitor tab reads) and returns it with result code 10000.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.lantaria.model.UserSetting;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：泡泡设置
 */
public class SheZhiQiPaoActivity extends Activity implements View.OnClickListener {

    /**
     * Setting object supplied by the caller. Its showInfoBtns mask is read in onCreate and is
     * overwritten, then sent back, when the user saves through btn_back.
     */
    private UserSetting userSetting;

    /**
     * The back button is also the save action. onClick builds the mask from it and finishes only
     * when fewer than seven items are shown.
     */
    @ViewInject(R.id.btn_back)
    private Button btn_back;

    /**
     * Each item has a show and a hide button, and the selected one of the pair is the current
     * choice. When the mask is built, only the selected state of the show button is read.
     */
    @ViewInject(R.id.showGuiJiBtn)
    private Button showGuiJiBtn;

    @ViewInject(R.id.hiddenGuiJiBtn)
    private Button hiddenGuiJiBtn;

    @ViewInject(R.id.showMingLingBtn)
    private Button showMingLingBtn;

    @ViewInject(R.id.hiddenMingLingBtn)
    private Button hiddenMingLingBtn;

    @ViewInject(R.id.showTuKuBtn)
    private Button showTuKuBtn;

    @ViewInject(R.id.hiddenTuKuBtn)
    private Button hiddenTuKuBtn;

    @ViewInject(R.id.showOBDBtn)
    private Button showOBDBtn;

    @ViewInject(R.id.hiddenOBDBtn)
    private Button hiddenOBDBtn;

    @ViewInject(R.id.showDaoHangBtn)
    private Button showDaoHangBtn;

    @ViewInject(R.id.hiddenDaoHangBtn)
    private Button hiddenDaoHangBtn;

    @ViewInject(R.id.showZhuiZongBtn)
    private Button showZhuiZongBtn;

    @ViewInject(R.id.hiddenZhuiZongBtn)
    private Button hiddenZhuiZongBtn;

    @ViewInject(R.id.showJieJingBtn)
    private Button showJieJingBtn;

    @ViewInject(R.id.hiddenJieJingBtn)
    private Button hiddenJieJingBtn;

    @ViewInject(R.id.showHuJiaoBtn)
    private Button showHuJiaoBtn;

    @ViewInject(R.id.hiddenHuJiaoBtn)
    private Button hiddenHuJiaoBtn;

    @ViewInject(R.id.rl_mingling)
    private RelativeLayout rl_mingling;

    /**
     * Running count of shown items, seeded in onCreate from the set bits. Show clicks raise it and
     * hide clicks lower it, and the show handlers keep it at most 6. It only decides whether a
     * show click is accepted; the saved mask is counted again from the buttons.
     */
    private int sumbtn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_zhi_qi_pao);
        // Injection must run after setContentView, because it looks up the @ViewInject ids in the
        // inflated layout. Until it runs, every button field is null.
        ViewUtils.inject(this);
        btn_back.setOnClickListener(this);

        showGuiJiBtn.setOnClickListener(this);
        hiddenGuiJiBtn.setOnClickListener(this);

        showMingLingBtn.setOnClickListener(this);
        hiddenMingLingBtn.setOnClickListener(this);

        showTuKuBtn.setOnClickListener(this);
        hiddenTuKuBtn.setOnClickListener(this);

        showOBDBtn.setOnClickListener(this);
        hiddenOBDBtn.setOnClickListener(this);

        showDaoHangBtn.setOnClickListener(this);
        hiddenDaoHangBtn.setOnClickListener(this);

        showZhuiZongBtn.setOnClickListener(this);
        hiddenZhuiZongBtn.setOnClickListener(this);

        showJieJingBtn.setOnClickListener(this);
        hiddenJieJingBtn.setOnClickListener(this);


        showHuJiaoBtn.setOnClickListener(this);
        hiddenHuJiaoBtn.setOnClickListener(this);

        // The caller must put a UserSetting under this key, because the mask checks below read it
        // with no check.
        userSetting = (UserSetting) getIntent().getSerializableExtra("userSetting");

        // Bit value 2^(k-1) of the mask picks code 2k-1 (show) or 2k (hide) for
        // switchBtnBackground. Example: a mask of 5 (1+4) selects show for codes 1 and 5, selects
        // hide for the other six pairs, and leaves sumbtn at 2.
        if ((userSetting.getShowInfoBtns() & 1) == 1) {
            sumbtn++;
            switchBtnBackground(1);
        } else {
            switchBtnBackground(2);
        }

        if ((userSetting.getShowInfoBtns() & 2) == 2) {
            sumbtn++;
            switchBtnBackground(3);
        } else {
            switchBtnBackground(4);
        }

        if ((userSetting.getShowInfoBtns() & 4) == 4) {
            sumbtn++;
            switchBtnBackground(5);
        } else {
            switchBtnBackground(6);
        }

        if ((userSetting.getShowInfoBtns() & 8) == 8) {
            sumbtn++;
            switchBtnBackground(7);
        } else {
            switchBtnBackground(8);
        }

        if ((userSetting.getShowInfoBtns() & 16) == 16) {
            sumbtn++;
            switchBtnBackground(9);
        } else {
            switchBtnBackground(10);
        }

        if ((userSetting.getShowInfoBtns() & 32) == 32) {
            sumbtn++;
            switchBtnBackground(11);
        } else {
            switchBtnBackground(12);
        }


        if ((userSetting.getShowInfoBtns() & 64) == 64) {
            sumbtn++;
            switchBtnBackground(13);
        } else {
            switchBtnBackground(14);
        }

        // Only the low eight bits are read. Any higher bits in the incoming mask do not affect
        // this screen, and they are kept on save.
        if ((userSetting.getShowInfoBtns() & 128) == 128) {
            sumbtn++;
            switchBtnBackground(15);
        } else {
            switchBtnBackground(16);
        }
    }

    /**
     * Returns true without adding any items, so this activity contributes nothing to the options
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Counts the show buttons that are currently selected while the mask is built. Only the
        // btn_back case uses it.
        int i = 0;
        // A tap on the button already selected in its pair changes nothing, so it must not move
        // the count either.
        if (v.isSelected()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                // The eight bits are rebuilt using the same bit values onCreate reads, so the saved
                // mask matches the buttons on screen rather than sumbtn; the bits this screen does
                // not edit stay as they were.
                int group1 = userSetting.getShowInfoBtns() & ~0xFF;
                if (showGuiJiBtn.isSelected()) {
                    group1 += 1;
                    i++;
                }

                if (showMingLingBtn.isSelected()) {
                    group1 += 2;
                    i++;
                }

                if (showTuKuBtn.isSelected()) {
                    group1 += 4;
                    i++;
                }

                if (showOBDBtn.isSelected()) {
                    group1 += 8;
                    i++;
                }

                if (showDaoHangBtn.isSelected()) {
                    group1 += 16;
                    i++;
                }
                if (showZhuiZongBtn.isSelected()) {
                    group1 += 32;
                    i++;
                }
                if (showJieJingBtn.isSelected()) {
                    group1 += 64;
                    i++;
                }
                if (showHuJiaoBtn.isSelected()) {
                    group1 += 128;
                    i++;
                }
                // Saving requires at most six shown items. With seven or eight, which an incoming
                // mask can produce, the toast appears and the activity stays open. Example: GuiJi,
                // TuKu and OBD shown with manage and details on gives group1 = 0x300+1+4+8 and
                // i = 3, so 781 is stored and returned.
                if (i<7) {
                    userSetting.setShowInfoBtns(group1);
                    Intent ret = new Intent();
                    ret.putExtra("userSetting", userSetting);
                    // The caller gets the updated setting back under the same "userSetting" key
                    // with result code 10000. Leaving any other way does not pass through this
                    // path.
                    setResult(10000, ret);
                    finish();
                } else {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                }
                break;
            case R.id.showGuiJiBtn:
                // The count is raised first and rolled back if it goes past 6, so a refused click
                // changes neither sumbtn nor the buttons. Example: with six shown, sumbtn goes to
                // 7, falls back to 6, and the toast appears.
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(1);
                }
                break;
            case R.id.hiddenGuiJiBtn:
                // The floor at zero keeps sumbtn from going negative. The hide button is selected
                // whether or not the count changed.
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(2);
                break;
            // The remaining show cases follow the GuiJi pattern, each with its own odd code from 3
            // to 15.
            case R.id.showMingLingBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(3);
                }
                break;
            // The remaining hide cases follow hiddenGuiJiBtn, each with its own even code from 4
            // to 16.
            case R.id.hiddenMingLingBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(4);
                break;
            case R.id.showTuKuBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(5);
                }
                break;
            case R.id.hiddenTuKuBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(6);
                break;
            case R.id.showOBDBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(7);
                }
                break;
            case R.id.hiddenOBDBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(8);
                break;
            case R.id.showDaoHangBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(9);
                }
                break;
            case R.id.hiddenDaoHangBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(10);
                break;
            case R.id.showZhuiZongBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(11);
                }
                break;
            case R.id.hiddenZhuiZongBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(12);
                break;
            case R.id.showJieJingBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(13);
                }
                break;
            case R.id.hiddenJieJingBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(14);
                break;
            case R.id.showHuJiaoBtn:
                sumbtn++;
                if (sumbtn > 6) {
                    sumbtn--;
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.only7));
                } else {
                    switchBtnBackground(15);
                }
                break;
            case R.id.hiddenHuJiaoBtn:
                if (sumbtn > 0) {
                    sumbtn--;
                }
                switchBtnBackground(16);
                break;
            default:
                break;
        }
    }

    /**
     * 切换按钮背景色
     *
     * @param i 奇数为显示、偶数为隐藏，依次对应 GuiJi(1/2)、MingLing(3/4)、TuKu(5/6)、OBD(7/8)、DaoHang(9/10)、ZhuiZong(11/12)、JieJing(13/14)、HuJiao(15/16)
     */
    public void switchBtnBackground(int i) {
        // Each code changes only its own pair. The chosen button is selected and gets the white
        // text color, and its partner is deselected and gets the ex_login_ziti color. Codes
        // outside 1 to 16 change nothing. onClick later reads the selected state set here to build
        // the mask.
        Resources resources = this.getResources();
        int alphaColor = resources.getColor(R.color.white);
        int blackColor = resources.getColor(R.color.ex_login_ziti);
        // Every branch writes both buttons of its pair, so the two are never selected at the same
        // time.
        if (i == 1) {
            showGuiJiBtn.setSelected(true);
            hiddenGuiJiBtn.setSelected(false);
            showGuiJiBtn.setTextColor(alphaColor);
            hiddenGuiJiBtn.setTextColor(blackColor);
        } else if (i == 2) {
            showGuiJiBtn.setSelected(false);
            hiddenGuiJiBtn.setSelected(true);
            showGuiJiBtn.setTextColor(blackColor);
            hiddenGuiJiBtn.setTextColor(alphaColor);
        } else if (i == 3) {
            showMingLingBtn.setSelected(true);
            hiddenMingLingBtn.setSelected(false);
            showMingLingBtn.setTextColor(alphaColor);
            hiddenMingLingBtn.setTextColor(blackColor);
        } else if (i == 4) {
            showMingLingBtn.setSelected(false);
            hiddenMingLingBtn.setSelected(true);
            showMingLingBtn.setTextColor(blackColor);
            hiddenMingLingBtn.setTextColor(alphaColor);
        } else if (i == 5) {
            showTuKuBtn.setSelected(true);
            hiddenTuKuBtn.setSelected(false);
            showTuKuBtn.setTextColor(alphaColor);
            hiddenTuKuBtn.setTextColor(blackColor);
        } else if (i == 6) {
            showTuKuBtn.setSelected(false);
            hiddenTuKuBtn.setSelected(true);
            showTuKuBtn.setTextColor(blackColor);
            hiddenTuKuBtn.setTextColor(alphaColor);
        }
        else if (i == 7) {
            showOBDBtn.setSelected(true);
            hiddenOBDBtn.setSelected(false);
            showOBDBtn.setTextColor(alphaColor);
            hiddenOBDBtn.setTextColor(blackColor);
        } else if (i == 8) {
            showOBDBtn.setSelected(false);
            hiddenOBDBtn.setSelected(true);
            showOBDBtn.setTextColor(blackColor);
            hiddenOBDBtn.setTextColor(alphaColor);
        } else if (i == 9) {
            showDaoHangBtn.setSelected(true);
            hiddenDaoHangBtn.setSelected(false);
            showDaoHangBtn.setTextColor(alphaColor);
            hiddenDaoHangBtn.setTextColor(blackColor);
        } else if (i == 10) {
            showDaoHangBtn.setSelected(false);
            hiddenDaoHangBtn.setSelected(true);
            showDaoHangBtn.setTextColor(blackColor);
            hiddenDaoHangBtn.setTextColor(alphaColor);
        } else if (i == 11) {
            showZhuiZongBtn.setSelected(true);
            hiddenZhuiZongBtn.setSelected(false);
            showZhuiZongBtn.setTextColor(alphaColor);
            hiddenZhuiZongBtn.setTextColor(blackColor);
        } else if (i == 12) {
            showZhuiZongBtn.setSelected(false);
            hiddenZhuiZongBtn.setSelected(true);
            showZhuiZongBtn.setTextColor(blackColor);
            hiddenZhuiZongBtn.setTextColor(alphaColor);
        } else if (i == 13) {
            showJieJingBtn.setSelected(true);
            hiddenJieJingBtn.setSelected(false);
            showJieJingBtn.setTextColor(alphaColor);
            hiddenJieJingBtn.setTextColor(blackColor);
        } else if (i == 14) {
            showJieJingBtn.setSelected(false);
            hiddenJieJingBtn.setSelected(true);
            showJieJingBtn.setTextColor(blackColor);
            hiddenJieJingBtn.setTextColor(alphaColor);
        } else if (i == 15) {
            showHuJiaoBtn.setSelected(true);
            hiddenHuJiaoBtn.setSelected(false);
            showHuJiaoBtn.setTextColor(alphaColor);
            hiddenHuJiaoBtn.setTextColor(blackColor);
        } else if (i == 16) {
            showHuJiaoBtn.setSelected(false);
            hiddenHuJiaoBtn.setSelected(true);
            showHuJiaoBtn.setTextColor(blackColor);
            hiddenHuJiaoBtn.setTextColor(alphaColor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for MobclickAgent tracking. onPageEnd in onPause must use the same name so
        // that each visit is closed.
        MobclickAgent.onPageStart("shezhiqipao");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("shezhiqipao");
    }
}

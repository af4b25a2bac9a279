/*
 * Shows a detailed report for one offline ECG record passed in through the launching Intent. The
 * report has a ring-style ProMainView for the HRV index, four counters for the fatigue, load, body
 * and heart indexes, and a block of advice text. onCreate binds views and strings and reads the
 * record. initView then picks one of three five-line advice sets by the HRV index, and setPv_HRV
 * fills the ring and counters with short count-up animations. Without a record only the toolbar
 * and advice arrays are set up; the toolbar's home button closes the screen and the help icon
 * opens EcgHelpActivity.
 */
package com.dradanor.osportplus.function.hrv;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.function.bloodPressure.BloodPressureActivity;
import com.dradanor.osportplus.function.ecg.help.EcgHelpActivity;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.ProgressView.ProMainView;

import data.greendao.bean.ZHECGOffLineEcg;

public class HRVActivity extends BaseActivity {

    /**
     * Advice sets for the low, middle and high HRV bands, built in initView; each holds the five
     * bound strings of one band in the order health, fatigue, load, quality, heart.
     */
    String[] hrv_helps_1;
    String[] hrv_helps_2;
    String[] hrv_helps_3;
    @BindView(R.id.img_toolbar_connect_help)
    ImageView imgToolbarConnectHelp;
    @BindView(R.id.tv_toolbar_connect_reload)
    TextView tvToolbarConnectReload;

    @BindView(R.id.tv_toolbar_connect_title)
    TextView tvToolbarConnectTitle;


    @BindView(R.id.img_toolbar_connect_scan)
    ImageView imgToolbarConnectScan;

    @BindView(R.id.toolbar_connect)
    Toolbar toolbarConnect;

    @BindView(R.id.pv_HRV)
    ProMainView pvHRV;

    /**
     * Record shown on this screen; null when the Intent carried no extra under
     * BloodPressureActivity.ECG_DATA, in which case no values or advice are shown.
     */
    ZHECGOffLineEcg zhecgOffLineEcg;

    /**
     * Last animator started by setPv_HRV or animText; onDestroy cancels whichever one it refers to
     * at that moment.
     */
    ValueAnimator anim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrv);
        // Binding must come before initView, because it fills the string fields the advice arrays
        // are built from and the TextView that addHealthTxt writes to.
        ButterKnife.bind(this);
        zhecgOffLineEcg = (ZHECGOffLineEcg) getIntent().getSerializableExtra(BloodPressureActivity.ECG_DATA);
        initView();
        if (zhecgOffLineEcg != null)
            setPv_HRV(zhecgOffLineEcg);
    }

    @BindString(R.string.hrv_help_health_proposal_text1)
    String hrv_text_1_1;
    @BindString(R.string.hrv_help_fatigue_proposal_text1)
    String hrv_text_1_2;
    @BindString(R.string.hrv_help_load_proposal_text1)
    String hrv_text_1_3;
    @BindString(R.string.hrv_help_quality_proposal_text1)
    String hrv_text_1_4;
    @BindString(R.string.hrv_help_heart_proposal_text1)
    String hrv_text_1_5;

    @BindString(R.string.hrv_help_health_proposal_text2)
    String hrv_text_2_1;
    @BindString(R.string.hrv_help_fatigue_proposal_text2)
    String hrv_text_2_2;
    @BindString(R.string.hrv_help_load_proposal_text2)
    String hrv_text_2_3;
    @BindString(R.string.hrv_help_quality_proposal_text2)
    String hrv_text_2_4;
    @BindString(R.string.hrv_help_heart_proposal_text2)
    String hrv_text_2_5;

    @BindString(R.string.hrv_help_health_proposal_text3)
    String hrv_text_3_1;
    @BindString(R.string.hrv_help_fatigue_proposal_text3)
    String hrv_text_3_2;
    @BindString(R.string.hrv_help_load_proposal_text3)
    String hrv_text_3_3;
    @BindString(R.string.hrv_help_quality_proposal_text3)
    String hrv_text_3_4;
    @BindString(R.string.hrv_help_heart_proposal_text3)
    String hrv_text_3_5;

    @Override
    public void initView() {
        initToolbarView();
        hrv_helps_1 = new String[]{hrv_text_1_1, hrv_text_1_2, hrv_text_1_3, hrv_text_1_4, hrv_text_1_5};
        hrv_helps_2 = new String[]{hrv_text_2_1, hrv_text_2_2, hrv_text_2_3, hrv_text_2_4, hrv_text_2_5};
        hrv_helps_3 = new String[]{hrv_text_3_1, hrv_text_3_2, hrv_text_3_3, hrv_text_3_4, hrv_text_3_5};


        // The arrays are built before this check so they exist even without a record; with no
        // record the advice TextView keeps its layout content.
        if (zhecgOffLineEcg == null) {
            return;
        }
        int hrv = zhecgOffLineEcg.getHealthHrvIndex();
        // Bands by HRV index: up to 70 uses set 1, above 90 uses set 3, and 71 to 90 uses set 2;
        // for example, 85 fails both tests and shows set 2.
        if (hrv <= 70) {
            addHealthTxt(hrv_helps_1);
        } else if (hrv > 90) {
            addHealthTxt(hrv_helps_3);
        } else {
            addHealthTxt(hrv_helps_2);
        }
    }

    /**
     * Joins the lines with a blank line after each one, including the last, and replaces the
     * advice text in a single setText call.
     */
    private void addHealthTxt(String[] healthTxt) {
        StringBuilder builder = new StringBuilder();
        for (String s : healthTxt) {
            builder.append(s).append("\n\n");
        }
        tvHrvText.setText(builder.toString());
    }

    @BindView(R.id.tv_hrv_1)
    TextView tvHrv1;
    @BindView(R.id.tv_hrv_2)
    TextView tvHrv2;
    @BindView(R.id.tv_hrv_3)
    TextView tvHrv3;
    @BindView(R.id.tv_hrv_4)
    TextView tvHrv4;

    @BindView(R.id.tv_hrv_text)
    TextView tvHrvText;

    /**
     * Counts the label from 0 to value over 300 ms by writing each animated integer; a negative
     * value counts down, and 0 simply shows 0.
     */
    private void animText(TextView textView, int value) {
        anim = ValueAnimator.ofInt(0, value);
        anim.setDuration(300);//时间
        anim.setRepeatCount(0);//播放次数
        anim.setRepeatMode(ValueAnimator.RESTART);//重新从头开始
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                textView.setText("" + val);
            }
        });
        anim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (anim != null)
            anim.cancel();
    }

    private void setPv_HRV(ZHECGOffLineEcg zhecgOffLineEcg) {
        if (pvHRV != null) {
            // Configures the ring before any values are set: mode 6, then three colour resources
            // paired by position with the general, good and optimal level labels.
            pvHRV.setPro_Model(6);

            pvHRV.setColorArr(new int[]{R.color.colorBred, R.color.colorLyellow, R.color.colorLgreen});
            String[] colorArr = {UIUtils.getString(R.string.general_level), UIUtils.getString(R.string.good_level), UIUtils.getString(R.string.optimal_level)};

            pvHRV.setTextArr(colorArr);

            // The centre number counts up to the HRV index, while the ring is set directly by
            // setProgress and redrawn by refresh without animation.
            anim = ValueAnimator.ofInt(0, zhecgOffLineEcg.getHealthHrvIndex());
            anim.setDuration(300);//时间
            anim.setRepeatCount(0);//播放次数
            anim.setRepeatMode(ValueAnimator.RESTART);//重新从头开始
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    pvHRV.setTv_Center(35, String.valueOf(val));
                }
            });
            anim.start();
            pvHRV.setProgress(155, zhecgOffLineEcg.getHealthHrvIndex());
            pvHRV.refresh();
            // Each counter gets its own animator, and each call replaces anim, so afterwards it
            // refers only to the heart-index animator.
            animText(tvHrv1, zhecgOffLineEcg.getHealthFatigueIndex());
            animText(tvHrv2, zhecgOffLineEcg.getHealthLoadIndex());
            animText(tvHrv3, zhecgOffLineEcg.getHealthBodyIndex());
            animText(tvHrv4, zhecgOffLineEcg.getHealtHeartIndex());
        }

    }

    /**
     * Looks views up with findViewById instead of using the bound fields. The empty title keeps
     * the action bar from showing the activity label, the custom TextView shows the report title
     * instead, and the scan icon is hidden.
     */
    private void initToolbarView() {
        Toolbar toolbarConnect = findViewById(R.id.toolbar_connect);
        toolbarConnect.setTitle("");
        setSupportActionBar(toolbarConnect);
        toolbarConnect.setNavigationIcon(R.mipmap.back);
        findViewById(R.id.img_toolbar_connect_scan).setVisibility(View.GONE);
        TextView tv_title = findViewById(R.id.tv_toolbar_connect_title);
        tv_title.setText(R.string.detailed_report);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation icon arrives as android.R.id.home once the toolbar is the support action
        // bar; other items fall through, and the superclass result is returned in every case.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wired by HRVActivity_ViewBinding through a debounced click listener on the iv_help view.
     */
    @OnClick(R.id.iv_help)
    public void onViewClicked() {
        startActivity(new Intent(this, EcgHelpActivity.class));
    }
}

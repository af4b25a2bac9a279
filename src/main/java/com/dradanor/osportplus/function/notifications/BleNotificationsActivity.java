/*
 * Shows a settings screen of toggle rows that choose which phone notifications are forwarded to
 * the bracelet, and passes every toggle change to a presenter. onCreate inflates the layout,
 * builds the presenter (whose constructor hands itself back through setPresenter), binds the views
 * and only then calls createStart, so the toggles exist before the presenter fills them through
 * showNotificationChecked or showZhNotificationChecked. Each toggle reports to onCheckedChanged,
 * which routes call, SMS and other to their own presenter methods and every app toggle to
 * updataNitificationList by package name. For device type 6 the presenter also calls onZhInit,
 * which may ask for notification access, and onResume hides the rows that type does not list.
 */
package com.dradanor.osportplus.function.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.zjw.zhbraceletsdk.ZhBraceletUtils;

import java.util.ArrayList;

public class BleNotificationsActivity extends BaseActivity implements BleNotificationsContract.View, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "BleNotificationsActivit";
    private ToggleButton tbCall;//通话
    private ToggleButton tbSMS;//短信
    private ToggleButton tbQQ;//qq
    private ToggleButton tbWechat;//微信
    private ToggleButton tbFacebook;//脸谱
    private ToggleButton tbTwitter;//推特
    private ToggleButton tbWhatsapp;//whatsapp
    private ToggleButton tbInstagram;//+ins
    private ToggleButton tbLinkedIn;//领英
    private ToggleButton tbMessenger;//聊天
    private ToggleButton tbOther;//其他

    private LinearLayout llCall;
    private LinearLayout llSms;
    private LinearLayout llQQ;
    private LinearLayout llWechat;
    private LinearLayout llFacebook;
    private LinearLayout llTwitter;
    private LinearLayout llWhatsapp;
    private LinearLayout llInstagram;
    private LinearLayout llLinkedIn;
    private LinearLayout llMessenger;
    private LinearLayout llOther;

    /**
     * Set by the presenter's constructor through setPresenter during onCreate; it is null before
     * that, so nothing may use it earlier.
     */
    private BleNotificationsContract.Presenter presenter;
    private ToggleButton tbLine;     //line
    private ToggleButton tbViber;  //viber
    private ToggleButton tbSkype;  //skype
    private ToggleButton tbOutlook;  //outlook
    private LinearLayout llLine;
    private LinearLayout llViber;
    private LinearLayout llSkype;
    private LinearLayout llOutlook;
    /**
     * Every row that showLlList may hide; a row absent from this array is never hidden by it.
     */
    private LinearLayout[] allContent;//全部
    /**
     * Rows kept visible for device type 6, in the same order as the values
     * showZhNotificationChecked reads.
     */
    private LinearLayout[] zhContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_notifications);
        // The constructor calls setPresenter on this activity, so the presenter field is set even
        // though the new object is not stored here.
        new BleNotificationsPresenter(this);
        initToobarView();
        initView();
        // Must run after initView: the presenter pushes stored states straight into the toggles,
        // and because listeners are already attached, each toggle whose state changes fires
        // onCheckedChanged and writes the same value back.
        presenter.createStart();
    }

    @Override
    public void oPenNoticeDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.notificationlistener_prompt_title)).setMessage(getString(R.string.notificationlistener_prompt_content))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning from those settings does not reopen the dialog, because
                        // onZhInit runs only from createStart during onCreate.
                        ZhBraceletUtils.openNotificationAccess(BleNotificationsActivity.this);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes the whole screen rather than leaving it open without
                // notification access.
                finish();
            }
        }).show();
    }

    @Override
    public void onZhInit() {
        // Called by the presenter only for device type 6; the dialog appears only while the SDK
        // reports notification access as not enabled.
        if (!ZhBraceletUtils.isEnabled(this)) {
            oPenNoticeDialog();
        }
    }


    @Override
    public void initView() {
        tbCall = findViewById(R.id.tb_notification_call);
        tbSMS = findViewById(R.id.tb_notification_sms);
        tbQQ = findViewById(R.id.tb_notification_qq);
        tbWechat = findViewById(R.id.tb_notification_wechat);
        tbFacebook = findViewById(R.id.tb_notification_facebook);
        tbTwitter = findViewById(R.id.tb_notification_twitter);
        tbWhatsapp = findViewById(R.id.tb_notification_whatsapp);
        tbInstagram = findViewById(R.id.tb_notification_instagram);
        tbLinkedIn = findViewById(R.id.tb_notification_linkedin);
        tbMessenger = findViewById(R.id.tb_notification_messenger);
        tbOther = findViewById(R.id.tb_notification_other);
        llCall = findViewById(R.id.ll_notification_call);
        llSms = findViewById(R.id.ll_notification_sms);
        llQQ = findViewById(R.id.ll_notification_qq);
        llWechat = findViewById(R.id.ll_notification_wechat);
        llFacebook = findViewById(R.id.ll_notification_facebook);
        llTwitter = findViewById(R.id.ll_notification_twitter);
        llWhatsapp = findViewById(R.id.ll_notification_whatsapp);
        llInstagram = findViewById(R.id.ll_notification_instagram);
        llLinkedIn = findViewById(R.id.ll_notification_linkedin);
        llMessenger = findViewById(R.id.ll_notification_messenger);
        llOther = findViewById(R.id.ll_notification_other);
        llLine = findViewById(R.id.ll_notification_line);
        llViber = findViewById(R.id.ll_notification_viber);
        llSkype = findViewById(R.id.ll_notification_skype);
        llOutlook = findViewById(R.id.ll_notification_outlook);

        allContent = new LinearLayout[]{llCall, llSms, llQQ, llWechat, llFacebook, llTwitter, llWechat, llInstagram, llLinkedIn, llMessenger, llOther, llLine, llViber, llSkype, llOutlook};
        zhContent = new LinearLayout[]{llCall, llSms, llQQ, llWechat, llSkype, llWhatsapp, llFacebook, llLinkedIn, llTwitter, llViber, llLine};

        tbLine = findViewById(R.id.tb_notification_line);
        tbViber = findViewById(R.id.tb_notification_viber);
        tbSkype = findViewById(R.id.tb_notification_skype);
        tbOutlook = findViewById(R.id.tb_notification_outlook);

        // One listener serves all fifteen toggles; onCheckedChanged tells them apart by view id.
        tbCall.setOnCheckedChangeListener(this);
        tbSMS.setOnCheckedChangeListener(this);
        tbQQ.setOnCheckedChangeListener(this);
        tbWechat.setOnCheckedChangeListener(this);
        tbFacebook.setOnCheckedChangeListener(this);
        tbTwitter.setOnCheckedChangeListener(this);
        tbWhatsapp.setOnCheckedChangeListener(this);
        tbInstagram.setOnCheckedChangeListener(this);
        tbLinkedIn.setOnCheckedChangeListener(this);
        tbMessenger.setOnCheckedChangeListener(this);
        tbOther.setOnCheckedChangeListener(this);
        tbLine.setOnCheckedChangeListener(this);
        tbViber.setOnCheckedChangeListener(this);
        tbSkype.setOnCheckedChangeListener(this);
        tbOutlook.setOnCheckedChangeListener(this);
    }

    // Hides every row that is not in the given list
    private void showLlList(LinearLayout[] allObjectList) {
        // Compares rows by view id with a linear scan; it only sets GONE and never makes a row
        // visible again, so a hidden row stays hidden until the activity is rebuilt. Example:
        // passing zhContent hides the Instagram, Messenger, Other and Outlook rows, the four
        // entries of allContent that zhContent lacks.
        for (LinearLayout obj : allContent) {
            boolean contain = false;
            for (int i = 0; i < allObjectList.length; i++) {
                if (obj.getId() == allObjectList[i].getId()) {
                    contain = true;
                }
            }
            if (!contain) obj.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device type is read from preferences on every resume. Types 1 and 6 show the Line,
        // Viber, Skype and Outlook rows; type 6 then passes zhContent to showLlList, which hides
        // Outlook again along with Instagram, Messenger and Other. Any other type leaves row
        // visibility as the layout declares it.
        if (PreferencesHelper.getInstance().getDeviceType() == 1) {
            llLine.setVisibility(View.VISIBLE);
            llViber.setVisibility(View.VISIBLE);
            llSkype.setVisibility(View.VISIBLE);
            llOutlook.setVisibility(View.VISIBLE);
        } else if (PreferencesHelper.getInstance().getDeviceType() == 6) {
            llLine.setVisibility(View.VISIBLE);
            llViber.setVisibility(View.VISIBLE);
            llSkype.setVisibility(View.VISIBLE);
            llOutlook.setVisibility(View.VISIBLE);
            showLlList(zhContent);
        }
    }

    private void initToobarView() {
        // The toolbar's own title is blanked and the text goes into a separate TextView; clicks on
        // the back icon arrive in onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar_main = findViewById(R.id.toolbar_main);
        toolbar_main.setTitle("");
        setSupportActionBar(toolbar_main);
        toolbar_main.setNavigationIcon(R.mipmap.back);
        TextView tv_title = findViewById(R.id.toolbar_main_title);
        tv_title.setText(UIUtils.getString(R.string.setting_notification));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(BleNotificationsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays empty for call, SMS and other, which have their own presenter methods, so only app
        // toggles reach updataNitificationList below. Example: switching the Twitter toggle off
        // sends ("com.twitter.android", false).
        String packageName = "";
        switch (buttonView.getId()) {
            case R.id.tb_notification_call:
                presenter.updataCallNitification(isChecked);
                break;
            case R.id.tb_notification_sms:
                presenter.updataSmsNitification(isChecked);
                break;
            case R.id.tb_notification_qq:
                packageName = "com.tencent.mobileqq";
                break;
            case R.id.tb_notification_wechat:
                packageName = "com.tencent.mm";
                break;
            case R.id.tb_notification_facebook:
                packageName = "com.facebook.katana";
                break;
            case R.id.tb_notification_twitter:
                packageName = "com.twitter.android";
                break;
            case R.id.tb_notification_whatsapp:
                packageName = "com.whatsapp";
                break;
            case R.id.tb_notification_instagram:
                packageName = "com.instagram.android";
                break;
            case R.id.tb_notification_line:
                packageName = "jp.naver.line.android";
                break;
            case R.id.tb_notification_viber:
                packageName = "com.viber.voip";
                break;
            case R.id.tb_notification_skype:
                packageName = "com.skype.raider";
                break;
            case R.id.tb_notification_outlook:
                packageName = "com.microsoft.office.outlook";
                break;
            case R.id.tb_notification_linkedin:
                packageName = "com.linkedin.android";
                break;
            case R.id.tb_notification_messenger:
                packageName = "com.facebook.orca";
                break;
            case R.id.tb_notification_other:
                presenter.updataOtherNitification(isChecked);
                break;
        }

        if (!UtilTools.isNullOrEmpty(packageName)) {
            presenter.updataNitificationList(packageName, isChecked);
        }
    }

    @Override
    public void showNotificationChecked(ArrayList<Boolean> checkedList) {
        // Index order must match the presenter's list for devices other than type 6: call, SMS,
        // the twelve app packages in the presenter's array order, then other at index 14; a list
        // shorter than fifteen entries throws IndexOutOfBoundsException.
        tbCall.setChecked(checkedList.get(0));
        tbSMS.setChecked(checkedList.get(1));
        tbQQ.setChecked(checkedList.get(2));
        tbWechat.setChecked(checkedList.get(3));
        tbFacebook.setChecked(checkedList.get(4));
        tbMessenger.setChecked(checkedList.get(5));
        tbTwitter.setChecked(checkedList.get(6));
        tbWhatsapp.setChecked(checkedList.get(7));
        tbInstagram.setChecked(checkedList.get(8));
        tbLinkedIn.setChecked(checkedList.get(9));
        tbLine.setChecked(checkedList.get(10));
        tbViber.setChecked(checkedList.get(11));
        tbSkype.setChecked(checkedList.get(12));
        tbOutlook.setChecked(checkedList.get(13));
        tbOther.setChecked(checkedList.get(14));
    }

    @Override
    public void showZhNotificationChecked(ArrayList<Boolean> checkedList1) {
        // Eleven entries in the order the presenter reads them from NotificationSetting; the
        // Instagram, Messenger, Outlook and Other toggles are left unchanged here.
        tbCall.setChecked(checkedList1.get(0));
        tbSMS.setChecked(checkedList1.get(1));
        tbQQ.setChecked(checkedList1.get(2));
        tbWechat.setChecked(checkedList1.get(3));
        tbSkype.setChecked(checkedList1.get(4));
        tbWhatsapp.setChecked(checkedList1.get(5));
        tbFacebook.setChecked(checkedList1.get(6));
        tbLinkedIn.setChecked(checkedList1.get(7));
        tbTwitter.setChecked(checkedList1.get(8));
        tbViber.setChecked(checkedList1.get(9));
        tbLine.setChecked(checkedList1.get(10));
    }
}

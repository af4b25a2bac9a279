/*
 * Shows the privacy-policy consent screen and, after the user accepts, picks the next screen. The
 * OK button is enabled only while the agree box is checked. Tapping OK clears the first-privacy
 * flag and runs initGuideActivity. That method compares the installed version code with the one
 * kept in default shared preferences, starts either MainActivity or a device-setup screen, and
 * finishes this activity on every path.
 */
package com.dradanor.osportplus.function.privacyPolicy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.bleconnect.SelectSeriesActivity;
import com.dradanor.osportplus.function.bleconnect.customized.CustomizedDeviceActivity;
import com.dradanor.osportplus.function.bleconnect.customized.DeviceTools;
import com.dradanor.osportplus.function.web.WebViewActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.Constants;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.btn_detail)
    Button btnDetail;
    @BindView(com.dradanor.gojiactive.R.id.btn_ok)
    Button btnOk;
    private final int DELAY = 2000;
    /**
     * Key for the last version code recorded in default shared preferences; when absent it reads
     * as 0, so any version code above 0 counts as newer.
     */
    private String VERSION_KEY = "VERSION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        // Checking the box enables OK and unchecking disables it again, so OK can only be tapped
        // while consent is ticked.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnOk.setEnabled(isChecked);
        } );
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacyPolicyActivity.this, WebViewActivity.class);
                // The web view screen receives the privacy policy constant under the
                // Constants.Intent_URI key.
                intent.putExtra(Constants.Intent_URI, Constants.PrivacyPolicy);
                startActivity(intent);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before routing, so consent is recorded whichever screen
                // follows.
                PreferencesHelper.getInstance().setFirstPrivacy(false);
                initGuideActivity();
            }
        });
    }

    @Override
    public void initView() {

    }

    private void initGuideActivity() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = packageInfo.versionCode;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int anInt = defaultSharedPreferences.getInt(VERSION_KEY, 0);
        // Example: stored 12 and installed 12 goes straight to MainActivity; installed 13 goes on
        // to the first-run check below.
        if (version <= anInt) {
            closeStartActivity();
        } else {
            // When isFirst is true, a setup screen is chosen by DeviceTools.isORunning(); the
            // stored version is not updated on this path, so the next routing repeats this check.
            if (PreferencesHelper.getInstance().isFirst()) {
                if (DeviceTools.isORunning()) {
                    //特殊设备
                    startActivity(new Intent(PrivacyPolicyActivity.this, SelectSeriesActivity.class));
                } else {
                    // 其它设备
                    startActivity(new Intent(PrivacyPolicyActivity.this, CustomizedDeviceActivity.class));
                }
                finish();
            } else {
                // Only this branch records the current version, so the next run takes the version
                // <= stored path to MainActivity.
                defaultSharedPreferences.edit().putInt(VERSION_KEY, version).apply();
                startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Opens the main screen and closes this one so back navigation does not return to the consent
     * screen.
     */
    private void closeStartActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


}

/*
 * Shows four toggles for the reminder mode (ringtone, vibration, both, silence) and passes the
 * user's choice to a presenter as a code from 0 to 3. onCreate binds the views and listeners
 * before it builds the presenter. The presenter's createStart then reads the stored mode and
 * checks the matching toggle through the open* callbacks. The shared isListenChecked flag lets
 * onCheckedChanged tell user taps apart from the setChecked calls it makes itself while clearing
 * the other toggles. Unchecking the active toggle falls back to silence.
 */
package com.dradanor.osportplus.function.sound;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.UIUtils;

/**
 * 声音设置
 */

public class SoundSettingsActivity extends BaseActivity implements SoundSettingsContract.View, CompoundButton.OnCheckedChangeListener {

    private final String TAG = "SoundSettingsActivity";

    private SoundSettingsContract.Presenter mPresenter;

    private ToggleButton
            tbRingtone, //铃声
            tbVibration, //震动
            tbRingtoneVibration, //铃声和震动
            tbSilence; //静音

    /**
     * True while the listener should react; it is lowered around programmatic setChecked calls so
     * that their callbacks neither save a mode nor cascade.
     */
    private boolean isListenChecked = true; //处理两次监听事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);
        initToobar();
        initView();
        // The presenter constructor already calls setPresenter with itself, so this stores the
        // same object; it must come after initView because createStart calls the open* methods,
        // which use the toggles.
        this.mPresenter = new SoundSettingsPresenter(this);
        // Checking a toggle here fires onCheckedChanged with the flag raised, so the stored mode
        // is saved and sent again; for example, a stored 2 checks tbVibration, which calls
        // saveReminderMode(2).
        this.mPresenter.createStart();
    }

    @Override
    public void initView() {

        this.tbRingtone = findViewById(R.id.tb_advanced_ringtone);//铃声
        this.tbVibration = findViewById(R.id.tb_advanced_vibration);//震动
        this.tbRingtoneVibration = findViewById(R.id.tb_advanced_ringtone_vibration);//铃声和震动
        this.tbSilence = findViewById(R.id.tb_advanced_silence);//静音

        this.tbRingtone.setOnCheckedChangeListener(this);
        this.tbVibration.setOnCheckedChangeListener(this);
        this.tbRingtoneVibration.setOnCheckedChangeListener(this);
        this.tbSilence.setOnCheckedChangeListener(this);
    }

    private void initToobar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        ((TextView) findViewById(R.id.toolbar_main_title)).setText(UIUtils.getString(R.string.setting_sound));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mPresenter.resumeStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's navigation icon reports android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(SoundSettingsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Callbacks fired while the flag is lowered come from this class's own setChecked calls
        // and are ignored.
        if (isListenChecked == true) {
            if (isChecked) {
                // Lowered before saving so that the unchecking done in initTbView triggers
                // nothing.
                isListenChecked = false;

                // The codes are silence 0, ringtone 1, vibration 2 and both 3, the same values the
                // presenter maps back to toggles.
                switch (buttonView.getId()) {
                    case R.id.tb_advanced_ringtone: //铃声
                        this.mPresenter.saveReminderMode(1);
                        break;
                    case R.id.tb_advanced_vibration: //震动
                        this.mPresenter.saveReminderMode(2);
                        break;
                    case R.id.tb_advanced_ringtone_vibration: //铃声和震动
                        this.mPresenter.saveReminderMode(3);
                        break;
                    case R.id.tb_advanced_silence: //静音
                        this.mPresenter.saveReminderMode(0);
                        break;
                }

                // Unchecks all four, then re-checks this toggle with the flag cleared so the
                // nested call saves nothing, and re-arms the flag afterwards.
                initTbView();
                isListenChecked = false;
                buttonView.setChecked(isChecked);
                isListenChecked = true;

            } else {
                // The user unchecked the active toggle; checking silence re-enters this method
                // with isChecked true, which saves mode 0 and clears the others.
                this.tbSilence.setChecked(true);
            }
        }
    }

    /**
     * Unchecks every toggle and re-raises the flag at the end, so a caller that wants a quiet
     * follow-up change must lower the flag again.
     */
    private void initTbView() {
        this.tbRingtone.setChecked(false);
        this.tbVibration.setChecked(false);
        this.tbRingtoneVibration.setChecked(false);
        this.tbSilence.setChecked(false);
        isListenChecked = true;
    }

    @Override
    public void openRingtone() {
        // Called by the presenter for the stored mode; the resulting listener callback saves that
        // mode again.
        this.tbRingtone.setChecked(true);
    }

    @Override
    public void openVibration() {
        this.tbVibration.setChecked(true);
    }

    @Override
    public void openRingtoneVibration() {
        this.tbRingtoneVibration.setChecked(true);
    }

    @Override
    public void openSilence() {
        this.tbSilence.setChecked(true);
    }

}

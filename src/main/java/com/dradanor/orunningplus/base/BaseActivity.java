package com.dradanor.orunningplus.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dradanor.gojiactive.R;
import com.dradanor.orunningplus.bean.DataColorBean;
import com.dradanor.orunningplus.event.MessageEvent;
import com.dradanor.orunningplus.manager.AppManager;
import com.dradanor.orunningplus.manager.DataColorRepository;
import com.dradanor.orunningplus.utils.ColorUtils;
import com.dradanor.orunningplus.utils.LocaleUtils;
import com.dradanor.orunningplus.utils.SpHelper;
import com.dradanor.orunningplus.utils.ThemeManager;
import com.dradanor.orunningplus.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: inflates getLayoutId(), loads the chosen theme's colours, then calls
 * initInfo(), initView() and initData(). Clicks of views given this as listener reach onClick.
 * Written in Java so the screens read the theme both as getThemeColor() and as themeColor.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_ENABLE_BT = 1001;
    public static final int REQUEST_IGNORE_BATTERY_CODE = 1002;
    public static final int REQUEST_ENABLE_NOTIFI = 1003;
    public static final int REQUEST_PERMISSION = 1004;

    private DataColorBean themeColor;
    private CommonDialog alert;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initInfo();

    /** The screen shows the language chosen in the app (LocaleUtils). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.INSTANCE.wrap(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.Companion.getAppManager().addActivity(this);
        ColorData();
        setContentView(getLayoutId());
        initInfo();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
        AppManager.Companion.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Loads the colours of the theme saved under "THEME" again. */
    public void ColorData() {
        themeColor = DataColorRepository.INSTANCE.getDataColor(ThemeManager.Companion.getInstance().getThemeType());
    }

    /** The chosen theme's colours, or null while no theme is stored (the layouts' colours stay). */
    public DataColorBean getThemeColor() {
        return themeColor;
    }

    /** The theme's background colours: one is a flat fill, two a gradient. */
    public List<String> getBackGroundColorLists() {
        if (themeColor == null || themeColor.getBackGroundColorLists() == null) return null;
        return new ArrayList<>(themeColor.getBackGroundColorLists());
    }

    /** Colour of the theme's icons; the toolbar icon colour without a theme. */
    public int getIconColor() {
        String color = themeColor == null ? null : themeColor.getNavImageColor();
        if (color == null || color.isEmpty()) return ContextCompat.getColor(this, R.color.toolbarIconColor);
        return ColorUtils.INSTANCE.parseColor(color);
    }

    /** Shows the title in the toolbar; the back arrow closes the screen when shown. */
    public void initToolbar(String title, boolean showBack) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) titleView.setText(title);
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    /** Posts an event of the given type on the default bus. */
    public void event(String type) {
        EventBus.getDefault().post(new MessageEvent(type, null, null));
    }

    public void hiLogd(String tag, String message) {
        Log.d(tag, message);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageResId) {
        showToast(getString(messageResId));
    }

    /**
     * A message with an icon and one OK button; [cancelable] lets a touch outside close it,
     * [single] hides the cancel button. It replaces the alert shown before (a loading alert gives
     * way to its result).
     */
    public void showAlert(String message, boolean cancelable, int imageResId, boolean single) {
        if (alert != null) alert.dismiss();
        CommonDialog dialog = alert = getDialog(this, "", message).setImageResId(imageResId).setSingle(single);
        dialog.setCancelable(cancelable);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onOkClick() {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        setDiologColor(dialog);
    }

    public CommonDialog getDialog(Context context, String title, String message) {
        return new CommonDialog(context).setTitle(title).setMessage(message);
    }

    /** Paints the dialog's title and buttons in the theme's text colour. */
    public void setDiologColor(CommonDialog dialog) {
        if (themeColor == null || themeColor.getGlobalTextColor() == null || themeColor.getGlobalTextColor().isEmpty()) return;
        int color = ColorUtils.INSTANCE.parseColor(themeColor.getGlobalTextColor());
        dialog.setTitleColor(color);
        dialog.setPositiveTextColor(color);
        dialog.setNegtiveTextColor(color);
    }

    public void startTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Opens the screen as the only one of a new task, so back leaves the app. */
    public void startToNewTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** Asks for the permissions of the list that are not granted yet. */
    public void checkPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    public boolean isBTEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on when it is off. */
    public void checkBTState() {
        if (!isBTEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    /** Whether this app may read the phone's notifications (to pass them to the watch). */
    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
    }

    /** Says why notification access is needed; OK opens the system page where it is granted. */
    public void showNotificationDialog() {
        CommonDialog dialog = getDialog(this, getString(R.string.notificationlistener_prompt_title),
                getString(R.string.notificationlistener_prompt_content));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onOkClick() {
                dialog.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), REQUEST_ENABLE_NOTIFI);
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        setDiologColor(dialog);
    }

    public boolean isIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /** Blinks the image until the screen is left, to point at what needs the user's action. */
    public void setFlickerAnimation(ImageView imageView) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }
}

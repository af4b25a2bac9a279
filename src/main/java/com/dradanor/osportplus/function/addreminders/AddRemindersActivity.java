/*
 * Hosts the screen for adding a reminder. It reads a stored device type and picks one of seven
 * fragment and presenter pairs, and shows that fragment in the single container
 * R.id.fragment_add_reminders. onCreate sets the layout, then the toolbar, then initView. The
 * container must exist before initView looks it up. mPresenter links initView to the toolbar's
 * save action, which calls saveReminder and then closes the activity. Touches outside the focused
 * view hide the soft keyboard, but only when the default fragment is showing.
 */
package com.dradanor.osportplus.function.addreminders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradanor.osportplus.Exception.Slog;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.function.addreminders.crrepaRemind.CRREPAAddRemindersFragment;
import com.dradanor.osportplus.function.addreminders.crrepaRemind.CRREPAAddRemindersPresenter;
import com.dradanor.osportplus.function.addreminders.fitCloudRemind.FitCAddRemindersFragment;
import com.dradanor.osportplus.function.addreminders.fitCloudRemind.FitCAddRemindersPresenter;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class AddRemindersActivity extends BaseActivity {

    private final String TAG = "AddRemindersActivity";
    /**
     * Set by every branch of initView, so it is non-null once initView has run, and the save click
     * depends on that.
     */
    private AddRemindersContract.Presenter mPresenter;
    private Context        context;
    /**
     * Only the field for the branch that initView picks gets a value. The others stay null for the
     * life of the instance.
     */
    private AddRemindersFragment addRemindersFragment;
    private AlphaAddRemindersFragment alphaAddRemindersFragment;
    private UETAddRemindersFragment uetAddRemindersFragment;
    private WDBAddRemindersFragment wdbAddRemindersFragment;
    private ZHAddRemindersFragment zhAddRemindersFragment;
    private CRREPAAddRemindersFragment crrepaAddRemindersFragment;
private FitCAddRemindersFragment fitCAddRemindersFragment;
    /**
     * Read from preferences under "device_type". The values 2, 3, 4, 6, 7 and 8 pick a specific
     * fragment and presenter pair, and any other value picks the default pair.
     */
    private int            deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminders);
        // Kept so dispatchTouchEvent can cast it back to Activity to find the focused view.
        context = AddRemindersActivity.this;
        // The save listener reads mPresenter only when it is clicked, so setting up the toolbar
        // before initView creates the presenter is fine.
        initToolbar();
        initView();
    }

    @Override
    public void initView() {
        deviceType = PreferencesUtils.getInt(UIUtils.getContext(), "device_type");
        // Defaults to -1 when the starting intent has no "position" extra. The value goes
        // unchanged to whichever presenter is built.
        int position = getIntent().getIntExtra("position", -1);
        // Whatever fragment the manager already holds in the container, such as one restored after
        // recreation, or null on a first launch. Each branch adopts it only if it has that
        // branch's fragment type.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_add_reminders);

        if (deviceType == 2) {
            // The null check keeps a second fragment from being added to the same container if
            // initView runs again on this instance. A fragment the manager restores after
            // recreation is taken up first, since these fields start out null.
            if (alphaAddRemindersFragment == null && restored instanceof AlphaAddRemindersFragment) alphaAddRemindersFragment = (AlphaAddRemindersFragment) restored;
            if (alphaAddRemindersFragment == null) {
                alphaAddRemindersFragment = AlphaAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), alphaAddRemindersFragment, R.id.fragment_add_reminders);
            }
            // A new presenter is built on every call, even for a restored fragment, so a recreated
            // activity binds a fresh presenter to the existing fragment.
            mPresenter = new AlphaAddRemindersPresenter(alphaAddRemindersFragment, position);

        } else if (deviceType == 3) {
            if (uetAddRemindersFragment == null && restored instanceof UETAddRemindersFragment) uetAddRemindersFragment = (UETAddRemindersFragment) restored;
            if (uetAddRemindersFragment == null) {
                uetAddRemindersFragment = UETAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), uetAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new UETAddRemindersPresenter(uetAddRemindersFragment, position);

        } else if (deviceType == 4) {
            if (wdbAddRemindersFragment == null && restored instanceof WDBAddRemindersFragment) wdbAddRemindersFragment = (WDBAddRemindersFragment) restored;
            if (wdbAddRemindersFragment == null) {
                wdbAddRemindersFragment = WDBAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), wdbAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new WDBAddRemindersPresenter(wdbAddRemindersFragment, position);

        } else if (deviceType == 6) {
            if (zhAddRemindersFragment == null && restored instanceof ZHAddRemindersFragment) zhAddRemindersFragment = (ZHAddRemindersFragment) restored;
            if (zhAddRemindersFragment == null) {
                zhAddRemindersFragment = ZHAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), zhAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new ZHAddRemindersPresenter(zhAddRemindersFragment, position);

        }
        else if (deviceType == 7) {
            if (crrepaAddRemindersFragment == null && restored instanceof CRREPAAddRemindersFragment) crrepaAddRemindersFragment = (CRREPAAddRemindersFragment) restored;
            if (crrepaAddRemindersFragment == null) {
                crrepaAddRemindersFragment = CRREPAAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), crrepaAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new CRREPAAddRemindersPresenter(crrepaAddRemindersFragment, position);

        } else if (deviceType == 8) {
            if (fitCAddRemindersFragment == null && restored instanceof FitCAddRemindersFragment) fitCAddRemindersFragment = (FitCAddRemindersFragment) restored;
            if (fitCAddRemindersFragment == null) {
                fitCAddRemindersFragment = FitCAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fitCAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new FitCAddRemindersPresenter(fitCAddRemindersFragment, position);

        } else {
            if (addRemindersFragment == null && restored instanceof AddRemindersFragment) addRemindersFragment = (AddRemindersFragment) restored;
            if (addRemindersFragment == null) {
                addRemindersFragment = AddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), addRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new AddRemindersPresenter(addRemindersFragment, position);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // The empty title hides the default action bar title, and the separate toolbar_main_title
        // view shows the text instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // A tap on this icon arrives in onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.mipmap.back);

        TextView tvTitle = findViewById(R.id.toolbar_main_title);
        TextView tvSaveMenu = findViewById(R.id.toolbar_main_right_menu);

        tvTitle.setText(UIUtils.getString(R.string.main_tab_reminders));
        tvSaveMenu.setText(UIUtils.getString(R.string.save));
        tvSaveMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Slog.d("initToolbar 保存闹钟 ");
                // The activity finishes in the same handler right after saveReminder returns,
                // whatever the presenter did.
                mPresenter.saveReminder();
                AddRemindersActivity.this.finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, once per gesture. Every event, matched or not, still
        // goes on to super, so normal touch handling is kept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = ((Activity) context).getCurrentFocus();
            // For any device type other than the default, addRemindersFragment stays null, so this
            // condition is false and the keyboard is left as it is.
            if (DevilUtil.isShouldHideInput(v, ev) && addRemindersFragment != null) {
                addRemindersFragment.hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the screen without calling saveReminder, and the item is still
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Runs the first-time women's-health setup as a ViewPager over six fragments in a fixed order.
 * When it starts, it registers with EventBus and requests coarse and fine location permission. The
 * adapter then pages through the fragment list. The activity closes itself when a
 * "PHYSIOLOGICAL_CYCLE_INIT" MessageEvent arrives, and it unregisters from the bus in onDestroy.
 */
package com.dradanor.orunningplus.function.womensHealth.firstEntry

import android.Manifest
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.welcome.InitUserInfoAdapter
import com.dradanor.orunningplus.function.womensHealth.PhysiologicalCycleNoticeFragment
import com.dradanor.orunningplus.utils.AppLogger

import kotlinx.android.synthetic.main.activity_init_user_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InitUserWomensHealthActivity : BaseActivity(), ViewPager.OnPageChangeListener {


    /**
     * Insertion order is page order: index 0 is shown first, and the same list is handed to the
     * adapter.
     */
    private val fragments = mutableListOf<Fragment>()
    private var currentPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_init_user_info
    }

    override fun initView() {
        // Must stay paired with unregisterEventBus in onDestroy so the bus stops holding this
        // activity once it is destroyed.
        registerEventBus(this)
        checkPermission(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        fragments.add(PhysiologicalCycleFragment())
        fragments.add(PhysiologyMenstrualDaysFragment())
        fragments.add(PhysiologyMenstrualLongFragment())
        fragments.add(PhysiologicalCycleLastFragment())
        fragments.add(PhysiologicalCycleNoticeFragment())
        fragments.add(PhysiologyGoalsFragment())


        vp_welcome.apply {
            // Seven is more than the six pages, so every fragment stays created while the user
            // swipes, and state entered on earlier pages is kept.
            vp_welcome.offscreenPageLimit = 7
            vp_welcome.currentItem = 0
            vp_welcome.setOnPageChangeListener(this@InitUserWomensHealthActivity)
            // The adapter is attached after the listener, so page callbacks are in place before
            // any page is laid out.
            adapter = InitUserInfoAdapter(supportFragmentManager, fragments)
        }
    }

    override fun initData() {
    }

    override fun initInfo() { }

    override fun onClick(v: View) {


    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)

    }

    /**
     * Delivered on the main thread because the handler calls finish, which must run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.type == "PHYSIOLOGICAL_CYCLE_INIT") {
            finish()
            AppLogger.log("输出PHYSIOLOGICAL_CYCLE_INIT")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // Records the position ViewPager reports on each scroll callback; during a drag this is
        // the page at the left edge of the visible area.
        currentPosition = position
    }

    override fun onPageSelected(position: Int) {

    }

}

/*
 * Sets up the first-run profile flow as a pager of fifteen fragment pages, from UserNameFragment
 * to ConnectSuccessFragment, served by InitUserInfoAdapter. At the same time it starts a
 * background copy of records from older step, heart-rate, sport, sleep, temperature, blood-oxygen
 * and blood-pressure tables through DataSyncHelper. The pager and the copy share no state.
 * initView fills pageFragments before it builds the adapter, and the copy runs in syncLocalData on
 * a GlobalScope coroutine while the pages are shown.
 */
package com.dradanor.orunningplus.function.welcome

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dradanor.orunningplus.function.welcome.DataSyncHelper
import com.dradanor.orunningplus.function.sync.db.DatabaseManager
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.AppLogger

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.welcome.connect.ConnectDeviceFragment
import com.dradanor.orunningplus.function.welcome.connect.ConnectSuccessFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsCaloricesFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsDistanceFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsSleepFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsStepFragment
import com.dradanor.orunningplus.view.NoScrollViewPager

import data.greendao.dao.BLESleepDao
import data.greendao.dao.FitCloudSleepDao
import data.greendao.dao.FitCloudStepsDao
import data.greendao.dao.Sleep2503Dao
import data.greendao.dao.SleepDao
import data.greendao.dao.Steps2503Dao
import data.greendao.dao.StepsCDao
import data.greendao.dao.StepsDao
import data.greendao.dao.ZHECGSleepDao
import data.greendao.dao.ZHECGStepsDao

import kotlinx.android.synthetic.main.activity_init_user_info.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The activity listens to its own pager, but only onPageScrolled does any work.
 */
class InitUserInfoActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Holds the pages in display order. The adapter keeps this same list, so its order is the page
     * order and its size is the page count.
     */
    private val pageFragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_init_user_info
    }

    /**
     * The order of the adds sets each page index: 0 is UserNameFragment and 14 is
     * ConnectSuccessFragment. Inserting a page shifts every later index.
     */
    override fun initView() {
        pageFragments.add(UserNameFragment())
        pageFragments.add(UserPhotoFragment())
        pageFragments.add(GenderFragment())
        pageFragments.add(BirthdayFragment())
        pageFragments.add(WeightFragment())
        pageFragments.add(HeightFragment())
        pageFragments.add(WalkStrideFragment())
        pageFragments.add(RunStrideFragment())
        pageFragments.add(GoalsFragment())
        pageFragments.add(GoalsStepFragment())
        pageFragments.add(GoalsDistanceFragment())
        pageFragments.add(GoalsCaloricesFragment())
        pageFragments.add(GoalsSleepFragment())
        pageFragments.add(ConnectDeviceFragment())
        pageFragments.add(ConnectSuccessFragment())
        // With fifteen pages, no page is more than 14 positions from another. A limit of 16
        // therefore keeps every created page alive rather than letting the pager destroy
        // off-screen pages and restore them later.
        vp_welcome.offscreenPageLimit = 16
        vp_welcome.currentItem = 0
        vp_welcome.setOnPageChangeListener(this)
        vp_welcome.adapter = InitUserInfoAdapter(supportFragmentManager, pageFragments)
        //数据迁移
        GlobalScope.launch {
            try {
                syncLocalData()
            }catch (e:Exception){
                e.printStackTrace()
                AppLogger.log("数据迁移失败 ",e)
            }
        }
    }

    /**
     * Written only by onPageScrolled in this class.
     */
    private var currentPage = 0
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // During a swipe between pages 3 and 4, in either direction, position stays 3 until the
        // move settles. This value is therefore the left page of the visible pair, not always the
        // page being moved to.
        currentPage = position
    }

    override fun onPageSelected(position: Int) {

    }


    override fun initData() {

    }

    override fun initInfo() {
    }

    override fun onClick(v: View) {

    }

    /**
     * Placed in the companion so the copy can run without an activity instance. It takes the
     * application context from OSportApplciation, not this activity.
     */
    companion object {
        // 把旧表中的数据迁移到新表中，空表跳过
        fun syncLocalData() {
            // Every block follows one pattern: query a legacy table, skip it if the list is null
            // or empty, and otherwise pass the whole list to the matching DataSyncHelper method.
            // Tables are handled one at a time on the calling thread, in this order: steps, heart
            // rates, sports, sleeps, temperature, blood oxygen, blood pressure.
            val context = OSportApplciation.getContext()
            AppLogger.log("数据同步开始 start")
            DatabaseManager.getInstance(context).bleStepsDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleSteps(it) }
            // The FitCloud, ZHECG and 2503 step tables are read only where History is false.
            // StepsC and Steps filter on Subsection being false, and the BLE step table is read
            // whole.
            DatabaseManager.getInstance(context).fitCloudStepsDao.queryBuilder()
                .where(FitCloudStepsDao.Properties.History.eq(false)).build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncFitCloudSteps(it) }
            DatabaseManager.getInstance(context).zhEcgStepsDao.queryBuilder()
                .where(ZHECGStepsDao.Properties.History.eq(false)).build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncZhEcgSteps(it) }
            DatabaseManager.getInstance(context).stepsCDao.queryBuilder()
                .where(StepsCDao.Properties.Subsection.eq(false)).build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSteps2502C(it) }
            DatabaseManager.getInstance(context).stepsDao.queryBuilder()
                .where(StepsDao.Properties.Subsection.eq(false)).build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSteps2502(it) }
            DatabaseManager.getInstance(context).steps2503Dao.queryBuilder()
                .where(Steps2503Dao.Properties.History.eq(false)).build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSteps2503(it) }
            DatabaseManager.getInstance(context).bleHeartRateDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleHeartRates(it) }
            DatabaseManager.getInstance(context).fitCloudHeartRateDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncFitCloudHeartRates(it) }
            DatabaseManager.getInstance(context).zhEcgHeartRateDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let {
                    // Besides the normal sync, each ZHECG heart-rate row is also saved to
                    // DataColorRepository. The save uses its MAC and date fields down to the hour,
                    // fixes the next two arguments at 0, and takes the value from recent.
                    DataSyncHelper.syncZhEcgHeartRates(it)
                    it.forEach { heartRate ->
                        DataColorRepository.saveHeartRate(
                            heartRate.bleMac,
                            heartRate.dateWeek.toInt(),
                            heartRate.dateYear.toInt(),
                            heartRate.dateMonth.toInt(),
                            heartRate.dateDay.toInt(),
                            heartRate.dateHour.toInt(),
                            0,
                            0, heartRate.recent.toInt()
                        )
                    }
                }
            DatabaseManager.getInstance(context).heartRate2503Dao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncHeartRates2503(it) }
            DatabaseManager.getInstance(context).heartRate2502Dao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let {
                    // Same extra per-row save as for ZHECG, but the value comes from bmp.
                    DataSyncHelper.syncHeartRates2502(it)
                    it.forEach { heartRate ->
                        DataColorRepository.saveHeartRate(
                            heartRate.bleMac,
                            heartRate.dateWeek.toInt(),
                            heartRate.dateYear.toInt(),
                            heartRate.dateMonth.toInt(),
                            heartRate.dateDay.toInt(),
                            heartRate.dateHour.toInt(),
                            0,
                            0, heartRate.bmp.toInt()
                        )
                    }
                }
            DatabaseManager.getInstance(context).bleSportDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleSports(it) }
            DatabaseManager.getInstance(context).bleGpsSportDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleGpsSports(it) }
            DatabaseManager.getInstance(context).fitCloudSportDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncFitCloudSports(it) }
            DatabaseManager.getInstance(context).sport2503Dao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSports2503(it) }
            // The 2502 sport rows are only logged, one line per row, and never reach
            // DataSyncHelper. An empty list simply logs nothing.
            DatabaseManager.getInstance(context).sportDao.queryBuilder().build().list()?.let {
                it.forEach { sport ->
                    AppLogger.log("迁移2502 运动 $sport")
                }
            }
            // All five sleep tables are read only where Subsection is false.
            var sleeps = DatabaseManager.getInstance(context).bleSleepDao.queryBuilder()
                .where(BLESleepDao.Properties.Subsection.eq(false)).build().list()
            sleeps?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleSleeps(it) }
            DatabaseManager.getInstance(context).fitCloudSleepDao.queryBuilder()
                .where(FitCloudSleepDao.Properties.Subsection.eq(false))
                .build().list().let { if (!it.isNullOrEmpty()) DataSyncHelper.syncFitCloudSleeps(it) }
            DatabaseManager.getInstance(context).zhEcgSleepDao.queryBuilder()
                .where(ZHECGSleepDao.Properties.Subsection.eq(false))
                .build().list()?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncZhEcgSleeps(it) }
            DatabaseManager.getInstance(context).sleep2503Dao.queryBuilder()
                .where(Sleep2503Dao.Properties.Subsection.eq(false))
                .build().list()?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSleeps2503(it) }
            DatabaseManager.getInstance(context).sleepDao.queryBuilder()
                .where(SleepDao.Properties.Subsection.eq(false))
                .build().list()?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncSleeps(it) }
            DatabaseManager.getInstance(context).bleTemperatureDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleTemperatures(it) }
            DatabaseManager.getInstance(context).bleBloodOxygenDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleBloodOxygen(it) }
            DatabaseManager.getInstance(context).bleBloodPressureDao.queryBuilder().build().list()
                ?.takeIf { it.isNotEmpty() }?.let { DataSyncHelper.syncBleBloodPressures(it) }
            // Reached only if no table threw. After a failure, the log shows the start line
            // without this end line.
            AppLogger.log("数据同步完成 end")
        }
    }

}

package com.dradanor.orunningplus.function.dialDesign

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.WatchHost
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.ZdDialCustomEntity
import com.dradanor.orunningplus.function.dialSelect.DialSelectActivity
import com.dradanor.orunningplus.manager.DeviceManager
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import watch.sim.SimulatedWatch
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class DesignerProbeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun config() {
            val f = File.createTempFile("config", ".properties")
            f.writeText("custom_watchface_status=1\n")
            System.setProperty("firebase.remoteconfig.file", f.path)
        }
        @AfterClass @JvmStatic
        fun clear() { System.clearProperty("firebase.remoteconfig.file") }
    }

    private fun idle() { shadowOf(Looper.getMainLooper()).idle() }

    private fun click(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        println("list " + list.adapter?.itemCount + " children " + list.childCount + " lm " + list.layoutManager + " attached " + list.isAttachedToWindow)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun squareDesign() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        EventBus.getDefault().removeAllStickyEvents()
        val records = File.createTempFile("watch", ".json")
        records.writeText("""{"device": {"name": "W12", "mac": "C0:FF:EE:00:00:11", "battery": 80, "firmware": "2.0.1",
            "dial": {"version": 1, "screen": 0, "width": 240, "height": 280, "prefab": [1], "custom": [5]}}}""")
        System.setProperty(SimulatedWatch.RECORDS_PROPERTY, records.path)
        SimulatedWatch.reload()
        val watch = WatchHost.advertise()
        DeviceInfo(bleName = watch.name(), bleAddress = watch.mac(), deviceType = "DEVICE_OPLAYER", isBind = true).save()
        DeviceManager.getInstance().init()
        idle()
        println("remote: " + OSportApplciation.getRemoteConfig().getString("custom_watchface_status"))
        val select = Robolectric.buildActivity(DialSelectActivity::class.java).setup().get()
        idle()
        click(select.findViewById(R.id.rv_dial_select), 1)
        val custom = Robolectric.buildActivity(Activity::class.java, shadowOf(select).nextStartedActivity).let {
            Robolectric.buildActivity(Class.forName(it.intent.component!!.className) as Class<Activity>, it.intent).setup().get()
        }
        custom.findViewById<View>(R.id.ll_dial_custom_design).performClick()
        val next = shadowOf(custom).nextStartedActivity
        println("designer: " + next.component)
        val designer = Robolectric.buildActivity(DialDesignActivity::class.java, next).setup().get()
        idle()
        println("current " + designer.currentItem?.customMaxElements + " view " + designer.dialCustomView)
        val main = designer.mainFragment!!.requireView()
        click(main.findViewById(R.id.rv_dial_design_item), 0)
        click(main.findViewById(R.id.rv_dial_design_item), 2)
        click(main.findViewById(R.id.rv_dial_design_color), 0)
        main.findViewById<View>(R.id.img_dial_design_main_wallpaper).performClick()
        idle()
        designer.wallpaperFragment!!.requireView().findViewById<View>(R.id.img_dial_design_wallpaper_photo).performClick()
        val pick = shadowOf(designer).nextStartedActivityForResult
        val bg = Robolectric.buildActivity(com.dradanor.orunningplus.function.dialBg.DialBgActivity::class.java, pick.intent).setup().get()
        click(bg.findViewById(R.id.rv_dial_bg), 0)
        shadowOf(designer).receiveResult(pick.intent, shadowOf(bg).resultCode, shadowOf(bg).resultIntent)
        println("elements " + designer.currentItem?.elements + " bg " + designer.currentItem?.bgBitmap)
        designer.findViewById<View>(R.id.bt_dial_design_push).performClick()
        for (i in 0 until 100) { idle(); if (watch.dials().isNotEmpty()) break; Thread.sleep(20) }
        idle()
        println("watch " + watch.dials())
        println("saved " + ZdDialCustomEntity().queryAll())
    }
}

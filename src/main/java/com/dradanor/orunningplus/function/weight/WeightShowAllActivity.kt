/*
 * Shows every stored weight record, newest first, in a list with an edit toggle and a delete
 * button on each row. initView does all setup in order. It registers for events, tints the
 * toolbar, labels and background from the theme, and wires the edit and back buttons. It then
 * builds WeightAllAdapter with a delete callback, loads the records from Realm sorted by date
 * descending, and labels the unit. A delete removes the matching Realm rows and reloads the whole
 * list from the database, and the event registration made in initView is undone in onDestroy.
 */
package com.dradanor.orunningplus.function.weight

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.WeightBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.querySorted
import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import io.realm.Sort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeightShowAllActivity : com.dradanor.orunningplus.base.BaseActivity() {
    var initialized:Boolean=false

    /**
     * List handed to the adapter at construction; later loads replace the adapter's data with
     * fresh query results through setNewData.
     */
    var weightList: MutableList<WeightBean> = mutableListOf()
    /**
     * Built in initView; the edit-toggle listener reads it only when tapped, after initView has
     * finished.
     */
    lateinit var weightAdapter: WeightAllAdapter

    init {
        ThemeManager.getInstance().isLightMode()
    }

    /**
     * 0 labels the unit as kg, 1 as lb and anything else as st; defaults to defaultUnit when no
     * preference is stored.
     */
    var unitType = SpHelper.getInt("CURR_UNIT_WEIGHT", defaultUnit)

    override fun getLayoutId(): Int {
        return R.layout.activity_weight_show_all
    }

    override fun initInfo() {

    }

    override fun initView() {
        registerEventBus(this)
        // All theme colouring below happens only when the theme has a global text colour.
        if (themeColor?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The navigation bar colours are applied unless both the theme name is "white" and the
            // manager reports light mode.
            if (themeColor?.themeName != "white" || !isLightMode) {
                // An empty nav colour falls back to white, because Color.parseColor would throw on
                // an empty string.
                this@WeightShowAllActivity.findViewById<RelativeLayout>(R.id.rl_reminders)
                    .setBackgroundColor(
                        if (TextUtils.isEmpty(themeColor?.navBackColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                        else Color.parseColor(themeColor?.navBackColor)
                    )
                this@WeightShowAllActivity.findViewById<ToolbarTextView>(R.id.toolbar_title)
                    .setTextColor(
                        if (TextUtils.isEmpty(themeColor?.navTextColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                        else Color.parseColor(themeColor?.navTextColor)
                    )
            }
            // The unit label and edit button are coloured through ColorUtils.parseColor, without
            // the empty-string check used above.
            this@WeightShowAllActivity.findViewById<ThemeTextView>(R.id.tv_unit)
                .setTextColor(
                    ColorUtils.parseColor(
                        themeColor?.globalTextColor
                    )
                )
            this@WeightShowAllActivity.findViewById<ThemeTextView>(R.id.tv_edit)
                .setTextColor(
                    ColorUtils.parseColor(
                        themeColor?.navTextColor
                    )
                )
            // Any list size other than two, including a missing list, colours the scroll view flat
            // from the first entry; exactly two entries make a left-to-right gradient.
            if (backGroundColorLists?.size != 2) {
                findViewById<ScrollView>(R.id.sv_bgk)
                    .setBackgroundColor(
                        ColorUtils.parseColor(
                            backGroundColorLists?.getOrNull(
                                0
                            )
                        )
                    )
            } else {
                val colors = intArrayOf(
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(
                            0
                        )
                    ),
                    ColorUtils.parseColor(
                        backGroundColorLists?.get(
                            1
                        )
                    )
                )
                val gradientDrawable =
                    GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                this@WeightShowAllActivity.findViewById<ScrollView>(R.id.sv_bgk)
                    .background = gradientDrawable
            }

        }
        // The back arrow is tinted only when a nav image colour exists and the theme is not named
        // "white", so the white theme keeps the layout's icon colour.
        if (themeColor?.navImageColor != null) {
            if (themeColor?.themeName != "white") {
                findViewById<ImageView>(R.id.iv_back).setColorFilter(
                    if (TextUtils.isEmpty(themeColor?.navImageColor)) ContextCompat.getColor(this, com.just.agentweb.R.color.white)
                    else Color.parseColor(themeColor?.navImageColor)
                )
            }
        }

        // Flipping the flag and rebinding every row shows or hides all delete buttons at once.
        findViewById<ThemeTextView>(R.id.tv_edit).setOnClickListener {
            weightAdapter.isEditMode = !weightAdapter.isEditMode
            weightAdapter.notifyDataSetChanged()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Rows use item_weight_all and fade in through the ALPHAIN load animation.
        weightAdapter = WeightAllAdapter(R.layout.item_weight_all, weightList)
        weightAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        findViewById<RecyclerView>(R.id.rv_remind).layoutManager = LinearLayoutManager(this)

        // Runs when a row's delete button is tapped.
        weightAdapter.deleteListener = object : WeightAllAdapter.OnDeleteListener {
            override fun onDelete(item: WeightBean) {
                weightList.remove(item)
                //删除
                WeightBean().delete {
                    equalTo("id", item.id)
                    equalTo("year", item.year)
                    equalTo("month", item.month)
                    equalTo("day", item.day)
                }
                // Re-reads all records newest first, so the list shows what remains in the
                // database after the delete.
                val listWe = WeightBean().querySorted(
                    "date", Sort.DESCENDING
                ) { }
                weightAdapter.setNewData(listWe)
                weightAdapter.notifyDataSetChanged()
                // When the local list has no entries left, the edit button is set visible.
                if (weightList.size <= 0) {
                    findViewById<ThemeTextView>(R.id.tv_edit).visibility = View.VISIBLE
                }

            }
        }
        findViewById<RecyclerView>(R.id.rv_remind).adapter = weightAdapter
        weightAdapter.setOnItemClickListener { _, _, _ -> }
        // Initial load: all WeightBean rows sorted by date, newest first.
        val listWe = WeightBean().querySorted(
            "date", Sort.DESCENDING
        ) { }
        weightAdapter.setNewData(listWe)
        // The unit label follows the stored weight unit read at construction.
        if (unitType == 0) {
            findViewById<ThemeTextView>(R.id.tv_unit)
                .setText(OSportApplciation.getContext().resources.getString(R.string.kg))
        } else if (unitType == 1) {
            findViewById<ThemeTextView>(R.id.tv_unit)
                .setText(OSportApplciation.getContext().resources.getString(R.string.lb))
        } else {
            findViewById<ThemeTextView>(R.id.tv_unit).setText("st")
        }

    }

    override fun initData() {

    }

    /**
     * Unregisters the subscriber registered in initView, so events stop reaching this screen once
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread; the event's type string selects the branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        val msgWhat = event.type
        when (msgWhat) {
            "UPDATE_TYPE_ALARM" -> {

            }
        }
    }

    override fun onClick(v: View) {

    }

    companion object {
        /**
         * Kilogram unit, used when no weight unit preference is stored.
         */
        val defaultUnit: Int = 0
    }

}

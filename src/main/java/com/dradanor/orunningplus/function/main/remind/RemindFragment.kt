/*
 * Shows the stored reminders and lets the user toggle, delete, edit or add them, pushing each
 * change to the connected device. A RemindPresenterImpl is created and attached by whichever of
 * initInjector, lazyLoadData, viewResume or the alarm event runs first. Its loadReminds result
 * comes back through showReminds, which replaces the local list and switches between the empty
 * placeholder and the RecyclerView. initView applies theme colours, builds the adapter over the
 * reminds list and wires the click listeners. The adapter callbacks change that list in place
 * before telling the device.
 */
package com.dradanor.orunningplus.function.main.remind

import android.content.Intent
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
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.save

import com.dradanor.orunningplus.event.MessageEvent
import com.dradanor.orunningplus.function.main.remind.RemindPresenterImpl
import com.dradanor.orunningplus.function.main.remind.AddRemindClickListener
import com.dradanor.orunningplus.function.main.remind.BackClickListener
import com.dradanor.orunningplus.function.main.remind.EditClickListener
import com.dradanor.orunningplus.function.main.remind.ItemClickListener
import com.dradanor.orunningplus.function.main.remind.RemindPageView
import com.dradanor.orunningplus.function.main.remind.RemindPresenter
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.ColorUtils
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager

import kotlinx.android.synthetic.main.fragment_remind.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradanor.orunningplus.utils.ThemeColorHelper

class RemindFragment : BaseFragment(), RemindPageView {

    lateinit var mPresenter: RemindPresenter
    lateinit var remindAdapter: RemindAdapter
    var loaded: Boolean = false
    /**
     * showReminds replaces this with a mutable copy of the presenter's list and hands that copy to
     * the adapter. The delete and switch callbacks then remove or change entries in it directly.
     */
    private var reminds: MutableList<RemindBean> = ArrayList()


    /**
     * Read once when the fragment is constructed. In initView it decides whether the toolbar
     * background and the nav text colour are applied.
     */
    private val isOwnBrand = ThemeManager.getInstance().isCustomBrand()

    override fun getLayoutId(): Int {
        return R.layout.fragment_remind
    }

    /**
     * Called with the presenter's loaded reminds. An empty list shows remind_null and hides the
     * list and the edit button; a non-empty list does the reverse. Before initView has built the
     * adapter, only the field changes, and initView later wraps it.
     */
    override fun showReminds(reminds: List<RemindBean>) {
        this.reminds= reminds.toMutableList()

        if (reminds.isEmpty()) {
            view!!.findViewById<View>(R.id.remind_null).visibility=View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_remind).visibility=View.GONE
            view!!.findViewById<ThemeTextView>(R.id.tv_edit).visibility=View.GONE
        }else{
            view!!.findViewById<View>(R.id.remind_null).visibility=View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_remind).visibility=View.VISIBLE
            view!!.findViewById<ThemeTextView>(R.id.tv_edit).visibility=View.VISIBLE
        }
        if (this::remindAdapter.isInitialized) {
            remindAdapter.setNewData(this.reminds)
        }

    }


    /**
     * Opens AddRemindActivity only when size is below number and the device is connected. For
     * example, size 5 with number 6 opens the screen if connected. Size 6 with number 6 shows the
     * limit hint, where every "6" in the localized text is replaced by number.
     */
    fun tryAddRemind(size : Int, number: Int) {
        AppLogger.log("size ${size }   number  $number")
        if ( size < number) {
            if (DeviceManager.getInstance().isConnected()) {
                startActivity(Intent(activity, AddRemindActivity ::class.java))
            } else {
                showToast(getString(R.string.device_state_not_conn))
            }
        } else {
            showToast(getString(R.string.reminders_hint1).replace("6", "$number"))
        }
    }


    /**
     * The presenter is created and attached only once. The same guard appears in lazyLoadData,
     * onGetEvent and viewResume, so whichever runs first creates it.
     */
    override fun initInjector() {
        if (!this::mPresenter.isInitialized) {
            mPresenter = RemindPresenterImpl()
            mPresenter.attachView(this)
        }
    }

    override fun initView() {

        // Registered on each view creation and unregistered in onDestroyView.
        registerEventBus(this)
        if (getnavImageColor1().isNotEmpty()){
        }

        // The toolbar background gets the nav background colour, except for the "white" theme on a
        // custom brand, where the layout default stays.
        if (getNavBackColor1().isNotEmpty()){
            if (getThemeColor()?.themeName=="white"&& isOwnBrand){

            }else{
                view!!.findViewById<RelativeLayout>(R.id.rl_reminders).setBackgroundColor(
                    if (TextUtils.isEmpty(getNavBackColor1()))
                    ContextCompat.getColor(requireContext(), R.color.white) else{ Color.parseColor(getNavBackColor1())})
            }
        }

        // The running application package picks fixed toolbar colour rules below.
        var packageStr = ThemeColorHelper.currentPackage(OSportApplciation.getContext2())
        // Theme colours are applied only when a global text colour is configured; otherwise the
        // layout's own colours remain.
        if (getglobalTextColor1().isNotEmpty()){
            // The nav text colour goes on the title and edit button for non-custom brands, and for
            // one package even when the brand is custom.
            if (!isOwnBrand||packageStr == "com.dradanor.gojiactive"){
                view!!.findViewById<ToolbarTextView>(R.id.toolbar_title).setTextColor(
                    ColorUtils.parseColor(getnavTextColor1()))
                view!!.findViewById<ThemeTextView>(R.id.tv_edit).setTextColor(

                    ColorUtils.parseColor(getnavTextColor1()))
            }

            // For this package the edit button uses colorPrimary, overriding any nav text colour
            // set just above.
            if (packageStr =="com.dradanor.silvercrestwatch"){
                tv_edit.setTextColor(OSportApplciation.getContext2().resources.getColor(R.color.colorPrimary))
            }

            view!!.findViewById<ThemeTextView>(R.id.tv_reminders_str1).setTextColor(
                ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_reminders_str2).setTextColor(
                ColorUtils.parseColor(getglobalTextColor1()))
            view!!.findViewById<ThemeTextView>(R.id.tv_reminders_str3).setTextColor(
                ColorUtils.parseColor(getglobalTextColor1()))
            // Exactly two background colours make a left-to-right gradient on the scroll view. Any
            // other count uses the first colour as a flat fill for both the scroll view and the
            // empty placeholder. getOrNull(0) yields null for an empty or absent list, leaving the
            // result to ColorUtils.parseColor.
            if (getBackGroundColorLists()?.size==2){
                val colors = intArrayOf(ColorUtils.parseColor(getBackGroundColorLists()?.get(0)),
                    ColorUtils.parseColor(getBackGroundColorLists()?.get(1)))
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, colors)
                view!!.findViewById<ScrollView>(R.id.sv_bgk).background = gradientDrawable
            }else{
                view!!.findViewById<ScrollView>(R.id.sv_bgk).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
                view!!.findViewById<View>(R.id.remind_null).setBackgroundColor(ColorUtils.parseColor(getBackGroundColorLists()?.getOrNull(0)))
            }
            // The back arrow is tinted only for non-white themes that define a nav image colour.
            if ( getThemeColor()?.navImageColor!=null && getThemeColor()?.themeName != "white"){
                view!!.findViewById<ImageView>(R.id.iv_back_firm).setColorFilter(ColorUtils.parseColor(getThemeColor()?.navImageColor))
            }
        }

        cd_add_remind.text = StringBuilder("+ ").append(getString(R.string.reminders_add)).toString()
        view!!.findViewById<ThemeTextView>(R.id.tv_edit).setOnClickListener(EditClickListener(this))
        // The adapter wraps the current reminds field, so reminds delivered by an earlier
        // showReminds call appear at once.
        remindAdapter = RemindAdapter(R.layout.item_reminder, reminds)
        remindAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        view!!.findViewById<RecyclerView>(R.id.rv_remind).layoutManager = LinearLayoutManager(mActivity)
        // A deletion removes the item from the shared list, refreshes the whole adapter, then
        // tells the device. Removing the last one hides the edit button and shows the empty
        // placeholder.
        remindAdapter.deleteListener = object : RemindAdapter.OnDeleteListener {
            override fun onDelete(item: RemindBean) {
                reminds.remove(item)
                remindAdapter.notifyDataSetChanged()
                DeviceManager.getInstance().deleteRemind(item)
                if (reminds.size<=0) {
                    view!!.findViewById<ThemeTextView>(R.id.tv_edit).visibility = View.GONE
                    view!!.findViewById<View>(R.id.remind_null).visibility = View.VISIBLE
                }
            }
        }
        // The item is found by equality in the local list, and items not found are ignored. A
        // found item takes the new open flag, is saved with Realm, and goes to the device as a
        // one-item update.
        remindAdapter.switchListener = object : RemindAdapter.OnSwitchListener{
            override fun onSwitchChanged(mIsOpen: Boolean, item: RemindBean) {
                val index = reminds.indexOf(item)
                if (index != -1) {
                    reminds[index].open = mIsOpen
                    AppLogger.log("remindAdapter -- OnOpenRemind  ")
                    reminds[index].save()
                    DeviceManager.getInstance().updateReminds(listOf(reminds[index]))
                }

            }

        }
        view!!.findViewById<RecyclerView>(R.id.rv_remind).adapter = remindAdapter
        remindAdapter.setOnItemClickListener(ItemClickListener(this))
        cd_add_remind.setOnClickListener(AddRemindClickListener(this))
        iv_back_firm.setOnClickListener(BackClickListener (this))
        // The back button appears only when the "customization_ic" preference is true; the
        // preference defaults to false.
        if (SpHelper["customization_ic", false]) {
            view!!.findViewById<ImageView>(R.id.iv_back_firm).visibility = View.VISIBLE
        }
    }


    /**
     * Only makes sure the presenter exists. The actual loading happens in viewResume or on the
     * alarm event.
     */
    override fun lazyLoadData() {
        if (!this::mPresenter.isInitialized) {
            mPresenter = RemindPresenterImpl()
            mPresenter.attachView(this)
        }
    }


    /**
     * Detaches only a presenter that was created, since reading an unset lateinit field throws.
     * The field keeps the detached instance, so later isInitialized guards will not create another
     * one.
     */
    override fun onDetach() {
        super.onDetach()
        if (this::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The event bus registration made in initView is undone with the view, so events never
        // reach a fragment without one and a recreated view registers again.
        unRegisterEventBus(this)
    }

    /**
     * Runs on the main thread. An "UPDATE_TYPE_ALARM" message reloads the reminds, creating the
     * presenter first if needed; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when(event.type) {
            "UPDATE_TYPE_ALARM" -> {
                if (!this::mPresenter.isInitialized){
                    mPresenter = RemindPresenterImpl()
                    mPresenter.attachView(this)
                }
                mPresenter.loadReminds()
            }
        }
    }

    /**
     * Reminds reload on every resume, but only while the device is connected. Otherwise the state
     * is just logged and the list keeps what it showed before.
     */
    override fun viewResume() {
        AppLogger.log("viewResume  ")
        if (!this::mPresenter.isInitialized){
            initInjector()
        }
        if (this::mPresenter.isInitialized && DeviceManager.getInstance().isConnected()) {
            mPresenter.loadReminds()
            return
        }
        AppLogger.log("设备未连接或未初始化  "+this::mPresenter.isInitialized
                +"   BleDeviceManager.instance.isConnected()  "+DeviceManager.getInstance().isConnected())

    }
    companion object {
        const val DEFAULT_INDEX = 0
    }


}

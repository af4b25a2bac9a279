package com.dradanor.orunningplus.function.pointer

import android.view.View
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.utils.SpHelper
import kotlinx.android.synthetic.main.activity_pointer_first.*

/**
 * First link to a watch with hands: the user sets the hands to 12:00; OK records this watch as set
 * (pointer_hand_watch_dever, so the sync screen goes to the main screen next time) and opens it.
 */
class PointerFirstActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_pointer_first

    override fun initView() {
        btn_pointer_ok.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initInfo() {
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_pointer_ok) {
            SpHelper.put("pointer_hand_watch_dever", UserManager.getInstance().getDeviceInfo().bleAddress)
            startToNewTask(MainActivity::class.java)
        }
    }
}

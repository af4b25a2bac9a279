/*
 * Drives the profile screen under Robolectric and checks what reaches the stored user record.
 * Before each test the Realm store is emptied and one known profile is saved through UserManager,
 * so every screen opens from the same data. Each test fills the form and sets height and weight
 * through picker dialogs, found by walking the dialog's view tree. It then taps save, refreshes
 * UserManager and reads the stored record back.
 */
package com.dradanor.orunningplus.function.main.profile.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.manager.UserManager
import com.dradanor.orunningplus.tap
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The profile screen of the settings list: edits are stored through UserManager on save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OSportApplciation::class)
class UserInfoActivityTest {

    @Before
    fun clearStore() {
        // The wipe comes first and the refresh and save after it, so the profile saved next is the
        // only record the screen can load.
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
        UserManager.getInstance().refresh()
        UserManager.getInstance().saveUserInfo(UserInfo(name = "Ann", height = 170f, weight = 60f), false)
    }

    /**
     * Flattens a view tree depth-first, each parent before its children, so pickers and buttons
     * come out in layout order; a leaf gives a one-item list.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Turns the open picker's wheels to [values] and confirms. */
    private fun pick(vararg values: Int) {
        val content = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)
        // Wheel i gets values[i] in layout order; passing fewer values than there are wheels fails
        // with an index error.
        views(content).filterIsInstance<NumberPicker>().forEachIndexed { i, wheel -> wheel.value = values[i] }
        // The OK button is matched by its localized text; first throws if no button carries that
        // text.
        tap(views(content).filterIsInstance<Button>().first { it.text.toString() == content.context.getString(R.string.ok) })
    }

    @Test
    fun editedProfileIsStoredOnSave() {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("Ann", activity.findViewById<EditText>(R.id.et_user_name).text.toString())

        activity.findViewById<EditText>(R.id.et_user_name).setText("Bea")
        tap(activity.findViewById(R.id.iv_user_female))
        tap(activity.findViewById(R.id.rl_user_height))
        // Wheel values are offsets: 65 on the first wheel and 5 on the second show as 185.5 cm, as
        // the assertion below confirms.
        pick(185 - 120, 5)
        tap(activity.findViewById(R.id.rl_user_weight))
        // 57 on the weight wheel stands for 72 kg, offset by 15, with 0 on the second wheel.
        pick(72 - 15, 0)
        assertEquals("185.5 " + activity.getString(R.string.sport_unit_cm),
            activity.findViewById<android.widget.TextView>(R.id.tv_user_height).text.toString())
        tap(activity.findViewById(R.id.bt_user_save))

        assertTrue(activity.isFinishing)
        // Refreshed before reading, so the values come from the store after the save and not from
        // before it.
        UserManager.getInstance().refresh()
        val stored = UserManager.getInstance().getUserInfo()
        assertEquals("Bea", stored.name)
        // Tapping the female icon stores gender 2.
        assertEquals(2, stored.gender)
        assertEquals(185.5f, stored.height)
        assertEquals(72f, stored.weight)
    }

    @Test
    fun nameOverTwentyCharactersIsRefused() {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_user_name).setText("A".repeat(21))
        tap(activity.findViewById(R.id.rl_user_weight))
        pick(90 - 15, 0)
        tap(activity.findViewById(R.id.bt_user_save))

        // A 21-character name is one over the limit; save shows this message.
        assertEquals(activity.getString(R.string.user_info_chage_message), ShadowToast.getTextOfLatestToast())
        UserManager.getInstance().refresh()
        assertEquals("Ann", UserManager.getInstance().getUserInfo().name)
        // The 90 kg picked on screen is not stored either, so a refused save leaves the whole
        // record as it was.
        assertEquals(60f, UserManager.getInstance().getUserInfo().weight)
    }
}

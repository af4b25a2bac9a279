/*
 * A screen that keeps a list of contacts: it loads saved ContactBean records, adds contacts picked
 * from the phone's contact provider, and lets rows be deleted. New contacts pass through
 * addContact, which enforces a per-device maximum and rejects phone numbers already in the list.
 * The activity changes `contacts` and then notifies the nested ContactAdapter, which draws each
 * row with a name, phone, avatar, checkbox and delete icon. initView also colors the toolbar, the
 * save button, the background and the back icon from the current theme.
 */
package com.dradanor.orunningplus.function.contact

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.dial.utils.DialViewUtils
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ContactBean
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.manager.BasicDevice
import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.manager.DeviceManager
import com.dradanor.orunningplus.utils.AppLogger
import com.dradanor.orunningplus.utils.SpHelper
import com.dradanor.orunningplus.utils.ThemeManager
import com.vicpin.krealmextensions.queryAll
import kotlinx.android.synthetic.main.activity_contact.*

/**
 * @Description: 同步联系人
 */
class ContactActivity : BaseActivity() {
    // Filled in initView with the stored records, grown by addContact and shrunk by the delete
    // listener. The adapter is built on this list, so every change here is followed by an adapter
    // notification.
    var contacts: MutableList<ContactBean> = mutableListOf()
    var adapter: ContactAdapter? = null
    // The default of 10 only lasts until initData replaces it.
    var maxContacts = 10

    companion object {
        /**
         * onActivityResult reads a result as picked contacts only when it carries this request
         * code and RESULT_OK.
         */
        const val PICK_CONTACT_REQUEST = 0
    }

    override fun getLayoutId() = R.layout.activity_contact

    override fun initData() {
        // A BasicDevice always gets 10. Any other device reads the stored limit, which defaults to
        // 0 when the preference is missing; with 0, every addContact call goes to the toast
        // branch.
        maxContacts = if (DeviceManager.getInstance().getCurrentDevice() is BasicDevice) 10 else
            SpHelper.getInt("device_support_contact_number", 0)

    }

    override fun initInfo() {
    }

    override fun initView() {
        initToolbar(getString(R.string.sync_contact), true)
        adapter = ContactAdapter(R.layout.item_sync_contacts, contacts)

        val stored: List<ContactBean> = ContactBean().queryAll()
        AppLogger.log("查询本地数据  $stored")

        contacts.addAll(stored)
        rv_contacts.layoutManager = LinearLayoutManager(this)
        rv_contacts.adapter = adapter
        // `remove` deletes the first element equal to the tapped item, and the whole list is then
        // redrawn rather than just one row.
        adapter?.setOnDeleteClickListener(object : ContactAdapter.OnDeleteListener {
            override fun onDelete(item: ContactBean) {
                contacts.remove(item)
                adapter?.notifyDataSetChanged()
            }
        })
        iv_add.setOnClickListener(AddContactClickListener(this))
        ttv_save.setOnClickListener(SaveClickListener(this))


        // No theming is done unless the theme defines a global text color, even though the branch
        // below mostly reads other fields.
        if (getThemeColor()?.globalTextColor != null) {
            val isLightMode = ThemeManager.getInstance().isLightMode()
            // The toolbar keeps its default look only for the white theme in light mode; other
            // themes get the nav colors.
            if (getThemeColor()?.themeName != "white" || !isLightMode) {
                // An empty or missing color string falls back to white. A malformed string reaches
                // Color.parseColor and throws.
                toolbar_title.setTextColor(if (TextUtils.isEmpty(getThemeColor()?.navTextColor)) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(getThemeColor()?.navTextColor)
                })
                toolbar.setBackgroundColor(if (TextUtils.isEmpty(getThemeColor()?.navBackColor)) {
                    ContextCompat.getColor(this, R.color.white)
                } else {
                    Color.parseColor(getThemeColor()?.navBackColor)
                })
            }
            // Unlike the toolbar, the save button takes the nav text color under every theme,
            // including white in light mode.
            ttv_save.setTextColor(if (TextUtils.isEmpty(getThemeColor()?.navTextColor)) {
                ContextCompat.getColor(this, R.color.white)
            } else {
                Color.parseColor(getThemeColor()?.navTextColor)
            })
            // A gradient needs exactly two colors; any other size uses the first entry as a flat
            // color, and a null or empty list gives white.
            if (getBackGroundColorLists() != null && (getBackGroundColorLists()?.size
                    ?: 0) == 2
            ) {
                // For example, ["#FF0000", "#0000FF"] gives a left-to-right red-to-blue gradient.
                // A blank entry is replaced by white for its side only.
                val colors = intArrayOf(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(0))) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.get(0))
                    },
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.get(1))) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.get(1))
                    }
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                ll_connect_bgk.background = gradientDrawable
            } else {
                // `getOrNull(0)` avoids an index error on an empty list, which then falls back to
                // white.
                ll_connect_bgk.setBackgroundColor(
                    if (TextUtils.isEmpty(getBackGroundColorLists()?.getOrNull(0))) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getBackGroundColorLists()?.getOrNull(0))
                    }
                )
            }
        }

        // The back icon is tinted for every theme except "white", without the light-mode check
        // that the toolbar uses.
        if (getThemeColor()?.navImageColor != null) {
            if (getThemeColor()?.themeName != "white") {
                iv_back.setColorFilter(
                    if (TextUtils.isEmpty(getThemeColor()?.navImageColor)) {
                        ContextCompat.getColor(this, R.color.white)
                    } else {
                        Color.parseColor(getThemeColor()?.navImageColor)
                    }
                )
            }
        }
    }

    override fun onClick(v: View) {
    }


    @SuppressLint("Range")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == PICK_CONTACT_REQUEST) {
            if (data == null) return
            try {
                // The returned URI is queried directly. The getString indices below follow the
                // projection order: 0 is the number, 1 is the display name and 2 is the thumbnail
                // URI.
                if (data.data != null) {
                    val contactUri = data.data
                    val projection = arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
                    )
                    val cursor: Cursor? = contentResolver?.query(
                        contactUri!!,
                        projection, null, null, null
                    )
                    while (cursor!!.moveToNext()) {
                        // The name is kept as the phone has it ("Ann Lee"). A null name or number
                        // throws here and the catch below skips the remaining rows without closing
                        // the cursor.
                        val name: String = cursor.getString(1)
                        // Spaces and hyphens are stripped so that formatted numbers compare equal
                        // in addContact. For example, "138-0013 0000" becomes "13800130000".
                        val phone = cursor.getString(0).replace(" ".toRegex(), "").replace("-".toRegex(), "")
                        // The thumbnail may be null; convert then falls back to a letter avatar.
                        val photo = cursor.getString(2)
                        AppLogger.log("输出number$phone")
                        addContact(ContactBean(name, phone, photo))
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    // The size check runs before the duplicate check, so when the list is full even a duplicate
    // number shows the limit toast. Duplicates are found by exact string equality of contactPhone.
    fun addContact(bean: ContactBean) {
        if (contacts.size < maxContacts) {
            val phone = bean.contactPhone
            for (saved in contacts) {
                if (phone == saved.contactPhone) {
                    return
                }
            }
            contacts.add(bean)
            if (contacts.isNotEmpty()) {
                rv_contacts.removeAllViews()
                // The new item is always at the last index, so only that position is reported as
                // inserted.
                adapter?.notifyItemInserted(contacts.size - 1)
            }
        } else {
            // The "%s" placeholder is replaced literally. With a limit of 10, the message shows
            // "10".
            showToast(getString(R.string.cantact_max_tip).replace("%s", "$maxContacts"))
        }
    }

    // Binds one ContactBean per row. Row deletion is passed to the activity through
    // OnDeleteListener.
    class ContactAdapter(layoutResId: Int, data: List<ContactBean?>) :
        BaseQuickAdapter<ContactBean?, BaseViewHolder>(layoutResId, data) {
        var deleteListener: OnDeleteListener? = null
        var themeColor: DataColorBean? = null
        /**
         * Holds checked flags keyed by adapter position. A missing key reads as unchecked.
         */
        val checkedStates = SparseBooleanArray()


        interface OnDeleteListener {
            fun onDelete(item: ContactBean)
        }

        fun setOnDeleteClickListener(listener: OnDeleteListener?) {
            deleteListener = listener
        }

        override fun convert(holder: BaseViewHolder?, item: ContactBean?) {
            if (item == null) return
            if (holder?.getView<View>(R.id.ckb) != null) {
                val checkBox = holder.getView<View>(R.id.ckb) as CheckBox
                checkBox.setOnClickListener(CheckBoxClickListener(this, item, checkBox))
                // The row's position is kept on the checkbox so that listeners can map the view
                // back to checkedStates.
                checkBox.tag = holder.adapterPosition
                // The change listener is attached before `isChecked` is set, so restoring a state
                // that differs from the recycled view's state also fires this listener.
                checkBox.setOnCheckedChangeListener(CheckChangeListener(this))
                checkBox.isChecked = checkedStates.get(holder.adapterPosition, false)
            }

            holder?.setText(R.id.tv_contact_name, item.contactName)
            holder?.setText(R.id.tv_contact_phone, item.contactPhone)

            // The theme is looked up again on every bind from the "THEME" preference, which
            // defaults to 2.
            themeColor = DataColorRepository.getDataColor(
                SpHelper.getInt("THEME", 2)
            )
            if (themeColor?.globalTextColor != null) {
                holder?.setTextColor(
                    R.id.tv_contact_name, if (TextUtils.isEmpty(
                            themeColor?.globalTextColor
                        )
                    ) {
                        ContextCompat.getColor(mContext, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.globalTextColor)
                    }
                )
                holder?.setTextColor(
                    R.id.tv_contact_phone, if (TextUtils.isEmpty(
                            themeColor?.globalTextColor
                        )
                    ) {
                        ContextCompat.getColor(mContext, R.color.white)
                    } else {
                        Color.parseColor(themeColor?.globalTextColor)
                    }
                )
            }
            val img = holder?.getView<ImageView>(R.id.iv_avatar) as ImageView
            // A non-empty photo URI is loaded directly. my_profile_icon is shown if the load
            // fails.
            if (item.contactPhoto?.isNotEmpty() == true) {

                Glide.with(OSportApplciation.getContext()).load(item.contactPhoto!!)
                    .error(R.mipmap.my_profile_icon).into(img)
            } else {
                if (item.contactName?.isNotEmpty() == true) {
                    // With no photo, the first character of the name is drawn into a generated
                    // bitmap at size 300. For example, "Ann Lee" yields "A". The bitmap is not
                    // written to Glide's disk cache.
                    val contactTextUp = DialViewUtils.textBitmap(
                        300,
                        item.contactName?.substring(0, 1) ?: ""
                    )
                    Glide.with(OSportApplciation.getContext()).load(contactTextUp)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .error(R.mipmap.my_profile_icon).into(img)
                }
            }
            // Each bind sets a new click listener that carries this row's item, so a recycled view
            // never keeps the previous item's delete target.
            if (holder.getView<ImageView>(R.id.iv_rubbish) != null) {
                val delete = holder.getView<View>(R.id.iv_rubbish) as ImageView
                delete.setOnClickListener(RubbishClickListener(this, item))
            }
        }

    }
}

/*
 * Builds a confirm dialog with a title, a message or a text field, an image, a checkbox and two
 * buttons. Chainable setters only store values in fields. refreshView copies those fields into the
 * inflated views, and it runs from onCreate and again after every show(). So values set while the
 * dialog is visible appear only on the next show() or setDiologColor(). Button and checkbox events
 * go to listener interfaces, and the buttons do not dismiss the dialog themselves.
 */
package com.dradanor.orunningplus.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DataColorBean
import com.dradanor.orunningplus.view.them.ThemeTextView

import com.dradanor.orunningplus.manager.DataColorRepository
import com.dradanor.orunningplus.utils.SpHelper

class CommonDialog : Dialog {
    var title: String? = null
        private set
    var message: String? = null
        private set
    private var showCB: CheckBox? = null
    /**
     * The button labels default to strings read from the application context at construction, so a
     * dialog that never calls a text setter still shows these labels.
     */
    var positive: String = OSportApplciation.getContext().resources.getString(R.string.ok)
        private set
    var negtive: String = OSportApplciation.getContext().resources.getString(R.string.button_cancel)
        private set
    private var onClickBottomListener: OnClickBottomListener? = null
    var onCheckBoxListener: OnCheckBoxListener? = null
    /**
     * When true, refreshView hides the negative button and the divider next to it, leaving a
     * single button.
     */
    var isSingle = false
        private set
    private var titleTv: ThemeTextView? = null
    var editText: EditText? = null
        private set
    private var messageTv: ThemeTextView? = null
    private var positiveBn: ThemeTextView? = null
    private var negtiveBn: ThemeTextView? = null
    /**
     * -1 means no image; any other value is passed to setImageResource and the image view is
     * shown.
     */
    var imageResId = -1
        private set
    private var imageIv: ImageView? = null
    private var columnLineView: View? = null
    /**
     * isInput and isShowCB can only be set through the three-argument constructor and stay fixed
     * for the dialog's life.
     */
    private var isInput = false
    private var isShowCB = false
    /**
     * Written into the EditText on every refreshView, so each show() replaces whatever the user
     * typed with this value.
     */
    private var editStr: String = ""
    private var checkBoxStr: String = ""
    var themeColor: DataColorBean? = null

    /**
     * The context is force-unwrapped, so a null context throws at construction.
     */
    constructor(context: Context?) : super(context!!, R.style.CustomDialog)

    constructor(context: Context?, isInput: Boolean, isShowCB: Boolean) : super(context!!, R.style.CustomDialog) {
        this.isInput = isInput
        this.isShowCB = isShowCB
    }

    private fun initEvent() {
        // Listeners are read at click time, so one assigned after onCreate is still used; with
        // none set, clicks do nothing.
        positiveBn!!.setOnClickListener { onClickBottomListener?.onOkClick() }
        negtiveBn!!.setOnClickListener { onClickBottomListener?.onCancelClick() }
        showCB?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckBoxListener?.onCheckBoxEnable(isChecked)
        }
    }

    private fun initView() {
        // Needs setContentView to have run first; each cast throws if the view under that id has
        // another type.
        negtiveBn = findViewById<View>(R.id.negtive) as ThemeTextView
        positiveBn = findViewById<View>(R.id.positive) as ThemeTextView
        titleTv = findViewById<View>(R.id.title) as ThemeTextView
        messageTv = findViewById<View>(R.id.message) as ThemeTextView
        editText = findViewById<View>(R.id.et_text) as EditText
        imageIv = findViewById<View>(R.id.image) as ImageView
        showCB = findViewById<View>(R.id.cb_show) as CheckBox
        columnLineView = findViewById<View>(R.id.column_line)
    }

    private fun refreshView() {
        // An empty or null title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTv!!.text = title
            titleTv!!.visibility = View.VISIBLE
        } else {
            titleTv!!.visibility = View.GONE
        }

        // An empty message keeps the text the view already has, but the view is still shown unless
        // isInput is true.
        if (!TextUtils.isEmpty(message)) {
            messageTv!!.text = message
        }


        if (isInput) {
            editText!!.visibility = View.VISIBLE
            editText!!.setText(editStr)
            messageTv!!.visibility = View.GONE
        } else {
            editText!!.visibility = View.GONE
            messageTv!!.visibility = View.VISIBLE
        }


        // Runs only when the theme has a navImageColor, yet the colour applied is globalTextColor.
        // Empty or null gives white; otherwise Color.parseColor is used, so "#FF0000" gives opaque
        // red and an unparsable string throws IllegalArgumentException.
        if (themeColor?.navImageColor != null) {
            messageTv?.setTextColor(
                when (val text = themeColor?.globalTextColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )
            editText?.setTextColor(
                when (val text = themeColor?.globalTextColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )

            titleTv?.setTextColor(
                when (val text = themeColor?.globalTextColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )
            negtiveBn?.setTextColor(
                when (val text = themeColor?.globalTextColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )
            positiveBn?.setTextColor(
                when (val text = themeColor?.globalTextColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )
        }

        if (isShowCB) {
            showCB?.visibility = View.VISIBLE
            // An empty checkBoxStr keeps the checkbox label from the layout.
            if (checkBoxStr.isNotEmpty()) {
                showCB?.text = checkBoxStr
            }
        } else {
            showCB?.visibility = View.GONE
        }

        // An empty label keeps the layout's button text rather than clearing it.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn!!.text = positive
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn!!.text = negtive
        }

        if (imageResId != -1) {
            imageIv!!.setImageResource(imageResId)
            imageIv!!.visibility = View.VISIBLE
        } else {
            imageIv!!.visibility = View.GONE
        }


        if (isSingle) {
            columnLineView!!.visibility = View.GONE
            negtiveBn!!.visibility = View.GONE
        } else {
            negtiveBn!!.visibility = View.VISIBLE
            columnLineView!!.visibility = View.VISIBLE
        }
    }


    fun ColorData() {
        // Reads the theme number stored under "THEME", passing 2 as the fallback argument, and
        // sets themeColor to whatever colour set the repository returns for it.
        val curColor = SpHelper.getInt("THEME", 2)
        themeColor = DataColorRepository.getDataColor(curColor)
    }

    override fun dismiss() {
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_layout)
        // Touching outside the dialog does not close it; only code or the back key can.
        setCanceledOnTouchOutside(false)
        // Views must be found before refreshView and initEvent dereference them with !!.
        initView()
        refreshView()
        initEvent()
        // ColorData runs after refreshView here, so the theme text colours loaded now are applied
        // by the refreshView that show() runs next.
        ColorData()
        if (themeColor?.globalTextColor != null) {
            // Recolours the background drawable of this dialog's own layout
            val cardView = findViewById<View>(R.id.ll_dialog_bgk)
            // The background is recoloured from homeCellBackColor (white when empty or null),
            // although the check above tests globalTextColor.
            var mDrawableBg: GradientDrawable = cardView?.background as GradientDrawable
            mDrawableBg.setColor(
                when (val text = themeColor?.homeCellBackColor) {
                    "", null -> ContextCompat.getColor(context, R.color.white)
                    else -> Color.parseColor(text)
                }
            )

        }
    }

    /**
     * Before onCreate the views are null and these calls do nothing. Afterwards, a later
     * refreshView may overwrite the colour when the theme has a navImageColor.
     */
    fun setTitleColor(color: Int) {
        if (titleTv != null) {
            titleTv!!.setTextColor(color)
        }
    }

    fun setPositiveTextColor(color: Int) {
        if (positiveBn != null) {
            positiveBn!!.setTextColor(color)
        }
    }

    fun setNegtiveTextColor(color: Int) {
        if (negtiveBn != null) {
            negtiveBn!!.setTextColor(color)
        }
    }

    /** Takes the colours of the saved theme: applied now when the views exist, else at show(). */
    fun setDiologColor(): CommonDialog {
        ColorData()
        // A non-null titleTv shows that onCreate has already found the views.
        if (titleTv != null) refreshView()
        return this
    }

    /**
     * Only used when isInput is true, and only from the next refreshView.
     */
    fun setText(string: String) {
        editStr = string
    }

    fun setCheckBoxText(string: String) {
        checkBoxStr = string
    }

    interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        fun onOkClick()

        /**
         * 点击取消按钮事件
         */
        fun onCancelClick()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnCheckBoxListener {
        /**
         * 是否被选中
         */
        fun onCheckBoxEnable(isEnable: Boolean)
    }

    /**
     * On the first call super.show() triggers onCreate, so this refreshView runs with the theme
     * data already loaded.
     */
    override fun show() {
        super.show()
        refreshView()
    }

    fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener?): CommonDialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    fun setNegtiveText(message: String): CommonDialog {
        negtive = message
        return this
    }

    fun setPositiveText(message: String): CommonDialog {
        positive = message
        return this
    }

    fun setImageResId(imageResId: Int): CommonDialog {
        this.imageResId = imageResId
        return this
    }

    fun setTitle(title: String?): CommonDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String?): CommonDialog {
        this.message = message
        return this
    }

    fun setPositive(positive: String): CommonDialog {
        this.positive = positive
        return this
    }

    /**
     * Writes the same field as setNegtiveText, so whichever of the two runs last wins.
     */
    fun setNegtive(negtive: String): CommonDialog {
        this.negtive = negtive
        return this
    }

    fun setSingle(isSingle: Boolean): CommonDialog {
        this.isSingle = isSingle
        return this
    }

    fun setOnonCheckBoxListener(onCheckBoxListener: OnCheckBoxListener?): CommonDialog {
        this.onCheckBoxListener = onCheckBoxListener
        return this
    }
}

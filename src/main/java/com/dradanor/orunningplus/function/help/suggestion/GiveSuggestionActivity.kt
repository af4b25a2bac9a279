/*
 * Shows the suggestion feedback screen: the layout comes from getLayoutId, initView titles the
 * toolbar and passes clicks on cd_submit to a SubmitClickListener built with this activity, and
 * the other hooks do nothing.
 */
package com.dradanor.orunningplus.function.help.suggestion

import android.view.View
import com.dradanor.orunningplus.function.help.suggestion.SubmitClickListener
import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_give_suggestion.*

/**
 * 意见反馈页面
 */
class GiveSuggestionActivity : BaseActivity(){
    override fun initView() {
        val toobarText=getString(R.string.give_suggestion)
        initToolbar(toobarText,true)
        cd_submit.setOnClickListener(SubmitClickListener(this))
    }

    override fun onClick(v: View) {
    }


    override fun initData() {

    }
    override fun initInfo() {

    }
    override fun getLayoutId()= R.layout.activity_give_suggestion

}

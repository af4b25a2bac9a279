/*
 * Screen that shows its layout under a titled toolbar with a back option and hands its work to a
 * StencilPresenterImpl.
 */
package com.dradanor.orunningplus.function.stencil

import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import com.dradanor.orunningplus.function.stencil.PresenterContract
import com.dradanor.orunningplus.function.stencil.StencilPresenter
import com.dradanor.orunningplus.function.stencil.StencilPresenterImpl

class StencilActivity : BaseActivity(), PresenterContract {

    /**
     * Assigned only in initView, so any use before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: StencilPresenter
    override fun getLayoutId() = R.layout.activity_stencil
    override fun initData() {
        // Relies on initView having already created mPresenter.
        mPresenter.start()
    }

    override fun attachPresenter(p: StencilPresenter) {
    }

    override fun initInfo() {
    }


    override fun initView() {
        mPresenter = StencilPresenterImpl(this)
        initToolbar(getString(R.string.main_clock_face), true)
    }

    override fun onClick(v: View) {
    }


}

package com.dradanor.orunningplus.function.stencil

import android.view.View

import com.dradanor.gojiactive.R
import com.dradanor.orunningplus.base.BaseActivity

import g.t.b.m.l0.PresenterContract
import g.t.b.m.l0.StencilPresenter
import g.t.b.m.l0.StencilPresenterImpl

class StencilActivity : BaseActivity(), PresenterContract {

    lateinit var mPresenter: StencilPresenter
    override fun getLayoutId() = R.layout.activity_stencil
    override fun initData() {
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

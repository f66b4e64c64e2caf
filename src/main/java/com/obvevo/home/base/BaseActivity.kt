/*
 * Template for activities. onCreate sets the subclass's layout, then calls initView with the saved
 * state and then initData, so the views exist before either runs.
 */
package com.obvevo.home.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}

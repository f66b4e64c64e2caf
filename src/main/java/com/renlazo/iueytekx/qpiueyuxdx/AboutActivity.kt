/*
 * initView pads the title bar below the status bar and fills in the app label and the installed
 * version name with a V prefix, so versionName 1.2.0 shows as V 1.2.0. initData makes back finish
 * the screen.
 */
package com.renlazo.iueytekx.qpiueyuxdx

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.utils.LayoutUtils
import com.nvueegxsd.mkslxmjxs.AppInfo
import com.obvevo.home.base.BaseActivity
import com.yn.wallpaper.cheese.R

/** The app's name and version. */
class AboutActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.settings_about

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.settings_about_bar))
        // loadLabel resolves the manifest label, which may be a string resource.
        findViewById<TextView>(R.id.settings_about_name).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.settings_about_version).text = "V ${AppInfo.getAppVersionName()}"
    }

    override fun initData() {
        findViewById<TextView>(R.id.settings_about_back).setOnClickListener { finish() }
    }
}

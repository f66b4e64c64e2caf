package com.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object LayoutUtils {

    /**
     * Adds the status bar height to the view's top padding, for layouts drawn under the status bar.
     */
    @JvmStatic
    fun setPaddingSmart(context: Context, view: View) {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Transparent status bar with dark (dark = true) or light icons and text.
     */
    @JvmStatic
    @JvmOverloads
    fun darkMode(activity: Activity, dark: Boolean = true) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(dark).init()
    }
}

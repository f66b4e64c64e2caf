package com.widget.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R

/**
 * Tells why the storage permission is asked while the system request is showing; the caller
 * dismisses it.
 */
class PermissionDialog(context: Context, type: Int) : BaseDialog(context) {

    override fun getContentViewId(): Int = R.layout.dialog_permission

    override fun init() {
        findViewById<View>(R.id.permission_buttons).visibility = View.GONE
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.85f
}

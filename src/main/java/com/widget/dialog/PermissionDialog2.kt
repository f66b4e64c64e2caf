/*
 * Uses the shared permission layout with the texts the layout already gives, and a listener that
 * has only sure(), so cancel tells no one. In the permission flow test, confirming here leads on
 * to PermissionDialog and the system request, or to the all-files settings screen on API 30 to 32.
 */
package com.widget.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R

/**
 * Explains the storage permission before it is asked; 去开启 closes it and calls sure(), 取消 only
 * closes it.
 */
class PermissionDialog2(context: Context, type: Int) : BaseDialog(context) {

    private var listener: OnSelectQuitListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_permission

    override fun init() {
        findViewById<TextView>(R.id.permission_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.permission_sure).setOnClickListener {
            dismiss()
            listener?.sure()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.85f

    interface OnSelectQuitListener {
        fun sure()
    }
}

/*
 * Builds the refused-permission dialog on the shared permission layout, setting its message and
 * both button labels in init, and forwards the two taps to an optional OnSelectQuitListener. Each
 * button dismisses before it calls the listener, so the listener runs with this dialog already
 * closed. With no listener set, a tap only closes the dialog.
 */
package com.widget.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R

/**
 * Shown after the permission was refused: 去设置 calls sure(), 关闭 calls closeTop(); both close
 * this dialog.
 */
class PermissionDeniedDialog(context: Context, type: Int) : BaseDialog(context) {

    private var listener: OnSelectQuitListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_permission

    override fun init() {
        // The layout is shared with PermissionDialog and PermissionDialog2, and only this dialog
        // sets the message and labels in code.
        findViewById<TextView>(R.id.permission_text).setText(R.string.permission_denied_text)
        val close = findViewById<TextView>(R.id.permission_cancel)
        close.setText(R.string.permission_close)
        close.setOnClickListener {
            dismiss()
            listener?.closeTop()
        }
        val sure = findViewById<TextView>(R.id.permission_sure)
        sure.setText(R.string.permission_to_settings)
        sure.setOnClickListener {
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
        fun closeTop()
        fun sure()
    }
}

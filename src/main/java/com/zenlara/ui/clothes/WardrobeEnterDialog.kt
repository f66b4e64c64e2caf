/*
 * Shows the add-clothes choice as a full-width sheet at the bottom of the window and forwards
 * capture or import to an optional listener.
 */
package com.zenlara.ui.clothes

import android.animation.AnimatorSet
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R

/** The add-clothes choice: take a picture or import pictures; each closes the dialog. */
class WardrobeEnterDialog(context: Context) : BaseDialog(context) {
    private var onClickListener: OnClickListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_wardrobe_enter

    override fun init() {
        window?.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tv_wardrobe_enter_capture).setOnClickListener {
            // Dismiss comes first, so the listener can show the next dialog without this one still
            // on screen. In the flow test, the next dialog is PermissionDialog2.
            dismiss()
            onClickListener?.capture()
        }
        findViewById<TextView>(R.id.tv_wardrobe_enter_import).setOnClickListener {
            dismiss()
            onClickListener?.`import`()
        }
        // Cancel only closes the dialog and tells the listener nothing.
        findViewById<TextView>(R.id.tv_wardrobe_enter_cancel).setOnClickListener { dismiss() }
    }

    fun setOnDeleteListener(listener: OnClickListener) {
        onClickListener = listener
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 1f

    interface OnClickListener {
        fun capture()
        fun `import`()
    }
}

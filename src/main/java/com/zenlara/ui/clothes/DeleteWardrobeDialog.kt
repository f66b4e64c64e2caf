/*
 * Confirms a wardrobe deletion on the shared dialog base, at 80% of the width and with no
 * animations.
 */
package com.zenlara.ui.clothes

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R

/** Asks before an item leaves the wardrobe; confirming hands over to the listener. */
class DeleteWardrobeDialog(context: Context) : BaseDialog(context) {
    /**
     * This stays null until setOnDeleteListener is called; until then, confirm does nothing at
     * all.
     */
    private var onClickListener: OnClickListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_delete_wardrobe

    override fun init() {
        findViewById<TextView>(R.id.tv_delete_wardrobe_sure).setOnClickListener {
            // Unlike cancel, confirm does not dismiss, so the dialog stays open until the listener
            // or other code closes it.
            onClickListener?.delete()
        }
        findViewById<TextView>(R.id.tv_delete_wardrobe_cancel).setOnClickListener { dismiss() }
    }

    fun setOnDeleteListener(listener: OnClickListener) {
        onClickListener = listener
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnClickListener {
        fun delete()
    }
}

/*
 * Base for the app's dialogs. onCreate drops the title, sets the subclass's layout, makes the
 * window background transparent, sizes the window to a share of the screen width at content
 * height, and then calls init. onStart and dismiss start the subclass's enter and exit animations
 * when they are not null.
 */
package com.base.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * Dialog whose content, width (share of the screen width) and enter/exit animations come from the
 * subclass.
 */
abstract class BaseDialog(private val baseContext: Context) : Dialog(baseContext) {

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun setWidthScale(): Float

    /**
     * Returns the context given to the constructor.
     */
    fun getMcontext(): Context = baseContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a 1080 px wide screen with scale 0.8 gives a window 864 px wide.
        val width = (baseContext.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        setExitAnim()?.start()
        super.dismiss()
    }
}

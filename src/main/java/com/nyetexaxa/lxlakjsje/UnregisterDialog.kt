/*
 * An 80%-wide dialog with no animations. init chooses the message and the agree-button text by
 * type, both buttons dismiss the dialog, and agree then calls the listener set through
 * setSurekListen, if there is one.
 */
package com.nyetexaxa.lxlakjsje

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.common.ext.click
import com.yn.wallpaper.cheese.R

/**
 * Unregister confirmation. Type 0 is the first step (what unregistering removes), type 1 the
 * final one; only agreeing notifies the listener.
 */
class UnregisterDialog(context: Context, private val type: Int) : BaseDialog(context) {
    /**
     * Null until setSurekListen is called. Agreeing with no listener set only closes the dialog.
     */
    private var onClickListen: OnClickListen? = null

    override fun getContentViewId(): Int = R.layout.settings_dialog_unregister

    override fun init() {
        // Any type other than 0 shows the final-step message and the sure label on the agree
        // button.
        findViewById<TextView>(R.id.settings_unregister_content).setText(
            if (type == 0) R.string.settings_unregister_first else R.string.settings_unregister_second
        )
        findViewById<TextView>(R.id.settings_unregister_agree).setText(
            if (type == 0) R.string.settings_unregister_next else R.string.settings_unregister_sure
        )
        // Dismisses first, so a listener that opens the next step's dialog does so after this one
        // has closed.
        findViewById<TextView>(R.id.settings_unregister_agree).click {
            dismiss()
            onClickListen?.onClickAgree()
        }
        findViewById<TextView>(R.id.settings_unregister_cancel).click {
            dismiss()
        }
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnClickListen {
        fun onClickAgree()
    }
}

/*
 * An 80%-wide dialog with no animations. Both buttons dismiss it, and confirm then calls the
 * listener set through setSureListen, if there is one.
 */
package com.nyetexaxa.lxlakjsje

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.common.ext.click
import com.yn.wallpaper.cheese.R

/** Asks whether to revoke the agreement; only confirming notifies the listener. */
class DeleteUserDialog(context: Context) : BaseDialog(context) {
    /**
     * Null until setSureListen is called. Confirming with no listener set only closes the dialog.
     */
    private var onClickListen: OnClickListen? = null

    override fun getContentViewId(): Int = R.layout.settings_dialog_delete_user

    override fun init() {
        findViewById<TextView>(R.id.settings_delete_sure).click {
            // The dialog is dismissed before the listener runs.
            dismiss()
            onClickListen?.onClickSure()
        }
        findViewById<TextView>(R.id.settings_delete_cancel).click {
            dismiss()
        }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnClickListen {
        fun onClickSure()
    }
}

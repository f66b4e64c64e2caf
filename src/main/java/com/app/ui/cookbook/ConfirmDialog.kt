/*
 * Shows a confirmation dialog with an agree button, a cancel button and a FrameLayout filled by
 * loadGGNative. The caller registers an OnClickListen through setOnClickAgree before the user
 * taps, and only the agree button reaches it.
 */
package com.app.ui.cookbook

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.yn.wallpaper.cheese.R
import com.common.ext.click
import com.common.ext.loadGGNative

class ConfirmDialog(private val mContext: Context) : BaseDialog(mContext) {
    var onClickListen: OnClickListen? = null

    override fun getContentViewId(): Int {
        return R.layout.zdrycw_wnst_romrxzt
    }

    /**
     * The cast to Activity in this method means the dialog must be built with an Activity context,
     * or init throws ClassCastException.
     */
    override fun init() {
        findViewById<TextView>(R.id.tonfzrm).click {
            // With no listener set, only the callback is skipped and the dialog still closes.
            if (onClickListen != null) onClickListen!!.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.ialwqp_dblfy).click {
            dismiss()
        }
        (mContext as Activity).loadGGNative(findViewById<FrameLayout>(R.id.wmbi), 1)
    }


    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickAgree()

    }
}

package com.nyetexaxa.lxlakjsje

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.base.dialog.BaseDialog
import com.common.ext.click
import com.yn.wallpaper.cheese.R

/**
 * A newer version: its number and notes. Update opens the download address in the browser. When
 * [mustUpdate] the dialog has no close button and back or a tap outside doesn't put it away.
 */
class VersionDialog(
    context: Context,
    private val version: String,
    private val body: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getContentViewId(): Int = R.layout.settings_dialog_version

    override fun init() {
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.settings_version_title).text =
            getMcontext().getString(R.string.settings_version_new, version)
        findViewById<TextView>(R.id.settings_version_body).text = body
        val close = findViewById<TextView>(R.id.settings_version_close)
        close.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        close.click {
            dismiss()
        }
        findViewById<TextView>(R.id.settings_version_update).click {
            getMcontext().startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            if (!mustUpdate) dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}

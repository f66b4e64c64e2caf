/*
 * A plain Dialog that fills the window with the splash-ad layout and reports two moments to an
 * optional listener: right after each show() and on a tap of the skip view.
 */
package com.yn.wallpaper.cheese.ui.splash

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.yn.wallpaper.cheese.R

/**
 * Full-screen cover for the opening ad: once shown it asks for the ad (onShowAd); 跳过 closes it
 * and calls onSkip.
 */
class SplashAdDialog(activity: Activity) : Dialog(activity) {

    private var listener: SplashAdListener? = null

    fun setAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate and setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_splash_ad)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back and outside taps do nothing, so skip is the only way this dialog closes itself.
        setCancelable(false)
        findViewById<TextView>(R.id.splash_ad_skip).setOnClickListener {
            dismiss()
            listener?.onSkip()
        }
    }

    override fun show() {
        super.show()
        // This runs after super.show, so the cover is on screen when the ad is asked for. A
        // listener set after show misses this call.
        listener?.onShowAd()
    }

    interface SplashAdListener {
        fun onShowAd()
        fun onSkip()
    }
}

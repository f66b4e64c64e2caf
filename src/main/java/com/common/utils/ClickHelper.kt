package com.common.utils

import android.os.SystemClock
import android.view.View

object ClickHelper {

    private const val INTERVAL = 500L

    /**
     * Runs the event on a tap, ignoring a further tap on the same view within 500 ms.
     */
    @JvmStatic
    fun doubleClick(view: View, event: OnEvent) {
        var lastTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastTime != 0L && now - lastTime < INTERVAL) {
                return@setOnClickListener
            }
            lastTime = now
            event.onEventClick()
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}

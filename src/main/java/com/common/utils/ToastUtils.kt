/*
 * Shows short or long toasts with the application context, so a caller needs no activity.
 */
package com.common.utils

import android.widget.Toast
import com.base.app.AppContextHolder

object ToastUtils {

    @JvmStatic
    fun showShort(text: String) {
        Toast.makeText(AppContextHolder.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLong(text: String) {
        Toast.makeText(AppContextHolder.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}

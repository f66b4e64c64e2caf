// Stand-in for LogUtils of the AndroidAutoSize library (not served): debug log through android.util.Log.
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {
    private const val TAG = "AndroidAutoSize"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}

/*
 * Process-wide application context, set in App.onCreate and read by the utility objects.
 */
package com.base.app

import android.annotation.SuppressLint
import android.content.Context

object AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    lateinit var CONTEXT: Context
}

/*
 * Reports connectivity through ConnectivityManager.activeNetworkInfo, read from the shared
 * application context.
 */
package com.common.utils

import android.content.Context
import android.net.ConnectivityManager
import com.base.app.AppContextHolder

/**
 * True when the active network is connected.
 */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val cm = AppContextHolder.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the value is null, which is not equal to true, so the result is
    // false.
    return cm.activeNetworkInfo?.isConnected == true
}

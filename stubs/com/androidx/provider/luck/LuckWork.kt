// Stand-in for LuckWork of the ad SDK (not available): switched off, loads and shows no ad and
// calls no callback.
package com.androidx.provider.luck

import android.app.Activity
import android.view.ViewGroup
import com.androidx.provider.callback.ResourceCallback

object LuckWork {

    @JvmStatic
    fun loadN(activity: Activity, entry: Any?, container: ViewGroup, show: Boolean, type: Int) {
    }

    @JvmStatic
    fun loadV(activity: Activity, entry: Any?, show: Boolean, callback: ResourceCallback) {
    }
}

/*
 * Application start: publishes itself as the shared context, then registers with
 * PlateInsideActivityUtil.
 */
package com.base.app

import android.app.Application
import com.androidx.utils.PlateInsideActivityUtil

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.CONTEXT = this
        PlateInsideActivityUtil.getInstance().register(this)
    }
}

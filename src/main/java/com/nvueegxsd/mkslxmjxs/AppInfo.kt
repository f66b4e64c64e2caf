package com.nvueegxsd.mkslxmjxs

import com.base.app.AppContextHolder

object AppInfo {

    /** The versionName of the installed app (from its manifest). */
    fun getAppVersionName(): String {
        val context = AppContextHolder.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

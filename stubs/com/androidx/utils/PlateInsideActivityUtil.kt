// Stand-in for PlateInsideActivityUtil of the ad SDK's utils (not available): keeps the app's
// open activities (through Application.ActivityLifecycleCallbacks, once register(app) ran) and
// closes them all on popAllActivity().
package com.androidx.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

class PlateInsideActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = PlateInsideActivityUtil()

        @JvmStatic
        fun getInstance(): PlateInsideActivityUtil = instance
    }

    private val activities = ArrayList<Activity>()

    /** The Application class calls this in onCreate(). */
    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /** Finishes every open activity of the app, newest first. */
    fun popAllActivity() {
        for (activity in activities.reversed()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

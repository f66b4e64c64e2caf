package com.obvevo.home

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs everything posted to the main looper so far. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Creates the content providers the manifest declares (PicassoProvider among them), as Android
 * does when the app's process starts; Robolectric would make them only on first resolver use.
 */
fun installManifestProviders() {
    val context = RuntimeEnvironment.getApplication()
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    info.providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** The launcher's intent for the app, as the home screen builds it from the manifest. */
fun launcherIntent(): Intent {
    val context = RuntimeEnvironment.getApplication()
    return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
}

/**
 * Starts the app as the launcher does, follows the splash screen's intent to HomeActivity and
 * brings that up with the main looper idle; the controller drives its lifecycle further.
 */
fun startHomeController(): ActivityController<HomeActivity> {
    installManifestProviders()
    val launch = launcherIntent()
    @Suppress("UNCHECKED_CAST")
    val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
    val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, next.component!!.className)
    val controller = Robolectric.buildActivity(HomeActivity::class.java, next).setup()
    idleMain()
    return controller
}

/** HomeActivity as the app's start shows it (see startHomeController). */
fun startHome(): HomeActivity = startHomeController().get()

/** Taps one of the bottom tabs (R.id.dffvarn, ccrcb_xnbxgi, nmohiap, nnwm) and idles. */
fun HomeActivity.openTab(tabLayoutId: Int) {
    assertTrue(findViewById<View>(tabLayoutId).performClick())
    idleMain()
}

/** Taps [view], then idles past ClickHelper's 500 ms guard so the next tap counts. */
fun tap(view: View) {
    assertTrue(view.performClick())
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
}

/*
 * Robolectric tests of checkPermisssion's storage flow on HomeActivity. The flow explains with
 * PermissionDialog2 and shows PermissionDialog while the system request is open. It then runs the
 * action, shows PermissionDeniedDialog, or on API 30 to 32 sends the user to all-files access. ran
 * counts how often the action passed to checkPermisssion has run, and setUp starts a fresh home
 * activity for each test.
 */
package com.common.ext

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import com.obvevo.home.HomeActivity
import com.obvevo.home.idleMain
import com.obvevo.home.openTab
import com.obvevo.home.tap
import com.obvevo.home.startHome
import com.widget.dialog.PermissionDeniedDialog
import com.widget.dialog.PermissionDialog
import com.widget.dialog.PermissionDialog2
import com.yn.wallpaper.cheese.R
import com.zenlara.ui.clothes.ChoosePicActivity
import com.zenlara.ui.clothes.WardrobeEnterDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** checkPermisssion as the wallpaper and wardrobe screens call it: storage permissions, type 2. */
@RunWith(RobolectricTestRunner::class)
class PermissionFlowTest {

    private lateinit var home: HomeActivity
    private var ran = 0

    @Before
    fun setUp() {
        home = startHome()
    }

    private fun ask() {
        home.checkPermisssion(permissionExternal, 2) { ran++ }
        // Idling lets the dialogs and any request started by the call be in place before the
        // asserts.
        idleMain()
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    private fun tap(dialog: Dialog, id: Int) {
        assertTrue(dialog.findViewById<View>(id).performClick())
        idleMain()
    }

    /** The system's answer to the permission request the activity started. */
    private fun answer(granted: Boolean) {
        // Robolectric records the permission request as an activity started for result. The same
        // intent is also the next started activity, which this assert consumes.
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(request, shadowOf(home).nextStartedActivity)
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Granting in the shadow application makes later checks see the permission, so a second
        // ask skips all dialogs.
        if (granted) shadowOf(home.application).grantPermissions(*names)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val reply = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result })
        // Delivers the reply as the result of that request, as the system would after the user's
        // choice.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, reply)
        idleMain()
    }

    /** Asks until the system request shows, past PermissionDialog2. */
    private fun askToSystem(): Dialog {
        val before = shadowOf(home).lastRequestedPermission
        ask()
        val explain = latest()
        assertTrue(explain is PermissionDialog2 && explain.isShowing)
        // No system request has been made yet, because the explain dialog has to be confirmed
        // first.
        assertSame(before, shadowOf(home).lastRequestedPermission)
        tap(explain, R.id.permission_sure)
        val waiting = latest()
        // Confirming swaps dialogs: PermissionDialog2 closes, and PermissionDialog stays up while
        // the system request is open.
        assertTrue(waiting is PermissionDialog && waiting.isShowing && !explain.isShowing)
        return waiting
    }

    @Test
    fun api33AndUpAsksMediaSetAfterPermissionDialog2AndRunsOnceGranted() {
        val waiting = askToSystem()
        // Only what the system can grant on API 33+: READ_EXTERNAL_STORAGE never is.
        assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(home).lastRequestedPermission.requestedPermissions)
        assertEquals(0, ran)
        answer(true)
        assertEquals(1, ran)
        // The waiting dialog is closed once the answer arrives.
        assertFalse(waiting.isShowing)

        // Once granted, the action runs at once with no dialog.
        val shown = ShadowDialog.getShownDialogs().size
        ask()
        assertEquals(2, ran)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun refusedShowsDeniedDialogWhoseButtonOpensAppSettingsAndWhoseCloseClosesBoth() {
        var waiting = askToSystem()
        answer(false)
        var denied = latest()
        assertTrue(denied is PermissionDeniedDialog && denied.isShowing)
        tap(denied, R.id.permission_sure)
        // Confirming the denied dialog opens this app's details page in system settings.
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + home.packageName, settings.dataString)
        // Both the denied dialog and the waiting dialog are closed.
        assertFalse(denied.isShowing || waiting.isShowing)

        waiting = askToSystem()
        answer(false)
        denied = latest()
        tap(denied, R.id.permission_cancel)
        assertFalse(denied.isShowing || waiting.isShowing)
        // Closing starts no activity, and the action ran in neither round.
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(0, ran)
    }

    @Test
    fun api30To32SendsToAllFilesAccessAndTheWardrobeImportGoesOnOnlyWithAccess() {
        val appOps = home.getSystemService(AppOpsManager::class.java)
        fun access(mode: Int) = shadowOf(appOps).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, home.applicationInfo.uid, home.packageName, mode
        )
        // Environment checks the app's access on the first external storage dir.
        ShadowEnvironment.addExternalDir("storage")
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to 32 and put back in finally, so other tests keep the runner's level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            // The flow starts without all-files access.
            access(AppOpsManager.MODE_ERRORED)
            home.openTab(R.id.ccrcb_xnbxgi)
            // aieu_hnukzs opens WardrobeEnterDialog on the wardrobe tab, and import there leads to
            // PermissionDialog2.
            tap(home.findViewById(R.id.aieu_hnukzs))
            tap((latest() as WardrobeEnterDialog).findViewById(R.id.tv_wardrobe_enter_import))
            tap(latest() as PermissionDialog2, R.id.permission_sure)
            val forResult = shadowOf(home).nextStartedActivityForResult
            // On API 32, confirming goes to the all-files access settings screen with its request
            // code, not to a runtime request.
            assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", forResult.intent.action)
            assertEquals(manageExternalStorageRequestCode, forResult.requestCode)
            assertNull(shadowOf(home).lastRequestedPermission)
            // Clearing makes the later nextStartedActivity checks see only activities started
            // after this point.
            shadowOf(home).clearNextStartedActivities()

            shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null)
            idleMain()
            // A cancelled return without access shows a toast and starts nothing.
            assertEquals("无法使用文件权限", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(home).nextStartedActivity)

            access(AppOpsManager.MODE_ALLOWED)
            // With access now allowed, the returned result lets the import go on to
            // ChoosePicActivity.
            shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, null)
            idleMain()
            assertEquals(ChoosePicActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
            ask()
            // With access in place, the action runs at once.
            assertEquals(1, ran)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}

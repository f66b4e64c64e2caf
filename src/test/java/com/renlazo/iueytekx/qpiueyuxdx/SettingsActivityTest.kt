/*
 * Exercises SettingsActivity and the screens and dialogs it opens, reaching it from the app's real
 * start through the wallpaper tab's settings button. A ConfigServer is started by the tests that
 * need network answers, is given its answers with put, and is shut down after every test; it also
 * records config requests and feedback. The looper runs in PAUSED mode, so posted and delayed work
 * runs only when a test idles the main looper. That lets tests step past ClickHelper's 500 ms
 * guard and through the three second sign-out delay. home is kept so the sign-out checks can see
 * it finish too.
 */
package com.renlazo.iueytekx.qpiueyuxdx

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.main.web.WebPageActivity
import com.common.utils.SpHelper
import com.jwjxaexd.pleieuxsd.server.ConfigServer
import com.nyetexaxa.lxlakjsje.DeleteUserDialog
import com.nyetexaxa.lxlakjsje.UnregisterDialog
import com.nyetexaxa.lxlakjsje.VersionDialog
import com.obvevo.home.HomeActivity
import com.obvevo.home.idleMain
import com.obvevo.home.startHome
import com.yn.wallpaper.cheese.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server.
     */
    private val server = ConfigServer()
    /**
     * Set by openSettings; assertSignedOutAfterThreeSeconds reads it, so it can only run after
     * openSettings.
     */
    private lateinit var home: HomeActivity

    @After
    fun stop() = server.shutdown()

    /** From the app's start: the wallpaper tab's settings button opens SettingsActivity. */
    private fun openSettings(): SettingsActivity {
        home = startHome()
        assertTrue(home.findViewById<View>(R.id.uabd).performClick())
        // Robolectric records started intents without launching them, so the intent is taken from
        // home and built into the activity here.
        return Robolectric.buildActivity(SettingsActivity::class.java, next(home, SettingsActivity::class.java))
            .setup().get().also { idleMain() }
    }

    /**
     * Takes the next started intent and fails if there is none or if it targets another class.
     */
    private fun next(from: Activity, cls: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    /** Taps a row (past ClickHelper's 500 ms guard) and idles. */
    private fun Activity.tap(id: Int) {
        // Idling 600 ms before the tap lets it pass the guard even right after an earlier tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(findViewById<View>(id).performClick())
        idleMain()
    }

    /** Lets the request reach the server replacement and its answer come back to the main thread. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds, polled every 20 ms; each round idles the main looper so
        // that callbacks posted from network threads run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idleMain()
        }
        // The condition is checked again after the loop, so a timeout fails with a message instead
        // of passing silently.
        assertTrue("timed out", done())
    }

    /**
     * Reads versionName from the package manager, the same source the screens are checked against.
     */
    private fun versionName(a: Activity) = a.packageManager.getPackageInfo(a.packageName, 0).versionName

    /**
     * Builds the value the server returns for the version key. mustUpdate is a bare JSON boolean.
     * The defaults make the update optional and point at a local URL.
     */
    private fun versionJson(version: String, url: String = "http://127.0.0.1/app.apk", must: Boolean = false) =
        """{"versionId":"$version","versionBody":"修复问题","downloadUrl":"$url","mustUpdate":$must}"""

    private fun checkUpdate(settings: SettingsActivity): VersionDialog? {
        // Clearing toasts keeps a toast from an earlier case from ending the wait.
        ShadowToast.reset()
        // The previous dialog is remembered so that a new one can be told apart by identity.
        val before = ShadowDialog.getLatestDialog()
        settings.tap(R.id.rvcy_ouag)
        waitFor { ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() !== before }
        // Returns null when the check ended with a toast, or when the latest dialog is not a new,
        // showing VersionDialog.
        return (ShadowDialog.getLatestDialog() as? VersionDialog)?.takeIf { it !== before && it.isShowing }
    }

    @Test
    fun versionLabelReadsVAndVersionName() {
        val settings = openSettings()
        // A non-empty name keeps the label check from passing on "V " alone.
        assertTrue(versionName(settings).isNotEmpty())
        assertEquals("V ${versionName(settings)}", settings.findViewById<TextView>(R.id.pkxz_myyic).text.toString())
    }

    @Test
    fun pushSwitchStartsFromStoredSettingAndFlipsIt() {
        // Stored before the screen opens, so the switch starts from the stored true.
        SpHelper.set("push", true)
        val settings = openSettings()
        val switch = settings.findViewById<View>(R.id.ubaxmcr)
        assertTrue(switch.isSelected)
        assertTrue(switch.performClick())
        assertFalse(switch.isSelected)
        assertFalse(SpHelper.getBoolean("push"))
        // A fresh instance built without an intent reads the stored value, showing that the flip
        // was persisted.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertFalse(again.findViewById<View>(R.id.ubaxmcr).isSelected)
    }

    @Test
    fun newerVersionShowsDialogWhoseUpdateOpensTheDownload() {
        // 99.0.0 is chosen to compare newer than the app's own version; put returns the server, so
        // start can be chained.
        server.put("version_message_info", versionJson("99.0.0", "http://127.0.0.1/new.apk")).start()
        val settings = openSettings()
        val dialog = checkUpdate(settings)!!
        // Exactly one config request was made, and its three fields are checked in order.
        assertEquals(listOf("nlbz", "official", "version_message_info"),
            server.configRequests.single().let { r -> listOf("appSource", "channelName", "configKey").map { r[it].asString } })
        assertTrue(dialog.findViewById<TextView>(R.id.settings_version_title).text.contains("99.0.0"))
        assertEquals("修复问题", dialog.findViewById<TextView>(R.id.settings_version_body).text.toString())
        // Update is expected to start an ACTION_VIEW intent on the download URL and dismiss the
        // dialog.
        dialog.findViewById<View>(R.id.settings_version_update).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("http://127.0.0.1/new.apk", open.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun mustUpdateDialogCannotBePutAway() {
        server.put("version_message_info", versionJson("99.0.0", must = true)).start()
        val dialog = checkUpdate(openSettings())!!
        // With mustUpdate set, the close control is gone.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.settings_version_close).visibility)
        // Neither back nor update may dismiss a forced update.
        dialog.onBackPressed()
        dialog.findViewById<View>(R.id.settings_version_update).performClick()
        idleMain()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun everyOtherAnswerToastsAlreadyLatest() {
        // Started with no answers, so the first case finds the key unknown.
        server.start()
        val settings = openSettings()
        val current = versionName(settings)
        val cases = listOf(
            "key unknown to the server" to {},
            "same version" to { server.put("version_message_info", versionJson(current)) },
            "status not 1" to { server.put("version_message_info", versionJson("99.0.0"), status = 0) },
            "empty value" to { server.put("version_message_info", "") },
            "server unreachable" to { server.shutdown() },
        )
        // The cases share one screen and run in order; put replaces the earlier answer, and the
        // unreachable case shuts the server down, so it must stay last.
        for ((name, setUp) in cases) {
            setUp()
            assertNull(name, checkUpdate(settings))
            assertEquals(name, "您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun rowsOpenTheirWebPages() {
        val settings = openSettings()
        // Each row maps to the expected URL, title and type extras. Only the record-query row
        // carries a full URL and type 1; the agreement rows pass a key and type 0.
        val rows = listOf(
            R.id.bbyedy to Triple("https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1),
            R.id.sqnfd to Triple("user_agreement", "用户协议", 0),
            R.id.lysuxsw_rfphd to Triple("privacy_agreement", "隐私政策", 0),
            R.id.dsuskhm_dhkdqtf to Triple("sdk_list_agreement", "第三方SDK列表", 0),
            R.id.xaga_btdf to Triple("detailed_list_agreement", "收集个人信息明示清单", 0),
        )
        for ((id, page) in rows) {
            settings.tap(id)
            val intent = next(settings, WebPageActivity::class.java)
            // A default of -1 makes a missing type extra fail.
            assertEquals(page, Triple(intent.getStringExtra(WebPageActivity.EXTRA_URL),
                intent.getStringExtra(WebPageActivity.EXTRA_TITLE), intent.getIntExtra(WebPageActivity.EXTRA_TYPE, -1)))
        }
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val settings = openSettings()
        settings.tap(R.id.nujy_akphxe)
        val about = Robolectric.buildActivity(AboutActivity::class.java, next(settings, AboutActivity::class.java)).setup().get()
        assertEquals(settings.getString(R.string.app_name), about.findViewById<TextView>(R.id.settings_about_name).text.toString())
        // The about screen shows the same "V " label as settings.
        assertEquals("V ${versionName(about)}", about.findViewById<TextView>(R.id.settings_about_version).text.toString())
    }

    @Test
    fun feedbackRefusesEmptyTextAndSendsTheRest() {
        server.start()
        val settings = openSettings()
        settings.tap(R.id.eeqzo)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, next(settings, FeedbackActivity::class.java)).setup().get()
        // Whitespace-only text counts as empty, so it gives a toast and the screen stays open.
        feedback.findViewById<EditText>(R.id.settings_feedback_content).setText("  ")
        feedback.tap(R.id.settings_feedback_submit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.settings_feedback_content).setText("壁纸很好看")
        feedback.tap(R.id.settings_feedback_submit)
        // The screen finishes only after the server has answered, and the server has received
        // exactly the text that was sent.
        waitFor { feedback.isFinishing }
        assertEquals(listOf("壁纸很好看"), server.feedback.toList())
    }

    /**
     * Sign-out is delayed: the screen is still open at 2900 ms and finished by 3000 ms, and home
     * finishes with it. All five stored keys are cleared, the booleans to false and the strings to
     * empty.
     */
    private fun assertSignedOutAfterThreeSeconds(settings: SettingsActivity, toast: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertFalse(settings.isFinishing)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(settings.isFinishing && home.isFinishing)
        assertEquals(listOf(false, false, false), listOf("agreement", "push", "is_login").map { SpHelper.getBoolean(it) })
        assertEquals(listOf("", ""), listOf("login_token", "login_phone").map { SpHelper.getString(it) })
    }

    private fun signIn() {
        // Sets all five keys first, so their clearing can be seen.
        listOf("agreement", "push", "is_login").forEach { SpHelper.set(it, true) }
        SpHelper.set("login_token", "t")
        SpHelper.set("login_phone", "138")
    }

    @Test
    fun unregisterAsksTwiceThenSignsOutAfterThreeSeconds() {
        signIn()
        val settings = openSettings()
        settings.tap(R.id.rzwsv)
        // The cast fails if the tap opened any other kind of dialog.
        val first = ShadowDialog.getLatestDialog() as UnregisterDialog
        assertEquals(settings.getString(R.string.settings_unregister_first),
            first.findViewById<TextView>(R.id.settings_unregister_content).text.toString())
        first.findViewById<View>(R.id.settings_unregister_agree).performClick()
        val second = ShadowDialog.getLatestDialog() as UnregisterDialog
        // Agreeing to the first dialog dismisses it and shows a second dialog with different text.
        assertTrue(second !== first && second.isShowing && !first.isShowing)
        assertEquals(settings.getString(R.string.settings_unregister_second),
            second.findViewById<TextView>(R.id.settings_unregister_content).text.toString())
        second.findViewById<View>(R.id.settings_unregister_agree).performClick()
        assertSignedOutAfterThreeSeconds(settings, "已注销，3s后将自动退出应用")
    }

    @Test
    fun revokeAgreementSignsOutAfterThreeSeconds() {
        signIn()
        val settings = openSettings()
        settings.tap(R.id.jjmf_ebsl)
        (ShadowDialog.getLatestDialog() as DeleteUserDialog).findViewById<View>(R.id.settings_delete_sure).performClick()
        assertSignedOutAfterThreeSeconds(settings, "已撤销协议，3s后将自动退出应用")
    }

    @Test
    fun backControlClosesTheScreen() {
        val settings = openSettings()
        // The back control finishes the screen directly, with no dialog.
        settings.findViewById<View>(R.id.xztsh_idggq).performClick()
        assertTrue(settings.isFinishing)
    }
}

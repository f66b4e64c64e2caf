/*
 * Robolectric tests that drive the decision wheel tab of the home screen. Each test opens the tab
 * with startHome and openTab. It then taps the spin button or calls startRotate on the
 * WheelSurfView, and advances the main looper's clock far enough for the rotation animation to
 * end. The slot left on top is read back from the rotation of the wheel's first child and checked
 * against what DecisionStore recorded in its history. The title and option tests go through their
 * dialogs and check that an empty field disables the confirm button. They also check that the
 * edits reach SpHelper or DecisionStore and show again in a newly opened tab.
 */
package com.talmevan.activities.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.activities.ui.dialog.AddNotebookDialog
import com.app.activities.ui.dialog.ModifyTitleDialog
import com.common.utils.SpHelper
import com.obvevo.home.openTab
import com.obvevo.home.tap
import com.obvevo.home.startHome
import com.renlazo.iueytekx.yuetejxjx.decisions.DecisionStore
import com.talmevan.activities.ui.listener.WheelRotateListener
import com.talmevan.activities.ui.widget.WheelSurfView
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DecisionWheelTest {

    /**
     * The six texts the wheel is expected to start with, in slot order, so slot p holds defaults[p
     * - 1].
     */
    private val defaults = listOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    /**
     * The replacement options typed into the options dialog; mine[i] goes into fields[i].
     */
    private val mine = arrayOf("爬山", "游泳", "骑车", "钓鱼", "划船", "放风筝")
    /**
     * The six input ids of the options dialog, in slot order, matching the indices of defaults and
     * mine.
     */
    private val fields = intArrayOf(
        R.id.aqfl_szhhhhd, R.id.idissp_lujgcj, R.id.uuidhm,
        R.id.kxeb_ewydgjh, R.id.difocid_kfgjc, R.id.gxttfhm
    )

    /**
     * Moves the main looper's clock forward by ms and runs what falls due. The 600 ms default lets
     * a newly opened tab settle, and spin passes 5000 so a whole spin animation can finish.
     */
    private fun idle(ms: Long = 600) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun openWheelTab(): View {
        val home = startHome()
        home.openTab(R.id.nmohiap)
        idle()
        // single() fails when the activity holds zero or several DecisionWheelFragment instances.
        return home.supportFragmentManager.fragments.filterIsInstance<DecisionWheelFragment>().single().requireView()
    }

    private fun wheel(tab: View) = tab.findViewById<WheelSurfView>(R.id.wcaszgu_skytu)

    private fun spin(tab: View) {
        tap(tab.findViewById(R.id.mmofzpt_wirgci))
        idle(5000)
    }

    // The turning panel is the wheel's first child; slot p (1-based) sits on top at (360 - (p-1)*60) % 360.
    private fun slotOnTop(tab: View): Int {
        // The rotation keeps growing across spins, so it is rounded and reduced modulo 360 before
        // the slot is worked out.
        val angle = Math.round(wheel(tab).getChildAt(0).rotation) % 360
        // Worked example: an angle of 240 gives (360 - 240) % 360 = 120, 120 / 60 = 2, and slot 3.
        // An angle of 0 gives 360 % 360 = 0 and slot 1.
        return (360 - angle) % 360 / 60 + 1
    }

    @Test
    fun spinStoresTitleAndTheSlotItStopsOn() {
        val tab = openWheelTab()
        spin(tab)

        val records = DecisionStore.getHistoricalDecisionsList()
        assertEquals(1, records.size)
        val record = records[0]
        assertEquals("晴天做什么", record.title)
        // The stored content must be the default text of the slot that actually ended on top, so
        // the test holds whichever slot the spin picks.
        assertEquals(defaults[slotOnTop(tab) - 1], record.content)
        val now = Calendar.getInstance()
        // The date is compared unpadded, and Calendar.MONTH counts from 0, so the fifth day of
        // March must read as year-3-5.
        assertEquals("${now.get(Calendar.YEAR)}-${now.get(Calendar.MONTH) + 1}-${now.get(Calendar.DAY_OF_MONTH)}", record.date)
        assertEquals(now.get(Calendar.HOUR_OF_DAY), record.beginHour)
    }

    @Test
    fun rotateEndReportsTheSlotAndTextStartRotateWasGiven() {
        val tab = openWheelTab()
        val ends = mutableListOf<Pair<Int, String>>()
        var before: ImageView? = null
        var frames = 0
        // The listener records the go image passed to rotateBefore, counts rotating frames and
        // collects every (position, text) pair given to rotateEnd.
        wheel(tab).setRotateListener(object : WheelRotateListener {
            override fun rotateBefore(goImg: ImageView?) { before = goImg }
            override fun rotating(valueAnimator: ValueAnimator?) { frames++ }
            override fun rotateEnd(position: Int, des: String) { ends.add(position to des) }
            override fun rotateEdit(position: Int) {}
        })

        wheel(tab).startRotate(6)
        // rotateBefore has already fired when startRotate returns, but rotateEnd waits until the
        // animation finishes.
        assertTrue(before != null && ends.isEmpty())
        idle(5000)
        assertEquals(listOf(6 to "看电影"), ends)
        assertEquals(6, slotOnTop(tab))
        // More than one frame shows that the wheel animates towards slot 6 and does not jump
        // there.
        assertTrue(frames > 1)

        // A second turn starts from where the first stopped.
        wheel(tab).startRotate(1)
        idle(5000)
        assertEquals(listOf(6 to "看电影", 1 to "徒步登山"), ends)
        assertEquals(1, slotOnTop(tab))
    }

    @Test
    fun titleIsEditedStoredAndShownAtNextStart() {
        val tab = openWheelTab()
        tap(tab.findViewById(R.id.njvg_ujwf))
        // The cast fails if the latest dialog shown is not a ModifyTitleDialog.
        val dialog = ShadowDialog.getLatestDialog() as ModifyTitleDialog
        val input = dialog.findViewById<InputField>(R.id.mnxpma_alkpieq)
        val ok = dialog.findViewById<TextView>(R.id.mcqim_fqrdjrm)
        assertEquals("晴天做什么", input.text.toString())

        input.setText("")
        // An empty title disables the confirm button, and any non-empty text enables it again.
        assertFalse(ok.isEnabled)
        input.setText("周末做什么")
        assertTrue(ok.isEnabled)
        tap(ok)

        assertFalse(dialog.isShowing)
        assertEquals("周末做什么", tab.findViewById<TextView>(R.id.qpogzrj_vzflrw).text.toString())
        // The new title is persisted under this SpHelper key, which is what a later tab reads
        // back.
        assertEquals("周末做什么", SpHelper.getString("xwtq_decision_title"))
        spin(tab)
        assertEquals("周末做什么", DecisionStore.getHistoricalDecisionsList()[0].title)

        // A second startHome builds a new activity, so the title shown here can only come from
        // storage.
        val again = openWheelTab()
        assertEquals("周末做什么", again.findViewById<TextView>(R.id.qpogzrj_vzflrw).text.toString())
    }

    @Test
    fun optionsAreEditedThroughTheWheelAndKeptForNextStart() {
        val tab = openWheelTab()
        tap(tab.findViewById(R.id.wheel_edit))
        val dialog = ShadowDialog.getLatestDialog() as AddNotebookDialog
        val ok = dialog.findViewById<TextView>(R.id.acuf_ilyrpzq)
        assertEquals(defaults, fields.map { dialog.findViewById<InputField>(it).text.toString() })

        // Each field is cleared in turn while the other five are filled, which shows that any
        // single empty field disables the confirm button. The field is then refilled with mine[i],
        // so all six hold the new texts when the loop ends.
        for (i in fields.indices) {
            dialog.findViewById<InputField>(fields[i]).setText("")
            assertFalse(ok.isEnabled)
            dialog.findViewById<InputField>(fields[i]).setText(mine[i])
        }
        assertTrue(ok.isEnabled)
        tap(ok)

        assertFalse(dialog.isShowing)
        assertArrayEquals(mine, DecisionStore.getDecisionList())
        spin(tab)
        // A spin after the edit records a text from mine, so the wheel uses the new options at
        // once.
        assertEquals(mine[slotOnTop(tab) - 1], DecisionStore.getHistoricalDecisionsList()[0].content)

        val again = openWheelTab()
        tap(again.findViewById(R.id.wheel_edit))
        val reopened = ShadowDialog.getLatestDialog() as AddNotebookDialog
        // The reopened dialog is filled from the stored list, not from the defaults.
        assertEquals(mine.toList(), fields.map { reopened.findViewById<InputField>(it).text.toString() })
    }
}

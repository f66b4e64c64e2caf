/*
 * Drives HomeActivity from the app's real start, through the launcher intent and the splash
 * screen, and checks its four bottom tabs, its restart after recreation and its two-press back
 * exit. Each Tab row holds the view ids and expected icons for one tab. assertOnly walks every
 * row, so one call proves that exactly one tab is selected, coloured and showing its fragment.
 * Fragments are matched by class in the support fragment manager, so tabFragments counts tab
 * fragments only and ignores any others the activity adds.
 */
package com.obvevo.home

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.ui.cookbook.CookbookFragment
import com.talmevan.activities.ui.DecisionWheelFragment
import com.yn.wallpaper.category.WallpaperCategoryFragment
import com.yn.wallpaper.cheese.R
import com.yn.wallpaper.cheese.ui.splash.SplashActivityZs
import com.zenlara.ui.clothes.WardrobeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * layout is the clickable tab container, text and icon are its label and image view ids, and
     * on and off are the mipmap ids the icon is expected to be loaded from when selected or not.
     */
    private class Tab(val layout: Int, val text: Int, val icon: Int, val fragment: Class<out Fragment>, val on: Int, val off: Int)

    /**
     * Index 0 is the wallpaper tab, the one selected at start.
     */
    private val tabs = listOf(
        Tab(R.id.dffvarn, R.id.vgiro_odlfz, R.id.nxwitm_rdxg, WallpaperCategoryFragment::class.java, R.mipmap.bcyshc_npwnsiq_alezy, R.mipmap.ajifgwr_hrcxobx_mdmz),
        Tab(R.id.ccrcb_xnbxgi, R.id.gcdiqcu_cobjipm, R.id.wwsf, WardrobeFragment::class.java, R.mipmap.mwpulmk_zeres_wancct, R.mipmap.towmx_podhi_dhcoowr),
        Tab(R.id.nmohiap, R.id.cjqnym, R.id.ktzpm_rxyn, DecisionWheelFragment::class.java, R.mipmap.wreg_pyfulp, R.mipmap.gcbyg_lkbdiw_jhda),
        Tab(R.id.nnwm, R.id.pogj_aneh, R.id.qiwsy_mehsbih, CookbookFragment::class.java, R.mipmap.awaqkh_qrkdo, R.mipmap.aihprvg_cjiln_thgw)
    )

    private fun tabFragments(home: HomeActivity) =
        home.supportFragmentManager.fragments.filter { f -> tabs.any { it.fragment == f.javaClass } }

    /** Only [chosen] is selected, highlighted and showing its fragment. */
    private fun assertOnly(home: HomeActivity, chosen: Tab): Fragment {
        for (tab in tabs) {
            val selected = tab == chosen
            assertEquals(selected, home.findViewById<android.view.View>(tab.layout).isSelected)
            // The selected label uses R.color.fvhc and every other label uses R.color.mgpxyd,
            // compared as resolved colour ints.
            val colour = home.getColor(if (selected) R.color.fvhc else R.color.mgpxyd)
            assertEquals(colour, home.findViewById<TextView>(tab.text).currentTextColor)
            // createdFromResId reports the resource the drawable was loaded from, so icons are
            // compared by resource id rather than by pixels.
            val icon = shadowOf(home.findViewById<ImageView>(tab.icon).drawable).createdFromResId
            assertEquals(if (selected) tab.on else tab.off, icon)
        }
        // single() fails on zero or on two or more visible tab fragments, so this also proves the
        // others are hidden.
        return tabFragments(home).filter { !it.isHidden }.single().also { assertSame(chosen.fragment, it.javaClass) }
    }

    @Test
    fun startOpensHomeWithWallpaperTabSelected() {
        val home = startHome()
        // No further activity is started, so home stays in front after the start.
        assertNull(shadowOf(home).nextStartedActivity)
        val fragment = assertOnly(home, tabs[0])
        assertTrue(fragment.isAdded && fragment.isVisible)
        // At start only the first tab's fragment exists; the others are expected to be made on
        // first visit.
        assertEquals(listOf(fragment), tabFragments(home))
    }

    @Test
    fun restoredHomeRestartsThroughSplash() {
        val controller = startHomeController()
        // recreate() rebuilds the activity from saved state, and the expected result is a restart
        // through the splash screen in a cleared task.
        controller.recreate()
        val restart = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivityZs::class.java.name, restart.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with the two flags lets any other flags on the intent pass.
        assertEquals(flags, restart.flags and flags)
    }

    @Test
    fun tabsShowTheirFragmentMadeOnFirstVisitThenOnlyShown() {
        val home = startHome()
        // Visits tabs 1, 2 and 3, then returns to tab 0, so each tab is opened once, including a
        // return to the start tab.
        val order = tabs.drop(1) + tabs[0]
        val first = order.map { home.openTab(it.layout); assertOnly(home, it) }
        val again = order.map { home.openTab(it.layout); assertOnly(home, it) }
        // The same instances on the second round mean fragments are shown and hidden, never
        // replaced.
        first.zip(again).forEach { (a, b) -> assertSame(a, b) }
        assertEquals(4, tabFragments(home).size)

        // Tapping the selected tab starts no fragment transaction and changes nothing.
        assertTrue(home.findViewById<android.view.View>(tabs[0].layout).performClick())
        // executePendingTransactions returns false when nothing was queued.
        assertFalse(home.supportFragmentManager.executePendingTransactions())
        assertOnly(home, tabs[0])
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val home = startHome()
        // The first press only shows the toast.
        home.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)

        // HomeActivity times presses by the wall clock, which the test looper does not move.
        Thread.sleep(2100)
        // After more than two seconds a press counts as a first press again, so it adds one toast
        // and does not finish.
        val toasts = ShadowToast.shownToastCount()
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())

        // This press comes within two seconds of the last one, so it finishes the activity.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}

/*
 * Runs the decision screens reached from HomeActivity's wheel tab: the history of past decisions,
 * and the sunny-activities list with its detail page. Tests seed DecisionStore or
 * SunnyActivitiesRepository directly, open the screen through the real tab and button, and read
 * its RecyclerViews row by row. The tall screen qualifier keeps every row laid out, because rows
 * fetches each holder by adapter position and fails on a row that was never bound. idle moves the
 * main looper clock 600 ms by default, past ClickHelper's 500 ms guard, so taps in a row each
 * count.
 */
package com.talmevan.activities.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvevo.home.openTab
import com.obvevo.home.tap
import com.obvevo.home.startHome
import com.ralrazo.schedule.ScheduleEvent
import com.renlazo.iueytekx.yuetejxjx.decisions.DecisionStore
import com.renlazo.iueytekx.yuetejxjx.decisions.SunnyActivitiesRepository
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "w360dp-h1280dp")
@RunWith(RobolectricTestRunner::class)
class DecisionScreensTest {

    private fun idle(ms: Long = 600) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Taps a button of the wheel tab and brings up the screen it starts. */
    private fun <T : Activity> openFromWheel(buttonId: Int, type: Class<T>): T {
        // Starts from the app's real start so the screen gets the same intent a user's tap would
        // give it.
        val home = startHome()
        home.openTab(R.id.nmohiap)
        // Idles after switching tabs so the wheel fragment's views exist before the button is
        // looked up.
        idle()
        tap(home.findViewById(buttonId))
        return follow(home, type)
    }

    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // A missing started intent fails here with a null-pointer error.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and !! turns
     * that into a failure.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun record(date: String, title: String, content: String, h: Int, m: Int, s: Int) =
        DecisionStore.insertHistoricalDecisions(ScheduleEvent(date, title, content, 0, 0, 0, h, m, s))

    @Test
    fun historyGroupsByDateNewestFirstAndTodayLabelled() {
        // Seeded out of order: dates are not chronological, the times on 2024-5-3 are unsorted,
        // and two records on 2024-12-1 share a time.
        record("2024-5-3", "午饭", "面条", 9, 5, 3)
        record("2023-12-31", "跨年", "看海", 23, 59, 0)
        record("2024-12-1", "周末", "露营", 8, 0, 0)
        record("2024-12-1", "周末", "野餐", 8, 0, 0)
        record("2024-5-3", "午饭", "米饭", 21, 10, 0)
        record("2024-5-3", "晚饭", "烧烤", 13, 0, 59)
        // Used only for its date fields, so that one record falls on the current day.
        val today = DecisionStore.createNewHistoricalDecisions()
        record("${today.beginYear}-${today.beginMonth}-${today.beginDay}", "晴天做什么", "KTV", 7, 7, 7)

        val screen = openFromWheel(R.id.kniivo_gweqcu, HistoricalDecisionsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.cbej_xqohus)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, screen.findViewById<LinearLayout>(R.id.vuzv_evkefpj).visibility)
        val groups = rows(list)
        // Newest first by date value, not by text: 2024-12-1 comes before 2024-5-3. Today's group
        // is labelled 今日 instead of its date.
        assertEquals(listOf("今日", "2024-12-1", "2024-5-3", "2023-12-31"), groups.map { text(it, R.id.tv_decision_date) })

        val may3 = rows(groups[2].findViewById(R.id.rv_day_decisions))
        // Within a day the latest time comes first. Minutes and seconds are padded to two digits
        // and the hour is not, for example 9:05:03.
        assertEquals(listOf("21:10:00", "13:00:59", "9:05:03"), may3.map { text(it, R.id.tv_decision_time) })
        assertEquals(listOf("米饭", "烧烤", "面条"), may3.map { text(it, R.id.tv_decision_content) })
        assertEquals(listOf("午饭", "晚饭", "午饭"), may3.map { text(it, R.id.tv_decision_title) })
        // Decisions at the same time keep their order when the rows bind again.
        fun dec1() = rows(rows(list)[1].findViewById(R.id.rv_day_decisions)).map { text(it, R.id.tv_decision_content) }
        // Records with the same time keep their insertion order, and rebinding after
        // notifyDataSetChanged does not reorder them.
        assertEquals(listOf("露营", "野餐"), dec1())
        list.adapter!!.notifyDataSetChanged()
        idle()
        assertEquals(listOf("露营", "野餐"), dec1())
        val todays = rows(groups[0].findViewById(R.id.rv_day_decisions))
        assertEquals(listOf("晴天做什么 KTV 7:07:07"), todays.map {
            "${text(it, R.id.tv_decision_title)} ${text(it, R.id.tv_decision_content)} ${text(it, R.id.tv_decision_time)}"
        })
    }

    @Test
    fun historyWithoutRecordsShowsTheEmptyPanel() {
        val screen = openFromWheel(R.id.kniivo_gweqcu, HistoricalDecisionsActivity::class.java)
        assertEquals(View.GONE, screen.findViewById<RecyclerView>(R.id.cbej_xqohus).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.vuzv_evkefpj).visibility)
    }

    /**
     * The cards list has no id of its own, so it is taken as the first child of its container.
     */
    private fun cards(screen: Activity): RecyclerView =
        screen.findViewById<LinearLayout>(R.id.qdwavo).getChildAt(0) as RecyclerView

    private fun liked(screen: Activity) = screen.findViewById<RecyclerView>(R.id.cjuygjh)

    private fun collectMark(screen: Activity, position: Int) =
        cards(screen).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.iv_activity_collect)

    /**
     * Titles of the collected items as the repository stores them.
     */
    private fun storedTitles() = SunnyActivitiesRepository.getSunnyActivitiesDetailsList().map { it.title }

    @Test
    fun sunnyCategoriesCardsAndCollectOnOff() {
        val screen = openFromWheel(R.id.uhpcn, SunnyActivitiesActivity::class.java)
        val categories = rows(screen.findViewById(R.id.adadf_rqbef))
        // The first category starts selected: its title is bold and only its indicator shows.
        assertEquals(listOf("室外", "室内", "多人", "独处"), categories.map { text(it, R.id.tv_category_title) })
        assertEquals(Typeface.BOLD, categories[0].findViewById<TextView>(R.id.tv_category_title).typeface?.style ?: 0)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), categories.map { it.findViewById<View>(R.id.view_category_indicator).visibility })
        assertEquals(8, cards(screen).adapter!!.itemCount)
        assertEquals("登山", text(rows(cards(screen))[0], R.id.tv_activity_name))
        // While nothing is collected, the empty hint shows and the liked list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.zkxn_wyhlle).visibility)
        assertEquals(View.GONE, liked(screen).visibility)

        // Collecting card 1 stores just that item, marks only that card, hides the hint and fills
        // the liked list.
        tap(collectMark(screen, 1))
        assertEquals(listOf("徒步"), storedTitles())
        assertTrue(collectMark(screen, 1).isSelected)
        assertFalse(collectMark(screen, 0).isSelected)
        assertEquals(View.GONE, screen.findViewById<TextView>(R.id.zkxn_wyhlle).visibility)
        assertEquals(listOf("徒步"), rows(liked(screen)).map { text(it, R.id.tv_activity_title) })

        // A second tap uncollects it and restores the empty state.
        tap(collectMark(screen, 1))
        assertEquals(emptyList<String>(), storedTitles())
        assertFalse(collectMark(screen, 1).isSelected)
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.zkxn_wyhlle).visibility)
        assertEquals(View.GONE, liked(screen).visibility)

        // Choosing the third category moves the indicator and replaces the cards with that
        // category's eight.
        tap(rows(screen.findViewById(R.id.adadf_rqbef))[2])
        val now = rows(screen.findViewById(R.id.adadf_rqbef))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE), now.map { it.findViewById<View>(R.id.view_category_indicator).visibility })
        assertEquals(8, cards(screen).adapter!!.itemCount)
        assertEquals("斗地主", text(rows(cards(screen))[0], R.id.tv_activity_name))
    }

    @Test
    fun likedItemOpensTheDetail() {
        val screen = openFromWheel(R.id.uhpcn, SunnyActivitiesActivity::class.java)
        // Collecting card 4 puts it first in the liked list, whose row opens that item's detail.
        tap(collectMark(screen, 4))
        tap(rows(liked(screen))[0])
        assertEquals("露营", follow(screen, SunnyDetailActivity::class.java).findViewById<TextView>(R.id.uamo_eeerewa).text.toString())
    }

    @Test
    fun detailShowsTheActivityAndCollectsOnAndOff() {
        val screen = openFromWheel(R.id.uhpcn, SunnyActivitiesActivity::class.java)
        tap(rows(cards(screen))[0])
        val detail = follow(screen, SunnyDetailActivity::class.java)
        // The first item of the default category, the same one the first card shows.
        val item = SunnyActivitiesRepository.getSunnyActivitiesDetails()[0]
        assertEquals(item.title, text(detail.window.decorView, R.id.uamo_eeerewa))
        assertEquals(item.content, text(detail.window.decorView, R.id.gafe_jebgnlq))
        // Three seconds lets the picture load; it is expected to come from R.mipmap.icon_logo.
        idle(3000)
        val picture = detail.findViewById<ImageView>(R.id.essuz).drawable
        assertEquals(R.mipmap.icon_logo, shadowOf(picture).createdFromResId)

        val mark = detail.findViewById<ImageView>(R.id.cukxkd_mlyax)
        assertFalse(mark.isSelected)
        tap(mark)
        assertTrue(mark.isSelected)
        assertEquals(listOf("登山"), storedTitles())
        // The stored item itself carries isCollect as true, not just the title list.
        SunnyActivitiesRepository.getSunnyActivitiesDetailsList().single().let { assertTrue(it.isCollect) }

        // The list screen, opened again, shows the change made in the detail.
        Robolectric.buildActivity(SunnyActivitiesActivity::class.java).setup().get().also { idle() }.let {
            // The rebuilt list reads the repository again, so card 0 is marked and appears in the
            // liked list.
            assertTrue(collectMark(it, 0).isSelected)
            assertEquals(listOf("登山"), rows(liked(it)).map { row -> text(row, R.id.tv_activity_title) })
        }

        // Uncollecting from the detail empties the repository again.
        tap(mark)
        assertFalse(mark.isSelected)
        assertEquals(emptyList<String>(), storedTitles())
    }
}

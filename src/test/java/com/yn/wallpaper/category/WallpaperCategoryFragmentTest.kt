/*
 * Robolectric tests, run with a paused main looper, for the wallpaper category tab of the home
 * screen. In that tab, a category list drives a two-column thumbnail grid. The helpers scroll a
 * list so the wanted row is laid out before its view holder is fetched, and idleMain runs pending
 * main-thread work after each click. The tests check that exactly one category is selected, both
 * in the adapter data and in the rows' look. They also check that the connectivity shadow switches
 * between the offline panel and the lists, and that taps on a thumbnail, the settings button and
 * the row after the thumbnails start the expected activities.
 */
package com.yn.wallpaper.category

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.app.main.web.WebPageActivity
import com.obvevo.home.HomeActivity
import com.obvevo.home.idleMain
import com.obvevo.home.startHome
import com.renlazo.iueytekx.qpiueyuxdx.SettingsActivity
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WallpaperCategoryFragmentTest {

    /**
     * single() fails unless the home activity holds exactly one WallpaperCategoryFragment.
     */
    private fun tab(home: HomeActivity): View = home.supportFragmentManager.fragments
        .filterIsInstance<WallpaperCategoryFragment>().single().requireView()

    private fun categories(view: View) = view.findViewById<RecyclerView>(R.id.ckao)
    private fun grid(view: View) = view.findViewById<RecyclerView>(R.id.bectdxo_xvheogx)
    private fun thumbs(view: View) = grid(view).adapter as WallpaperThumbAdapter
    private fun firstShown(view: View) =
        (grid(view).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

    private fun row(list: RecyclerView, position: Int): View {
        // With a paused looper, the layout that the scroll requests only runs once the main looper
        // is idled. Without idleMain the view holder would be null and the !! would throw.
        list.scrollToPosition(position)
        idleMain()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun scrollGrid(view: View, position: Int) {
        grid(view).scrollToPosition(position)
        idleMain()
    }

    /** Exactly [index] is selected, in the data and in the rows' look. */
    private fun assertSelected(view: View, index: Int) {
        val list = categories(view)
        val items = (list.adapter as CategoryAdapter).data
        // Rows with a null isSelect count as unselected, and the filtered list must hold index and
        // nothing else.
        assertEquals(listOf(index), items.indices.filter { items[it].isSelect == true })
        // Every row is laid out in turn. Its indicator must be visible only on the selected row,
        // and its title text size is collected for the check below.
        val sizes = items.indices.map { i ->
            val r = row(list, i)
            val shown = r.findViewById<View>(R.id.vzdqq).visibility == View.VISIBLE
            assertEquals("row $i indicator", i == index, shown)
            r.findViewById<TextView>(R.id.sobfvbw).textSize
        }
        // The selected row's title must be strictly larger than the title of every other row.
        assertTrue(sizes.withIndex().all { (i, s) -> i == index || s < sizes[index] })
    }

    private fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is what the app sees as offline, and a connected Wi-Fi network is
        // what it sees as online.
        shadowOf(cm).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED
            ) else null
        )
    }

    @Test
    fun browseShowsFiveCategoriesAndSwitchesTheGrid() {
        val view = tab(startHome())
        val items = (categories(view).adapter as CategoryAdapter).data
        assertEquals(listOf("护眼", "城市", "美食", "风景", "萌宠"), items.map { it.title })
        assertSelected(view, 0)
        assertEquals(2, (grid(view).layoutManager as GridLayoutManager).spanCount)
        // The first category starts with 18 thumbnail addresses, numbered 1 to 18.
        assertEquals((1..18).map { "https://assets.example/bizhi/eye/$it.jpg" }, thumbs(view).data)

        // Scrolling to the last thumbnail first lets the next step show that switching category
        // resets the grid to position 0.
        scrollGrid(view, 17)
        row(categories(view), 3).performClick()
        idleMain()
        assertSelected(view, 3)
        assertEquals((1..18).map { "https://assets.example/bizhi/landscape/$it.jpg" }, thumbs(view).data)
        assertEquals(0, firstShown(view))

        // Tapping the selected category again keeps the grid's list and place.
        scrollGrid(view, 17)
        val shown = firstShown(view)
        val list = thumbs(view).data
        row(categories(view), 3).performClick()
        idleMain()
        assertSelected(view, 3)
        // assertSame requires the very same list instance, so tapping the selected category again
        // must not replace the adapter's data.
        assertSame(list, thumbs(view).data)
        assertEquals(shown, firstShown(view))
    }

    @Test
    fun offlinePanelRetriesUntilOnline() {
        // Going offline before startHome makes the fragment's first check see no network.
        setOnline(false)
        val view = tab(startHome())
        val lists = view.findViewById<View>(R.id.mcvgnz)
        val offline = view.findViewById<View>(R.id.ymiyan_lfenasv)
        assertEquals(View.GONE, lists.visibility)
        assertEquals(View.VISIBLE, offline.visibility)

        // A retry while still offline only toasts, and the offline panel stays.
        view.findViewById<View>(R.id.raokmmn).performClick()
        idleMain()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, offline.visibility)

        setOnline(true)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        view.findViewById<View>(R.id.raokmmn).performClick()
        idleMain()
        assertEquals(View.VISIBLE, lists.visibility)
        assertEquals(View.GONE, offline.visibility)
        assertSelected(view, 0)
        // Once a retry succeeds, the grid is filled with the first category's 18 thumbnails.
        assertEquals(18, thumbs(view).data.size)
    }

    @Test
    fun tapsOpenPreviewSettingsAndRecordPage() {
        val home = startHome()
        val view = tab(home)
        // Thumbnails are numbered from 1, so grid position 5 holds picture 6.
        row(grid(view), 5).performClick()
        idleMain()
        var next = shadowOf(home).nextStartedActivity
        assertEquals(WallpaperPreviewActivity::class.java.name, next.component!!.className)
        // The preview address is read from the static field WallpaperPreviewActivity.wallpapers.
        assertEquals("https://assets.example/bizhi/eye/6.jpg", WallpaperPreviewActivity.wallpapers)

        view.findViewById<View>(R.id.uabd).performClick()
        idleMain()
        next = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)

        // Position 18 is the row after the 18 thumbnails, and its button opens WebPageActivity
        // with a page address and a title in the extras.
        row(grid(view), 18).findViewById<View>(R.id.mkebnws_givk).performClick()
        idleMain()
        next = shadowOf(home).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, next.component!!.className)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery",
            next.getStringExtra(WebPageActivity.EXTRA_URL))
        assertEquals("备案", next.getStringExtra(WebPageActivity.EXTRA_TITLE))
    }
}

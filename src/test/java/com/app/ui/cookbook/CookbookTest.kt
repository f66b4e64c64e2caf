/*
 * Robolectric tests that drive the cookbook tab of HomeActivity through taps and typed text, then
 * check both the views and what CookbookStore holds. Helpers find rows by adapter position in the
 * tab's list or in the edit dialog's list, and each tap is followed by idling the main looper. The
 * cases cover listing, the empty panel, adding with rising ids, closing, refused saves, editing in
 * place and confirmed deletion.
 */
package com.app.ui.cookbook

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvevo.home.openTab
import com.obvevo.home.tap
import com.obvevo.home.startHome
import com.common.utils.SpHelper
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CookbookTest {

    /**
     * Formatted once per test instance in the same year-month-day form the stored times use, so
     * the add tests can expect today's date.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    // Idles past ClickHelper's 500 ms guard, so the next tap counts.
    private fun idle() = ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

    private fun openCookbookTab(): View {
        val home = startHome()
        home.openTab(R.id.nnwm)
        idle()
        // single() fails the test unless exactly one CookbookFragment is attached once the tab is
        // open.
        return home.supportFragmentManager.fragments.filterIsInstance<CookbookFragment>().single().requireView()
    }

    /**
     * Only rows that are laid out have a holder, so the !! fails for a position the list has not
     * bound.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The tab and the edit dialog each hold a list with id glolh, and these two overloads pick
     * which one is used.
     */
    private fun tapRow(parent: View, position: Int, id: Int) = tap(row(parent.findViewById(R.id.glolh), position).findViewById(id))

    private fun tapRow(dialog: Dialog, position: Int, id: Int) = tap(row(rows(dialog), position).findViewById(id))

    /**
     * vvabuq on the tab opens the edit dialog; inside the dialog the same id adds a goods row.
     */
    private fun openAdd(tab: View): CookbookEditDialog {
        tap(tab.findViewById(R.id.vvabuq))
        return ShadowDialog.getLatestDialog() as CookbookEditDialog
    }

    private fun rows(dialog: Dialog): RecyclerView = dialog.findViewById(R.id.glolh)

    private fun fillRow(dialog: Dialog, position: Int, name: String, count: String) {
        // setText fires the row adapter's watchers, so the typed values land in that row's
        // GoodsItem before save.
        row(rows(dialog), position).findViewById<EditText>(R.id.cookbook_goods_name).setText(name)
        row(rows(dialog), position).findViewById<EditText>(R.id.cookbook_goods_count).setText(count)
    }

    private fun save(dialog: Dialog) = tap(dialog.findViewById(R.id.etmkbzg_rdyozm))

    /**
     * Seeds the store directly with the given id and time, without going through the edit dialog.
     */
    private fun stored(id: Int, time: String, title: String, vararg goods: GoodsItem) =
        CookbookStore.insertCookbook(CookbookEntry(id, time, title, goods.toList()))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTodayAndStoredCookbooks() {
        stored(1, "2024-03-01", "早餐", GoodsItem("鸡蛋", "2"), GoodsItem("牛奶", "1"))
        val tab = openCookbookTab()

        // The header shows 时间： followed by today's date, and the empty panel stays hidden because
        // one entry is stored.
        assertEquals("时间：$today", text(tab, R.id.ukwc))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.rgygdpl_jbiu).visibility)
        val first = row(tab.findViewById(R.id.glolh), 0)
        assertEquals("早餐", text(first, R.id.cookbook_title))
        assertEquals("2024-03-01", text(first, R.id.cookbook_time))
        assertEquals("鸡蛋  2\n牛奶  1", text(first, R.id.cookbook_goods))
    }

    @Test
    fun emptyStoreShowsEmptyPanel() {
        val tab = openCookbookTab()

        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.rgygdpl_jbiu).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.glolh).visibility)
    }

    @Test
    fun addStoresNewCookbookWithNextIdAndTodaysTime() {
        val tab = openCookbookTab()
        val dialog = openAdd(tab)
        // A new dialog starts with one blank goods row.
        assertEquals(1, rows(dialog).adapter!!.itemCount)

        tap(dialog.findViewById(R.id.vvabuq))
        assertEquals(2, rows(dialog).adapter!!.itemCount)
        // Removing row 1 leaves the original row 0, which is the only row filled later.
        tapRow(dialog, 1, R.id.cghzarn)
        assertEquals(1, rows(dialog).adapter!!.itemCount)

        val mark = row(rows(dialog), 0).findViewById<ImageView>(R.id.mcch_qfeusfd)
        // Compares the resource each drawable was made from, since the mark changes by swapping
        // the image.
        val unchosen = shadowOf(mark.drawable).createdFromResId
        tapRow(dialog, 0, R.id.mcch_qfeusfd)
        val chosen = shadowOf(row(rows(dialog), 0).findViewById<ImageView>(R.id.mcch_qfeusfd).drawable).createdFromResId
        assertNotEquals(unchosen, chosen)

        dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("午餐")
        // A two-character title shows as 2/12 in the counter view.
        assertEquals("2/12", dialog.findViewById<TextView>(R.id.ejzwjdm).text.toString())
        fillRow(dialog, 0, "米饭", "1碗")
        save(dialog)

        assertFalse(dialog.isShowing)
        val saved = CookbookStore.getCookbookList().single()
        // The first add gets id 1 and today's time, and isChoose keeps the tap made before save.
        assertEquals(1, saved.id)
        assertEquals(today, saved.time)
        assertEquals("午餐", saved.title)
        assertEquals("米饭", saved.goods!![0].name)
        assertEquals("1碗", saved.goods!![0].count)
        assertTrue(saved.goods!![0].isChoose)
        // The tab's list shows the new entry after save, without the tab being reopened.
        assertEquals("午餐", text(row(tab.findViewById(R.id.glolh), 0), R.id.cookbook_title))

        val second = openAdd(tab)
        second.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("晚餐")
        fillRow(second, 0, "面条", "2")
        save(second)
        // The second add gets id 2, and the list keeps insertion order.
        assertEquals(listOf(1, 2), CookbookStore.getCookbookList().map { it.id })
    }

    @Test
    fun closeLeavesWithoutStoring() {
        val dialog = openAdd(openCookbookTab())
        dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("午餐")
        fillRow(dialog, 0, "米饭", "1")

        // knqdc closes the dialog, and the title and row text typed so far are dropped.
        tap(dialog.findViewById(R.id.knqdc))

        assertFalse(dialog.isShowing)
        assertTrue(CookbookStore.getCookbookList().isEmpty())
    }

    @Test
    fun saveRefusesEmptyTitleAndIncompleteRows() {
        val dialog = openAdd(openCookbookTab())
        fillRow(dialog, 0, "米饭", "1")
        // A title of only spaces counts as missing: save shows the 请输入标题 toast and stores nothing,
        // even with a complete row.
        dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("  ")
        save(dialog)
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("午餐")
        // Each round blanks one field of the only row, and either round gives the same toast.
        for ((name, count) in listOf("" to "1", "米饭" to "")) {
            // Resetting means the assert sees this round's toast, not the previous one.
            ShadowToast.reset()
            fillRow(dialog, 0, name, count)
            save(dialog)
            assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())
        }

        ShadowToast.reset()
        // With the last row removed there are no goods at all, and save refuses that as well.
        tapRow(dialog, 0, R.id.cghzarn)
        save(dialog)
        assertEquals("请完整输入内容", ShadowToast.getTextOfLatestToast())

        // None of the refusals closes the dialog or writes to the store.
        assertTrue(dialog.isShowing)
        assertTrue(CookbookStore.getCookbookList().isEmpty())
    }

    @Test
    fun editUpdatesInPlaceKeepsTimeAndLeavesTheNextNewId() {
        stored(5, "2024-03-01", "早餐", GoodsItem("鸡蛋", "2"))
        stored(6, "2024-03-02", "午餐", GoodsItem("米饭", "1"))
        // The last id used, as the dialog stores it when it adds 6.
        SpHelper.set("cookbook_id", 6)
        val tab = openCookbookTab()

        // aszrndx on row 0 opens the edit dialog filled from the stored entry 5.
        tapRow(tab, 0, R.id.aszrndx)
        val dialog = ShadowDialog.getLatestDialog() as CookbookEditDialog
        assertEquals("早餐", dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).text.toString())
        assertEquals("2/12", dialog.findViewById<TextView>(R.id.ejzwjdm).text.toString())
        assertEquals("鸡蛋", row(rows(dialog), 0).findViewById<EditText>(R.id.cookbook_goods_name).text.toString())
        assertEquals("2", row(rows(dialog), 0).findViewById<EditText>(R.id.cookbook_goods_count).text.toString())

        dialog.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("早饭")
        fillRow(dialog, 0, "鸡蛋", "3")
        save(dialog)

        val list = CookbookStore.getCookbookList()
        // Editing replaces entry 5 where it is: same id, same position, and its original time is
        // kept.
        assertEquals(listOf(5, 6), list.map { it.id })
        assertEquals("早饭", list[0].title)
        assertEquals("2024-03-01", list[0].time)
        assertEquals("3", list[0].goods!![0].count)
        assertEquals("早饭", text(row(tab.findViewById(R.id.glolh), 0), R.id.cookbook_title))

        val added = openAdd(tab)
        added.findViewById<EditText>(R.id.zqnpoq_yhhf).setText("晚餐")
        fillRow(added, 0, "面条", "2")
        save(added)
        // The new entry gets 7, one past the stored cookbook_id of 6, so the edit used up no id.
        assertEquals(listOf(5, 6, 7), CookbookStore.getCookbookList().map { it.id })
    }

    @Test
    fun deleteAsksAndRemovesOnlyOnConfirm() {
        stored(1, "2024-03-01", "早餐", GoodsItem("鸡蛋", "2"))
        stored(2, "2024-03-02", "午餐", GoodsItem("米饭", "1"))
        val tab = openCookbookTab()

        // cghzarn on a stored row asks first, and ialwqp_dblfy leaves both entries in place.
        tapRow(tab, 0, R.id.cghzarn)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ialwqp_dblfy))
        assertEquals(listOf(1, 2), CookbookStore.getCookbookList().map { it.id })

        tapRow(tab, 0, R.id.cghzarn)
        // tonfzrm confirms, so entry 1 goes and row 0 of the list now shows 午餐.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tonfzrm))
        assertEquals(listOf(2), CookbookStore.getCookbookList().map { it.id })
        assertEquals("午餐", text(row(tab.findViewById(R.id.glolh), 0), R.id.cookbook_title))
    }
}

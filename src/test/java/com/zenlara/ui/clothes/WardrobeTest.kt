package com.zenlara.ui.clothes

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvevo.home.HomeActivity
import com.obvevo.home.tap
import com.obvevo.home.idleMain
import com.obvevo.home.openTab
import com.obvevo.home.startHomeController
import com.widget.dialog.PermissionDialog2
import com.yn.wallpaper.cheese.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WardrobeTest {

    /** The device's picture store (MediaStore), which belongs to the host: lists [paths]. */
    class Pictures : ContentProvider() {
        companion object { var paths = listOf<String>() }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun devicePictures(vararg paths: String) {
        Pictures.paths = paths.toList()
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to Pictures,
        // and paths must be set before that happens.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Writes a two-byte file so the path exists on disk, then returns that path.
     */
    private fun picture(name: String) = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2)) }.path

    private fun grantStorage() =
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** A category stored as AddClothesActivity stores one, its items numbered from 0. */
    private fun stored(group: Int, id: Int, urls: List<String>) = WardrobeStore.insertWardrobe(
        FolderItem(id, "", "", group).apply { urls.forEachIndexed { i, u -> wardrobes.add(FolderItem(i, "", u, group, id)) } }
    )

    private fun storedUrls(group: Int, id: Int) =
        WardrobeStore.wardrobeList.single { it.parentId == group && it.id == id }.wardrobes.map { it.url }

    private fun RecyclerView.row(position: Int): View {
        // Forces a full measure and layout at a fixed screen size, so the view holder exists
        // without running the looper.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun wardrobeTab(): HomeActivity =
        startHomeController().get().apply { openTab(R.id.ccrcb_xnbxgi) }

    /**
     * The grid is taken as the first child of that LinearLayout.
     */
    private fun grid(home: HomeActivity) = home.findViewById<LinearLayout>(R.id.blhg_wvvirt).getChildAt(0) as RecyclerView

    private fun gridUrls(home: HomeActivity) = (grid(home).adapter as WardrobeRightAdapter).data.map { it.url }

    private fun <T> waitFor(get: () -> T?): T {
        // Tries up to 100 times with 50 ms sleeps, about 5 seconds. The last get() then throws
        // through !! if the value is still null.
        repeat(100) { get()?.let { return it }; Thread.sleep(50) }
        return get()!!
    }

    /**
     * Group buttons and their indicators pair up by index, so groupButtons[g] should show only
     * indicators[g].
     */
    private val groupButtons = listOf(R.id.xmbp, R.id.aljevx_dugkii, R.id.qqwt, R.id.khrmtuj, R.id.icgd, R.id.ugjqhm)
    private val indicators = listOf(R.id.rdjieh_qmud, R.id.fluyldz, R.id.meavcfv, R.id.jykzvyl, R.id.rfkx_akepz, R.id.lntew)

    @Test
    fun browseShowsEachGroupsSubcategoriesAndItsStoredItems() {
        // Group 0 gets category 0 holding a and category 1 holding b and c, and group 1 gets
        // category 1 holding d.
        stored(0, 0, listOf("a")); stored(0, 1, listOf("b", "c")); stored(1, 1, listOf("d"))
        val home = wardrobeTab()
        val left = home.findViewById<RecyclerView>(R.id.qjwdzh_ckurtyv)
        fun names() = (left.adapter as WardrobeLeftAdapter).data.map { it.name }
        assertEquals(listOf("全部", "短袖", "长袖", "卫衣", "毛衣", "秋衣", "其他"), names())
        // Group 0's 全部 row lists every item of the group, ordered by category and then by item.
        assertEquals(listOf("a", "b", "c"), gridUrls(home))
        // The number of left rows for each group, with the 全部 row included.
        val sizes = listOf(7, 6, 5, 4, 6, 6)
        // Counting down visits every group with a real change of group and ends on group 0.
        for (group in 5 downTo 0) {
            tap(home.findViewById(groupButtons[group]))
            indicators.forEachIndexed { i, id ->
                assertEquals(i == group, home.findViewById<ImageView>(id).visibility == View.VISIBLE)
            }
            assertEquals("全部", names()[0])
            assertEquals(sizes[group], names().size)
        }
        tap(home.findViewById(R.id.aljevx_dugkii))
        assertEquals(listOf("d"), gridUrls(home))
        tap(home.findViewById(R.id.xmbp))
        // Row 2 is the second subcategory after 全部, that is category id 1, so it shows b and c.
        tap(left.row(2))
        assertEquals(listOf("b", "c"), gridUrls(home))
        val selected = app.getColor(R.color.wardrobe_selected_text)
        // Only the chosen row's name is drawn in wardrobe_selected_text.
        assertEquals(selected, left.row(2).findViewById<TextView>(R.id.tv_wardrobe_left_name).currentTextColor)
        assertFalse(selected == left.row(0).findViewById<TextView>(R.id.tv_wardrobe_left_name).currentTextColor)
        tap(left.row(0))
        assertEquals(listOf("a", "b", "c"), gridUrls(home))
        // Another group starts on its 全部 row, whatever was chosen in the last one.
        tap(left.row(1))
        tap(home.findViewById(R.id.aljevx_dugkii))
        assertEquals(listOf("d"), gridUrls(home))
        assertEquals(selected, left.row(0).findViewById<TextView>(R.id.tv_wardrobe_left_name).currentTextColor)
    }

    @Test
    fun addClothesFromDevicePicturesThroughToTheGrid() {
        // The provider also lists a text file and a path that was never written, and the
        // extensions differ in case.
        val one = picture("one.jpg"); val two = picture("two.PNG"); val three = picture("three.jpeg"); val four = picture("four.bmp")
        devicePictures(one, two, picture("note.txt"), app.filesDir.path + "/gone.jpg", three, four)
        val controller = startHomeController()
        val home = controller.get().apply { openTab(R.id.ccrcb_xnbxgi) }
        tap(home.findViewById(R.id.aieu_hnukzs))
        tap((ShadowDialog.getLatestDialog() as WardrobeEnterDialog).findViewById(R.id.tv_wardrobe_enter_import))
        // Without the storage permission it is asked for first; the user allows it.
        assertNull(shadowOf(home).nextStartedActivity)
        tap((ShadowDialog.getLatestDialog() as PermissionDialog2).findViewById(R.id.permission_sure))
        val asked = shadowOf(home).lastRequestedPermission
        grantStorage()
        // The grant is delivered by hand to onRequestPermissionsResult, using the request code and
        // permissions of the recorded request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idleMain()
        val toChoose = shadowOf(home).nextStartedActivity
        // Clearing the list keeps later nextStartedActivity checks from seeing this intent again.
        shadowOf(home).clearNextStartedActivities()
        assertEquals(ChoosePicActivity::class.java.name, toChoose.component!!.className)

        val chooser = Robolectric.buildActivity(ChoosePicActivity::class.java, toChoose).setup()
        val choose = chooser.get()
        val pics = choose.findViewById<RecyclerView>(R.id.eqnau_vczqvo)
        assertEquals(4, (pics.layoutManager as GridLayoutManager).spanCount)
        // Only the four image files that exist are listed, in the reverse of the provider's order.
        assertEquals(listOf(four, three, two, one), (pics.adapter as PhotoGridAdapter).data.map { it.url })
        val next = choose.findViewById<TextView>(R.id.oqqm)
        val count = choose.findViewById<TextView>(R.id.xrsrhn_cpxbxcm)
        val strip = choose.findViewById<RecyclerView>(R.id.eeuucl)
        fun tick(position: Int) = tap(pics.row(position).findViewById(R.id.kxeuf))
        assertFalse(next.isEnabled)
        // Positions 0, 2 and 3 are four, two and one, and the strip lists them in the order they
        // were ticked.
        tick(0); tick(2); tick(3)
        assertEquals(listOf(four, two, one), (strip.adapter as CheckedPicAdapter).data)
        assertEquals("3", count.text.toString())
        assertTrue(next.isEnabled)
        // Leaving and coming back rescans the pictures; the ticked ones stay ticked.
        chooser.pause().stop().restart().start().resume()
        idleMain()
        assertEquals(listOf(true, false, true, true), (pics.adapter as PhotoGridAdapter).data.map { it.isChecked })
        // Unticking two and deleting four from the strip leaves only one. Removing a picture from
        // the strip also clears its tick in the grid.
        tick(2)
        tap(strip.row(0).findViewById(R.id.tv_checked_pic_delete))
        assertEquals(listOf(one), (strip.adapter as CheckedPicAdapter).data)
        assertEquals("1", count.text.toString())
        assertFalse((pics.adapter as PhotoGridAdapter).data[0].isChecked)
        tap(next)
        // The next screen may start later, so the test polls for the intent.
        val toAdd = waitFor { shadowOf(choose).nextStartedActivity }
        assertEquals(listOf(one), toAdd.getStringArrayListExtra("imageUriList"))

        val add = Robolectric.buildActivity(AddClothesActivity::class.java, toAdd).setup().get()
        assertEquals("1", add.findViewById<TextView>(R.id.mpmmr_wrvadw).text.toString())
        val categories = add.findViewById<RecyclerView>(R.id.bknabeo)
        val folders = (categories.adapter as FolderSectionAdapter).data
        // The section adapter mixes header rows with category rows; these are the six header names
        // in order.
        assertEquals(listOf("上装", "下装", "套装", "外套", "配饰", "鞋子"), folders.filter { it.isHeader }.map { it.name })
        val addButton = add.findViewById<TextView>(R.id.upqbq)
        assertFalse(addButton.isEnabled)
        // Position 2 is the second category under the first header, which stores into group 0,
        // category 1.
        tap(categories.row(2).findViewById(R.id.rjmuad_gkep))
        assertTrue(addButton.isEnabled)
        tap(addButton)
        assertTrue(add.isFinishing)
        assertEquals(listOf(one), storedUrls(0, 1))
        // Pausing and resuming the home activity reloads the grid from the store.
        controller.pause().resume()
        idleMain()
        assertEquals(listOf(one), gridUrls(home))
    }

    @Test
    fun nextRefusesMoreThanFiftyPictures() {
        grantStorage()
        // One picture more than the limit is listed and ticked.
        devicePictures(*Array(51) { picture("p$it.jpg") })
        val choose = Robolectric.buildActivity(ChoosePicActivity::class.java).setup().get()
        val pics = choose.findViewById<RecyclerView>(R.id.eqnau_vczqvo)
        for (i in 0 until 51) tap(pics.row(i).findViewById(R.id.kxeuf))
        tap(choose.findViewById(R.id.oqqm))
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        // The pause gives a late start time to appear, so the null check means the screen was
        // truly refused.
        Thread.sleep(1500)
        assertNull(shadowOf(choose).nextStartedActivity)
        // Unticking one leaves exactly 50, which is allowed, so the limit includes 50.
        tap(pics.row(50).findViewById(R.id.kxeuf))
        tap(choose.findViewById(R.id.oqqm))
        assertEquals(50, waitFor { shadowOf(choose).nextStartedActivity }.getStringArrayListExtra("imageUriList")!!.size)
    }

    /** Opens AddClothesActivity with [paths] as ChoosePicActivity does, picks a category and taps 添加. */
    private fun addTo(group: Int, id: Int, paths: List<String>): AddClothesActivity {
        val intent = Intent(app, AddClothesActivity::class.java).putStringArrayListExtra("imageUriList", ArrayList(paths))
        val add = Robolectric.buildActivity(AddClothesActivity::class.java, intent).setup().get()
        val categories = add.findViewById<RecyclerView>(R.id.bknabeo)
        val position = (categories.adapter as FolderSectionAdapter).data.indexOfFirst { !it.isHeader && it.parentId == group && it.id == id }
        tap(categories.row(position).findViewById(R.id.rjmuad_gkep))
        tap(add.findViewById(R.id.upqbq))
        return add
    }

    @Test
    fun addingKeepsEachCategoryAtFiftyAndNumbersNewItemsOnFromStoredOnes() {
        val full = List(50) { "f$it" }; val most = List(48) { "m$it" }
        // Category (0, 1) is full at 50 items. Category (2, 0) holds 48, so three more would make
        // 51, and category (3, 0) holds 10.
        stored(0, 1, full); stored(2, 0, most); stored(3, 0, List(10) { "t$it" })
        for ((group, paths) in listOf(0 to listOf("x"), 2 to listOf("x", "y", "z"))) {
            // Toasts are reset each round, so every round's refusal must show its own toast.
            ShadowToast.reset()
            val add = addTo(group, if (group == 0) 1 else 0, paths)
            assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast())
            assertFalse(add.isFinishing)
        }
        // A refused add leaves the stored items untouched.
        assertEquals(full, storedUrls(0, 1))
        assertEquals(most, storedUrls(2, 0))
        assertTrue(addTo(3, 0, listOf("x", "y")).isFinishing)
        val items = WardrobeStore.wardrobeList.single { it.parentId == 3 && it.id == 0 }.wardrobes
        // Two items added to ten get ids 10 and 11, following on from the stored ones.
        assertEquals((0..11).toList(), items.map { it.id })
        assertEquals(listOf("x", "y"), items.takeLast(2).map { it.url })
        // Adding to an existing category creates no new category record.
        assertEquals(3, WardrobeStore.wardrobeList.size)
    }

    @Test
    fun deleteRemovesOnlyTheTappedItemFromItsOwnCategory() {
        stored(0, 0, listOf("a0", "a1", "a2")); stored(0, 1, listOf("b0", "b1"))
        val controller = startHomeController()
        val home = controller.get().apply { openTab(R.id.ccrcb_xnbxgi) }
        assertEquals(listOf("a0", "a1", "a2", "b0", "b1"), gridUrls(home))
        tap(grid(home).row(0))
        val dialog = ShadowDialog.getLatestDialog() as DeleteWardrobeDialog
        // Cancelling the dialog keeps every item.
        tap(dialog.findViewById(R.id.tv_delete_wardrobe_cancel))
        assertEquals(listOf("a0", "a1", "a2"), storedUrls(0, 0))
        // The same dialog instance is shown on each tap, so the reference taken above stays valid.
        fun delete(position: Int) {
            tap(grid(home).row(position))
            assertTrue(dialog.isShowing)
            tap(dialog.findViewById(R.id.tv_delete_wardrobe_sure))
            assertFalse(dialog.isShowing)
        }
        delete(0)
        assertEquals(listOf("a1", "a2"), storedUrls(0, 0))
        assertEquals(listOf("b0", "b1"), storedUrls(0, 1))
        // An item added after a delete shares no id with a stored one, so the tapped a2 goes.
        addTo(0, 0, listOf("a3"))
        controller.pause().resume()
        idleMain()
        // After the delete and the add, category 0 holds a1, a2 and a3, so grid position 1 is a2.
        delete(1)
        assertEquals(listOf("a1", "a3"), storedUrls(0, 0))
        assertEquals(listOf("a1", "a3", "b0", "b1"), gridUrls(home))
    }
}

/*
 * Lists the device's JPG, PNG, JPEG and BMP images in a 4-column grid and builds a selection from
 * them. A MediaStore scan fills dataList, which PhotoGridAdapter shows. Ticking a cell adds its
 * path to choosePicUrlList or removes it. That list drives the horizontal strip in
 * CheckedPicAdapter, the counter text and the confirm button. Deleting from the strip unticks the
 * matching grid cell. Confirming passes the paths to AddClothesActivity. Each rescan rebuilds
 * dataList and re-ticks paths still selected, so the two lists stay in step.
 */
package com.zenlara.ui.clothes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.common.utils.ToastUtils
import com.obvevo.home.base.BaseActivity
import com.common.ext.checkManagePermisssionOnActivitResult
import com.common.ext.checkPermisssion
import com.common.ext.loadGGNative
import com.common.ext.loadInter
import com.common.ext.manageExternalStorageRequestCode
import com.common.ext.permissionExternal
import com.yn.wallpaper.cheese.R
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChoosePicActivity : BaseActivity() {

    /**
     * Created in initData; the strip's delete callback dereferences it with !!, so that callback
     * needs initData to have run.
     */
    var choosePicAdapter: PhotoGridAdapter? = null
    var checkedPicAdapter: CheckedPicAdapter = CheckedPicAdapter()

    /**
     * The same list object is handed to PhotoGridAdapter, so a scan that refills it shows once the
     * adapter is notified.
     */
    val dataList = mutableListOf<PicItem>()

    /**
     * Selected paths in tick order; the strip, counter and "imageUriList" extra all read this list
     * directly.
     */
    val choosePicUrlList = arrayListOf<String>()

    private var again: String? = null

    override fun setLayoutId(): Int {
        return R.layout.ggkbdxq_lmxz
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.set("isFirst3", true)
        LayoutUtils.setPaddingSmart(this@ChoosePicActivity, findViewById<RelativeLayout>(R.id.rpxpy))
        loadGGNative(findViewById<FrameLayout>(R.id.dacixd_rethaj))
        again = intent.getStringExtra("again")
        // Four columns; the span lookup in initData returns 4 for full-row items and 1 for the
        // rest.
        findViewById<RecyclerView>(R.id.eqnau_vczqvo).layoutManager =
            GridLayoutManager(this@ChoosePicActivity, 4).apply {
                orientation = GridLayoutManager.VERTICAL
            }
        findViewById<RecyclerView>(R.id.eqnau_vczqvo).itemAnimator = null
        findViewById<RecyclerView>(R.id.eeuucl).layoutManager =
            LinearLayoutManager(this@ChoosePicActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        findViewById<RecyclerView>(R.id.eeuucl).itemAnimator = null
        findViewById<RecyclerView>(R.id.eeuucl).adapter = checkedPicAdapter
        // Scans only after the storage permission check passes; the helper's callback runs
        // getSystemPhotoList.
        checkAndRequestPermission()

        ClickHelper.doubleClick(
            findViewById<ImageView>(R.id.qmojjn),
            object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    finish()
                }
            }
        )


        ClickHelper.doubleClick(
            findViewById<TextView>(R.id.oqqm),
            object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    // Only more than 50 is refused: with 51 paths a toast shows; 50 passes
                    // through.
                    if (choosePicUrlList.size > 50) ToastUtils.showShort("图片不能超过50张") else {
                        this@ChoosePicActivity.loadInter {
                            // After the interstitial's callback, waits 1200 ms, then opens
                            // AddClothesActivity with the selected paths and closes this screen.
                            GlobalScope.launch {
                                delay(1200)
                                val intent = Intent(this@ChoosePicActivity, AddClothesActivity::class.java)
                                intent.putStringArrayListExtra("imageUriList", choosePicUrlList)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
            }
        )

        checkedPicAdapter.setOnDeleteButtonListener(object : CheckedPicAdapter.OnDeleteButtonListener {

            override fun delete(position: Int) {
                this@ChoosePicActivity.loadInter {
                    // The path is read before removeAt below shifts the list. A path whose picture
                    // is gone from dataList after a rescan is only dropped from the selection.
                    dataList.findLast { it.url == choosePicUrlList[position] }
                        ?.isChecked = false
                    // The grid position of the unticked item is not known here, so the whole grid
                    // is redrawn.
                    choosePicAdapter!!.notifyDataSetChanged()
                    choosePicUrlList.removeAt(position)
                    // Hands the strip the already-shrunk list, so its index positions match
                    // choosePicUrlList again.
                    checkedPicAdapter.setList(choosePicUrlList)
                    findViewById<TextView>(R.id.xrsrhn_cpxbxcm).text =
                        choosePicUrlList.size.toString()
                }
            }
        })
    }

    override fun initData() {
        // The adapter wraps dataList itself rather than a copy, so scans need only
        // notifyDataSetChanged.
        choosePicAdapter = PhotoGridAdapter(this@ChoosePicActivity, dataList)
        // 类型为 2 的条目占满一整行
        choosePicAdapter?.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            when (viewType) {
                2 -> 4
                else -> 1
            }
        }
        choosePicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val picItem = adapter.data[position] as PicItem
            when (view.id) {
                R.id.kxeuf -> {
                    // Flipping the flag and editing choosePicUrlList together keeps the grid tick
                    // and the strip in agreement.
                    picItem.isChecked = !picItem.isChecked
                    if (picItem.isChecked) {
                        choosePicUrlList.add(picItem.url)
                    } else {
                        choosePicUrlList.remove(picItem.url)
                    }
                    choosePicAdapter?.notifyItemChanged(position)
                    checkedPicAdapter.setList(choosePicUrlList)
                    // Scrolls the strip to the newest pick and enables confirm only while at least
                    // one path is selected.
                    if (choosePicUrlList.size > 0) {
                        findViewById<RecyclerView>(R.id.eeuucl).smoothScrollToPosition(
                            choosePicUrlList.size - 1
                        )
                        findViewById<TextView>(R.id.oqqm).isEnabled = true
                    } else {
                        findViewById<TextView>(R.id.oqqm).isEnabled = false
                    }
                    findViewById<TextView>(R.id.xrsrhn_cpxbxcm).text =
                        choosePicUrlList.size.toString()
                }
            }
        }

        choosePicAdapter?.setList(dataList)
        findViewById<RecyclerView>(R.id.eqnau_vczqvo).adapter = choosePicAdapter

    }

    override fun onPause() {
        super.onPause()
        SpHelper.set("isFirst", true)
    }

    /**
     * 检查并请求存储权限
     */
    private fun checkAndRequestPermission() {
        checkPermisssion(permissionExternal, 2) {
            getSystemPhotoList(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Rescans on return to this screen. This rebuilds dataList, ticking the paths still in
        // choosePicUrlList.
        checkAndRequestPermission()
    }


    /**
     * 通过MediaStore扫描图片文件
     * @param context 上下文
     */
    private fun getSystemPhotoList(context: Context): List<String>? {
        // Clearing first makes each scan replace the grid's contents rather than append to them.
        dataList.clear()
        val tmpList: MutableList<String> = ArrayList()
        val photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        // A null cursor returns null and leaves dataList empty.
        val cursor =
            contentResolver.query(photoUri, null, null, null, null)
                ?: return null
        if (cursor.count > 0) {
            // The DATA column holds a file path; the call throws if the provider lacks that
            // column.
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(columnIndex)
                // For "/dcim/IMG_1.JPG" the suffix is "jpg". A path with no dot gives lastIndexOf
                // -1, so the whole path lowercased is compared and fails the filter.
                val suffix = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()
                if (suffix == "jpg" || suffix == "png" || suffix == "jpeg" || suffix == "bmp") {
                    val file = File(path)
                    // Rows whose file no longer exists on disk are skipped.
                    if (file.exists()) tmpList.add(path)
                }
            }
            // The query passes no sort order, so rows come in the provider's default order.
            // Reversing it turns rows A, B, C into grid order C, B, A.
            for (photoPath in tmpList.reversed()) {
                // Membership in choosePicUrlList restores ticks after a rescan from onRestart.
                val item = PicItem(url = photoPath, itemType = 1, isChecked = photoPath in choosePicUrlList)
                dataList.add(item)
            }
            choosePicAdapter?.notifyDataSetChanged()
            cursor.close()
            return tmpList
        }
        cursor.close()
        // An empty cursor also returns null, with dataList left cleared.
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7008 && resultCode == 7009) {
            finish()
        }

        // After the all-files access screen returns, the helper decides whether to run the rescan
        // callback.
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermisssionOnActivitResult {
                getSystemPhotoList(this)
            }
        }
    }

}

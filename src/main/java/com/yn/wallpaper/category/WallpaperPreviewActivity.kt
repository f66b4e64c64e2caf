/*
 * Shows one wallpaper image full screen and lets the user download it, set it as the device
 * wallpaper, or store it under the "power_wallpaper" preference. The image string comes from the
 * companion field written by actionStart. PhotoDownloader decides whether a local copy exists,
 * which controls the download view and whether setting is allowed. Both download and set pass
 * through checkAndRequestPermission and next(), with the type field picking the branch. While work
 * runs, rtitc_ditcqv is disabled so Back and the guarded clicks are ignored, and downloader
 * callbacks or EventBus messages enable it again.
 */
package com.yn.wallpaper.category

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.event.message.EventMessage
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.common.utils.ToastUtils
import com.common.utils.isInternetAvailable
import com.widget.dialog.PermissionDialog2
import com.squareup.picasso.Picasso
import com.obvevo.home.base.BaseActivity
import com.download.photo.DownloadListener
import com.download.photo.DownloadTask
import com.download.photo.PhotoDownloader
import com.common.ext.checkPermisssion
import com.common.ext.permissionExternal
import com.common.ext.loadFull
import com.yn.wallpaper.cheese.R

import java.io.File

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperPreviewActivity : BaseActivity() {
    companion object {
        /**
         * Shared by every instance: actionStart writes it before starting the activity instead of
         * passing an intent extra, so the last call wins and the value outlives the activity.
         */
        var wallpapers: String = ""

        //获取需要的参数，使用伴生对象
        fun actionStart(context: Context, wallpaper: String) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java)
            wallpapers = wallpaper
            context.startActivity(intent)
        }
    }

    private var isLoadGd = false
    private var isLoadGd2 = false
    /**
     * Picks the branch in next(): 1 downloads, 2 sets the wallpaper from the local file.
     */
    private var type = 0


    override fun onPause() {
        super.onPause()
        // Sets the "isFirst" preference to true every time the activity is paused, not only the
        // first time.
        SpHelper.set("isFirst", true)
    }

    // Back is ignored while the close button is disabled (work in progress)
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled) {
                return super.dispatchKeyEvent(event)
            }
            // Consuming the key here keeps the activity from finishing.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.abqywdu_kqhx
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.set("is_wall_native", true)
        LayoutUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.remudh_vjgeoit))
        // Registered here and unregistered in onDestroy, so the to_finish and to_error messages
        // from the wallpaper thread reach onEvent only while this activity exists.
        EventBus.getDefault().register(this)
        findViewById<LinearLayout>(R.id.rtitc_ditcqv).setOnClickListener { finish() }
        // fit() scales the image to the ImageView's measured size.
        Picasso.get().load(wallpapers).fit().into(findViewById<ImageView>(R.id.ruwcn_ckuefn))
        ClickHelper.doubleClick(findViewById<LinearLayout>(R.id.remm), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                // Ignored while rtitc_ditcqv is disabled, which happens during a download or
                // wallpaper set, so a second request cannot start over a running one.
                if (!isLoadGd && findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled) {
                    isLoadGd = false
                    type = 1 // 下载
                    checkAndRequestPermission()
                }
            }
        })
        ClickHelper.doubleClick(findViewById<TextView>(R.id.nfyzdr), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                if (!isLoadGd2 && findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled) {
                    isLoadGd2 = false
                    type = 2 // 壁纸
                    setWallpapers()
                }
            }
        })
        ClickHelper.doubleClick(findViewById<TextView>(R.id.lqmd_jdijqc), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                // Only stores the string and shows a toast; this path does no download and no
                // permission check.
                SpHelper.set("power_wallpaper", wallpapers)
                ToastUtils.showLong("设置成功")
            }
        })
        refreshUI()
    }

    private fun setWallpapers() {
        // Setting needs the downloaded file, because next() decodes it from the save path; without
        // it the user is told to download first.
        if (PhotoDownloader.checkPhotoDownload(wallpapers)) {
            checkAndRequestPermission()
        } else {
            ToastUtils.showLong("请下载后再来设置哦")
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
      // Both results enable rtitc_ditcqv again and hide the cged progress view; only success also
      // closes the activity.
      if (event.message == "to_finish") {
            findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
            findViewById<LinearLayout>(R.id.cged).visibility = View.GONE
            ToastUtils.showLong("设置成功")
            finish()
        } else if (event.message == "to_error") {
            findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
            findViewById<LinearLayout>(R.id.cged).visibility = View.GONE
            ToastUtils.showLong("设置失败")
        }
    }

    private fun refreshUI() {
        // Hides the remm download view once a local copy exists; it runs on open and again after a
        // download completes.
        if (PhotoDownloader.checkPhotoDownload(wallpapers)) {
            findViewById<LinearLayout>(R.id.remm).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.remm).visibility = View.VISIBLE
        }
    }

    private fun checkAndRequestPermission() {
        // Without a connection nothing else runs; otherwise next() is passed to checkPermisssion
        // as its callback, with request code 2.
        if (!isInternetAvailable()) {
            Toast.makeText(this, "网络连接异常！", Toast.LENGTH_LONG).show()
            return
        }
        checkPermisssion(permissionExternal, 2) { next() }
    }

    private fun next() {
        // type 1 downloads; any other type disables rtitc_ditcqv, shows cged and sets the
        // wallpaper off the main thread.
        loadFull(false) {
            if (type == 1) { // 下载
                download()
            } else {
                val wallpaperManager = WallpaperManager.getInstance(this)
                findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = false
                findViewById<LinearLayout>(R.id.cged).visibility = View.VISIBLE
                if (type == 2) {
                    findViewById<TextView>(R.id.stym).text = "设置中"
                } else if (type == 3) {
                    findViewById<TextView>(R.id.stym).text = "设置中"
                }
                // Decoding and setBitmap run on a plain thread so they stay off the UI thread. Any
                // exception thrown is reported as to_error and success as to_finish, and onEvent
                // handles both on the main thread.
                Thread(Runnable {
                    try {
                        wallpaperManager.setBitmap(
                            BitmapFactory.decodeFile(PhotoDownloader.getPhotoSavePath(wallpapers))
                        )
                        EventBus.getDefault().post(EventMessage.getInstance("to_finish"))
                    } catch (e: Exception) {
                        EventBus.getDefault().post(EventMessage.getInstance("to_error"))
                    }
                })
                    .start()
            }
        }
    }

    private fun download() {
        // Skips the request when the file already exists, so a repeat tap only shows the
        // already-downloaded toast.
        if (PhotoDownloader.checkPhotoDownload(wallpapers)) {
            ToastUtils.showLong("已下载")
            return
        }
        PhotoDownloader.downloadPhotoUrl(wallpapers, object : DownloadListener {
            override fun onAlreadyDownload() {
                LogUtils.d("download onAlreadyDownload")
            }

            override fun onPrepare(downloadTask: DownloadTask) {
                LogUtils.d("download onPrepare")
            }

            override fun onStart(downloadTask: DownloadTask) {
                LogUtils.d("download onStart")
                // Each callback wraps its view changes in runOnUiThread, so they run on the main
                // thread whichever thread the downloader calls from. Start disables rtitc_ditcqv
                // and shows the uygcl progress view.
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = false
                    findViewById<LinearLayout>(R.id.uygcl).visibility = View.VISIBLE
                }
            }

            override fun onDownloading(downloadTask: DownloadTask?) {
                LogUtils.d("download onDownloading")
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = false
                    // toInt truncates, so a percent of 42.7 shows as "42%"; a null task or percent
                    // shows "null%".
                    findViewById<TextView>(R.id.jmmjlfh_hgto).text =
                        downloadTask?.percent?.toInt().toString() + "%"
                }
            }

            override fun onPause(downloadTask: DownloadTask) {
                LogUtils.d("download onPause")
                runOnUiThread {
                    // Pause, cancel, completion and error all end the same way: rtitc_ditcqv is
                    // enabled again and uygcl is hidden.
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
                    findViewById<LinearLayout>(R.id.uygcl).visibility = View.GONE
                }
            }

            override fun onCancel(downloadTask: DownloadTask) {
                LogUtils.d("download onCancel")
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
                    findViewById<LinearLayout>(R.id.uygcl).visibility = View.GONE
                }
            }

            override fun onCompleted(downloadTask: DownloadTask) {
                LogUtils.d("download onCompleted")
                runOnUiThread {
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
                    findViewById<LinearLayout>(R.id.uygcl).visibility = View.GONE
                    // Asks the media scanner to index the saved file so it appears in gallery
                    // apps; refreshUI then hides the download view.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val file = File(PhotoDownloader.getPhotoSavePath(wallpapers))
                    val uri = Uri.fromFile(file)
                    intent.setData(uri)
                    sendBroadcast(intent)
                    ToastUtils.showLong("保存成功")
                    refreshUI()
                }
            }

            override fun onError(downloadTask: DownloadTask, errorCode: Int) {
                LogUtils.d("download onError")
                runOnUiThread {
                    // The connection toast appears only when there is no connection; other errors
                    // just restore the views without a message, and errorCode is not read.
                    if (!isInternetAvailable()) {
                        Toast.makeText(
                            this@WallpaperPreviewActivity,
                            "网络连接异常！",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    findViewById<LinearLayout>(R.id.rtitc_ditcqv).isEnabled = true
                    findViewById<LinearLayout>(R.id.uygcl).visibility = View.GONE
                }
            }
        })
    }

    private fun requestManageStorage(
        requestCode: Int = 1001,
        then: (() -> Unit)? = null
    ) {
        // On Android 11 and later without all-files access, a PermissionDialog2 leads to the
        // system settings page and the outcome arrives in onActivityResult; otherwise then runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val dialog = PermissionDialog2(this, 2)
            dialog.setOnSelectButtonListener(object : PermissionDialog2.OnSelectQuitListener {
                override fun sure() {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, requestCode)
                }
            })
            dialog.show()
        } else then?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs next() for any request or result code once all-files access is held or the device
        // is below Android 11; otherwise it only shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            ToastUtils.showLong("无法使用文件权限")
        } else {
            next()
        }
    }
}

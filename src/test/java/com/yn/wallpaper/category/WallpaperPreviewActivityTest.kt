/*
 * Robolectric tests for the wallpaper preview screen. A local MockWebServer serves one generated
 * PNG, and SystemWallpaper stands in for WallpaperManager so that set calls are captured or made
 * to throw. Each test opens the preview the way the grid does, taps the download, set or third
 * button, and then polls with waitFor. waitFor alternates idling the main looper with short
 * sleeps, because the download talks to a real socket off the main thread. The request path picks
 * the server's behaviour, and the assertions cover toasts, which views are visible, whether back
 * finishes the activity, and the bytes saved at PhotoDownloader.getPhotoSavePath.
 */
package com.yn.wallpaper.category

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.common.utils.SpHelper
import com.download.photo.PhotoDownloader
import com.obvevo.home.idleMain
import com.obvevo.home.startHome
import com.yn.wallpaper.cheese.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The system's wallpaper service (Robolectric's shadow of it can't load at sdk 35). */
@Implements(WallpaperManager::class)
class SystemWallpaper {
    /**
     * These fields live in the companion, so serve resets them before every test; otherwise one
     * test's bitmap or refusal would carry into the next.
     */
    companion object {
        var bitmap: Bitmap? = null
        var refuse = false
    }

    /**
     * Replaces WallpaperManager's four-argument setBitmap. It throws IOException while refuse is
     * set, and otherwise records the bitmap and returns 1.
     */
    @Implementation
    fun setBitmap(fullImage: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        if (refuse) throw IOException("refused")
        bitmap = fullImage
        return 1
    }
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SystemWallpaper::class])
class WallpaperPreviewActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started in serve
     * and shut down in stop.
     */
    private val server = MockWebServer()
    private lateinit var picture: ByteArray
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun serve() {
        SystemWallpaper.bitmap = null
        SystemWallpaper.refuse = false
        // The picture holds 48 × 64 × 3 bytes of seeded noise, which barely compresses. Its bytes
        // are the same on every run, and a throttled body arrives in several 2048-byte chunks 40
        // ms apart.
        val image = BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB)
        val random = Random(7)
        for (x in 0 until 48) for (y in 0 until 64) image.setRGB(x, y, random.nextInt())
        picture = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                val response = MockResponse().setBody(Buffer().write(picture))
                // Paths under /pic get the whole body at once. Every other path is throttled, and
                // /broken also drops the connection partway through the body, so /slow is
                // throttled only.
                if (path.startsWith("/pic")) return response
                if (path.startsWith("/broken")) response.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
                return response.throttleBody(2048, 40, TimeUnit.MILLISECONDS)
            }
        }
        server.start()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Both permissions are granted because READ_MEDIA_IMAGES applies on newer Android versions and
     * READ_EXTERNAL_STORAGE on older ones.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /** Opens the preview for [url] as the grid does, from the app's start. */
    private fun open(url: String): WallpaperPreviewActivity {
        val home = startHome()
        // The intent is taken from what actionStart started, so the extras match those the app
        // itself builds.
        WallpaperPreviewActivity.actionStart(home, url)
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup().get()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Polls up to 1000 times, idling the main looper before each check and sleeping 10 ms
        // after each failed one, so about 10 seconds before it fails.
        repeat(1000) {
            idleMain()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun pressBack(activity: WallpaperPreviewActivity) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    private fun WallpaperPreviewActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun download(activity: WallpaperPreviewActivity) {
        activity.findViewById<View>(R.id.remm).performClick()
        waitFor("保存成功") { ShadowToast.getTextOfLatestToast() == "保存成功" }
    }

    @Test
    fun downloadSavesThePictureShowingProgressAndBackWaits() {
        grantStorage()
        val url = server.url("/slow/1.jpg").toString()
        val preview = open(url)
        assertTrue(preview.shown(R.id.remm))

        preview.findViewById<View>(R.id.remm).performClick()
        waitFor("progress") { preview.shown(R.id.uygcl) }
        // Back is ignored while the download is in progress.
        pressBack(preview)
        assertFalse(preview.isFinishing)

        waitFor("保存成功") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // After success the percent text reads 100%, and the download button is hidden.
        assertEquals("100%", preview.findViewById<TextView>(R.id.jmmjlfh_hgto).text.toString())
        assertFalse(preview.shown(R.id.remm))
        // The saved file must match the served bytes exactly.
        assertArrayEquals(picture, File(PhotoDownloader.getPhotoSavePath(url)).readBytes())
    }

    @Test
    fun alreadyDownloadedPictureIsNotFetchedAgain() {
        grantStorage()
        val url = server.url("/pic/2.jpg").toString()
        download(open(url))
        // With the server down, the second preview can only rely on the file already saved.
        server.shutdown()

        val again = open(url)
        // The download button is hidden as soon as the picture already exists, and tapping it only
        // toasts.
        assertFalse(again.shown(R.id.remm))
        again.findViewById<View>(R.id.remm).performClick()
        idleMain()
        assertEquals("已下载", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(picture, File(PhotoDownloader.getPhotoSavePath(url)).readBytes())
    }

    @Test
    fun offlineOrBrokenDownloadGivesTheScreenBack() {
        grantStorage()
        val url = server.url("/broken/3.jpg").toString()
        val preview = open(url)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so it can be restored after the offline step.
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        preview.findViewById<View>(R.id.remm).performClick()
        idleMain()
        assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast())
        // Offline, the tap toasts without ever showing the progress view.
        assertFalse(preview.shown(R.id.uygcl))

        shadowOf(cm).setActiveNetworkInfo(online)
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        preview.findViewById<View>(R.id.remm).performClick()
        val percent = preview.findViewById<TextView>(R.id.jmmjlfh_hgto)
        // Non-empty percent text shows that the transfer started, and a hidden progress view shows
        // that it has ended.
        waitFor("error") { percent.text.isNotEmpty() && !preview.shown(R.id.uygcl) }
        assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        // After the broken transfer, the download button is back and no partial file is left at
        // the save path.
        assertTrue(preview.shown(R.id.remm))
        assertFalse(File(PhotoDownloader.getPhotoSavePath(url)).exists())
        pressBack(preview)
        // With no download running, back finishes the activity again.
        assertTrue(preview.isFinishing)
    }

    @Test
    fun setWallpaperIsRefusedBeforeDownloadAndSetAfter() {
        grantStorage()
        val preview = open(server.url("/pic/4.jpg").toString())
        preview.findViewById<View>(R.id.nfyzdr).performClick()
        idleMain()
        // Setting the wallpaper before the picture is saved only toasts, does not show the setting
        // panel and never reaches WallpaperManager.
        assertEquals("请下载后再来设置哦", ShadowToast.getTextOfLatestToast())
        assertFalse(preview.shown(R.id.cged))
        assertNull(SystemWallpaper.bitmap)

        download(preview)
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        preview.findViewById<View>(R.id.nfyzdr).performClick()
        // The setting panel shows with its text straight after the tap. Back is ignored until the
        // activity finishes itself once the wallpaper is set.
        assertTrue(preview.shown(R.id.cged))
        assertEquals("设置中", preview.findViewById<TextView>(R.id.stym).text.toString())
        pressBack(preview)
        assertFalse(preview.isFinishing)
        waitFor("finish") { preview.isFinishing }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        // The bitmap handed to WallpaperManager has the source's 48 × 64 size.
        assertEquals(listOf(48, 64), SystemWallpaper.bitmap!!.let { listOf(it.width, it.height) })
    }

    @Test
    fun refusedWallpaperToastsFailureAndStays() {
        // Refusal is switched on before the download, so only the setBitmap call fails.
        SystemWallpaper.refuse = true
        grantStorage()
        val preview = open(server.url("/pic/5.jpg").toString())
        download(preview)
        preview.findViewById<View>(R.id.nfyzdr).performClick()
        waitFor("设置失败") { ShadowToast.getTextOfLatestToast() == "设置失败" }
        // On failure the setting panel is hidden again and the activity stays open.
        assertFalse(preview.shown(R.id.cged))
        assertFalse(preview.isFinishing)
    }

    @Test
    fun thirdButtonStoresTheAddress() {
        // No storage permission is granted here, so storing the address must not need it.
        val url = server.url("/pic/6.jpg").toString()
        val preview = open(url)
        preview.findViewById<View>(R.id.lqmd_jdijqc).performClick()
        idleMain()
        // The address is saved under the power_wallpaper key in SpHelper.
        assertEquals(url, SpHelper.getString("power_wallpaper"))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
    }
}

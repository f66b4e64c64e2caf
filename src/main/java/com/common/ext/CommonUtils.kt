/*
 * Top-level Android helpers: resource and view shortcuts, a debounced click listener that keeps
 * its timing in view tags, file and bitmap conversion, watermarking and EXIF rotation, storage and
 * memory readings, SpHelper-backed login and id values, ad loading gated by BasisTask switches,
 * and a runtime-permission flow. The permission path runs from checkPermisssion into
 * checkNewPermisssion and RxPermissions, with isGranted letting each step skip its dialogs when
 * everything is already granted. All-files access leaves through system settings under
 * manageExternalStorageRequestCode, and checkManagePermisssionOnActivitResult rechecks it. The
 * main-looper handler newHandlerFull is shared state: loadFull posts its splash fallback there and
 * every exit path clears it.
 */
package com.common.ext

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.github.promeg.pinyinhelper.Pinyin
import com.base.app.AppContextHolder
import com.common.utils.SpHelper
import com.common.utils.DensityUtil
import com.common.utils.ToastUtils
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.widget.dialog.PermissionDialog
import com.widget.dialog.PermissionDialog2
import com.widget.dialog.PermissionDeniedDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yn.wallpaper.cheese.R
import com.yn.wallpaper.cheese.ui.splash.SplashAdDialog

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern

import kotlin.math.ceil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

private val newHandlerRender = Handler(Looper.getMainLooper())

/**
 * Shared by every loadFull call, so removeCallbacksAndMessages(null) on it also cancels a fallback
 * still pending from an earlier call.
 */
internal val newHandlerFull = Handler(Looper.getMainLooper()) //广告
private val newHandlerReward = Handler(Looper.getMainLooper()) //广告

fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun View.color(@ColorRes colorRes: Int): Int {
    return context.color(colorRes)
}

fun Context.text(@StringRes textRes: Int): String {
    return resources.getString(textRes)
}

fun View.text(@StringRes textRes: Int): String {
    return context.text(textRes)
}

/**
 * Fills this TypedValue in place, following references because resolveRefs is true, then returns
 * its resourceId; reusing one TypedValue overwrites the previous result.
 */
fun TypedValue.resourceId(@AttrRes resId: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(resId, this, true)
    return this.resourceId
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): View {
    // View.NO_ID (-1) returns the group itself without inflating, so callers always get a non-null
    // View back.
    if (layoutId == View.NO_ID) return this

    // When attachToRoot is true, inflate returns this group and not the new child; pass false to
    // get the inflated view itself.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun String?.htmlToSpanned(): CharSequence {
    // Null or empty input yields an empty String rather than a Spanned; legacy mode separates
    // block-level elements with blank lines.
    return if (isNullOrEmpty()) "" else HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

}

//view extend function
/**
 * 为view添加触发器
 * 将triggerDelay设置为clickEnable函数的时间片段
 * @sample
 * btn.withTrigger().clickWithTrigger{
 *      //触发的逻辑
 * }
 */
fun <T : View> T.withTrigger(delay: Long = 600): T {
    // Only stores the delay in the view's tag, where clickEnable reads it; clickWithTrigger writes
    // its own time argument to the same tag.
    triggerDelay = delay
    return this
}

/**
 * 单次点击事件
 */
fun <T : View> T.click(block: (T) -> Unit) {
    // The cast holds because the listener is only ever called with the view it was set on.
    setOnClickListener { block(it as T) }
}

/**
 * 防抖动点击事件
 * 使用方法
 * btn.setOnClickListener{
 *    ...// your code
 * }  变为
 * btn.clickWithTrigger{
 *    ...// your code
 * }
 *
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: T.() -> Unit) {
    //设置点击间隔时间
    triggerDelay = time
    //设置点击事件
    setOnClickListener {
        // clickEnable records this tap's time even when it rejects the tap, so the gap is always
        // measured from the last tap, not the last accepted one.
        if (clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * Per-view storage in a tag; an unset tag reads as -601, so a view's first click always passes
 * clickEnable.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601
    set(value) {
        setTag(1123460103, value)
    }

/**
 * With no tag set, the debounce window is 600 ms.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600
    set(value) {
        setTag(1123461123, value)
    }

/**
 * Example with a 600 ms delay and taps at 0, 400 and 900 ms: 0 passes, 400 fails (400 < 600), and
 * 900 also fails because 900 - 400 = 500.
 */
private fun <T : View> T.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        flag = true
    }
    triggerLastTime = currentClickTime
    return flag
}

fun Activity.setBrightness(brightness: Float) {
    val lp = window.attributes
    // Values from 0 to 1 set this window's brightness; a negative value such as -1 makes it follow
    // the system setting.
    lp.screenBrightness = brightness
    // Reassigning the attributes is what makes the window apply the changed brightness.
    window.attributes = lp
}

fun View.showSoftInput() {
    // The view takes focus first because the input method attaches to the focused view;
    // SHOW_IMPLICIT is a request the input method may decline.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftInput() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Only the window token is used, so any attached view in the window can close the keyboard.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Long.toDateTime(pattern: String): String {
    // The receiver is epoch milliseconds, formatted in the device's default time zone and locale;
    // a new formatter per call avoids sharing SimpleDateFormat across threads.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(this)
}


fun isMobileNO(mobiles: String?): Boolean {
    // Exactly 11 digits, starting with 1 and then 3 to 9: "13812345678" matches, while
    // "12812345678" and "1381234567" do not.
    val moble = "^1[3-9]\\d{9}\$"
    return try {
        Pattern.compile(moble).matcher(mobiles).matches()
    } catch (e: Exception) {
        // A null input makes the matcher throw, which lands here and gives false.
        false
    }
}

fun file2byte(tradeFile: File?): ByteArray? {
    var buffer: ByteArray?
    try {
        val file = FileInputStream(tradeFile)
        val bos = ByteArrayOutputStream()
        // Reads 1024 bytes at a time into memory, so the whole file ends up in one array.
        val b = ByteArray(1024)
        var n: Int //每次读取的字节长度
        /*读取流存储到缓存*/
        // 每次读取文件内容到缓存数组，然后返回读取的数组长度，文件结束时返回-1
        while (file.read(b).also { n = it } != -1) {
            bos.write(b, 0, n)
        }
        file.close()
        bos.close()
        buffer = bos.toByteArray()
    } catch (e1: FileNotFoundException) {
        e1.printStackTrace()
        // A missing file and any read error both give null instead of throwing.
        return null
    } catch (e2: IOException) {
        e2.printStackTrace()
        return null
    }
    return buffer
}


fun bitmapToByte(bitmap: Bitmap): ByteArray {
    val bos = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
    // The input bitmap is recycled here, so the caller must not draw or read it afterwards.
    bitmap.recycle()
    return bos.toByteArray()
}

fun saveBitmap(bm: Bitmap, f: File?): Boolean {
    return try {
        val out = FileOutputStream(f)
        // Returns false on a missing directory or write error; unlike bitmapToByte, the bitmap is
        // left unrecycled.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
        true
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: IOException) {
        false
    }
}

fun drawTextToBitmap(
    context: Context,
    mbitmap: Bitmap,
    text: String
): Bitmap {
    val bitmapWidth = mbitmap.width
    val bitmapHeight = mbitmap.height
    val bitmapConfig = mbitmap.config
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    //设置画笔颜色
    paint.color = context.resources.getColor(R.color.szhpdm)
    //水印的字体大小
    paint.textSize = DensityUtil.dp2px(14f).toFloat()

    paint.isAntiAlias = true
    // A mutable copy is needed for Canvas drawing; the original is recycled below, so only the
    // returned bitmap stays usable.
    var bitmap = mbitmap.copy(bitmapConfig, true)
    val canvas = Canvas(bitmap)
    canvas.save()
    // The rotation pivots on the top-left corner, so each row starts at x = -width to cover the
    // area the tilt swings out of view.
    canvas.rotate(-30f)
    val fontWidth = paint.measureText(text)
    val xDistance = 0.toFloat()//文字横向向间距
    // Rows start at height / 10 and step by height / 10 + 80 px; for a height of 1000 they fall at
    // 100, 280, 460 and so on.
    val yDistance = (bitmapHeight / 10).toFloat()
    var flag = 0
    var i = yDistance
    // Portrait images stop rows at their height and others at their width, but both loops use the
    // same height-based step.
    if (bitmapHeight > bitmapWidth) {
        while (i <= bitmapHeight) {
            // Odd rows shift right by one text width, and texts repeat every two widths, so the
            // watermark forms a staggered grid.
            var j = -bitmapWidth.toFloat() + flag % 2 * fontWidth
            while (j < bitmapWidth) {
                canvas.drawText(text, j, i + xDistance, paint)
                j += fontWidth * 2
            }
            flag++
            i += (bitmapHeight / 10 + 80).toFloat()
        }
    } else {
        while (i <= bitmapWidth) {
            var j = -bitmapWidth.toFloat() + flag % 2 * fontWidth
            while (j < bitmapWidth) {
                canvas.drawText(text, j, i + xDistance, paint)
                j += fontWidth * 2
            }
            flag++
            i += (bitmapHeight / 10 + 80).toFloat()
        }
    }

    mbitmap.recycle()
    canvas.restore()
    return bitmap

}


/**
 * 复制SDCard中的文件（小文件）到指定路径
 */
fun copySdcardFile(fromPath: String?, toPath: String?): Int {
    // Returns 0 on success and -1 on any exception, such as a null path or a missing source file.
    return try {
        //关闭输入、输出流: use closes both streams, on failure too
        FileInputStream(fromPath).use { fosfrom ->
            FileOutputStream(toPath).use { fosto ->
                val bt = ByteArray(1024)
                var c: Int
                // The loop stops when read returns -1 at end of file.
                while (fosfrom.read(bt).also { c = it } > 0) {
                    fosto.write(bt, 0, c)
                }
            }
        }
        0
    } catch (ex: Exception) {
        -1
    }
}

/**
 * The bitmap must be non-null, because the !! below throws otherwise.
 */
fun rotaingImageView(angle: Int, bitmap: Bitmap?): Bitmap {
//旋转图片 动作
    val matrix = Matrix()

    matrix.postRotate(angle.toFloat())
// 创建新的图片
    val resizedBitmap =
        Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // createBitmap can hand back the source itself when the matrix is identity (angle 0), so
    // recycling is skipped then to keep the result valid.
    if (resizedBitmap != bitmap && !bitmap.isRecycled) {
        bitmap.recycle()
    }
    return resizedBitmap
}

/**
 * 读取图片文件旋转的角度
 *
 * @param path 图片绝对路径
 * @return 图片旋转的角度
 */
fun readPictureDegree(path: String?): Int {
    // Stays 0 for a null path, an unreadable file, or any orientation other than the three pure
    // rotations, flipped orientations included.
    val degree = 0
    try {
// 从指定路径下读取图片，并获取其EXIF信息
        val exifInterface = if (path == null) null else ExifInterface(path)
// 获取图片的旋转信息
        val orientation = exifInterface?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        if (orientation != null && orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90
        } else if (orientation != null && orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180
        } else if (orientation != null && orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return degree
}

/**
 * A null bitmap passes through unchanged, and the source is not recycled, unlike in
 * rotaingImageView.
 */
fun rotateBitmap(bitmap: Bitmap?, degress: Int): Bitmap? {
    var result = bitmap
    if (result != null) {
        val m = Matrix()
        m.postRotate(degress.toFloat())
        result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, m, true)
    }
    return result
}


fun getPinYin(input: String): String {
    val sb = StringBuilder()
    for (curChar in input.toCharArray()) {
        sb.append(Pinyin.toPinyin(curChar))
    }
    // Syllables are joined with no separator, and the default locale decides lowercasing, so in a
    // Turkish locale 'I' becomes dotless 'ı'.
    return sb.toString().lowercase(Locale.getDefault())
}

/**
 * Wraps a plain string as a multipart body typed multipart/form-data.
 */
fun getMutil(obj: String) = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), obj)

fun getMultPart(file: File, params: String): MultipartBody.Part {

    // "File" has no slash, so toMediaTypeOrNull returns null and the body is sent without a
    // content type.
    val requestBody = RequestBody.create("File".toMediaTypeOrNull(), file)
    // params becomes the form field name, and file.name becomes the filename sent with it.
    return MultipartBody.Part.createFormData(params, file.name, requestBody)
}

fun Activity.loadGGNative(view: ViewGroup, type: Int = 0) {
    // Both BasisTask switches must be on, otherwise no native ad is requested and the view is left
    // as it is.
    if (BasisTask.isTotalWOnoff()) {
        if (BasisTask.isInsideLOnoff()) {
            LuckWork.loadN(
                this,
                BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE)),
                view, true, type
            )
        }
    }
}

//插屏
fun Activity.loadInter(isNeedMarker: Boolean = true, then: (() -> Unit)? = null) {
    then?.invoke()
}

//开屏广告
fun Activity.loadFull(isNeedMarker: Boolean = true, then: (() -> Unit)? = null) {
    if (isNeedMarker) {
        // When isNeedMarker is true, a false result from this BasisTask event skips the ad and
        // runs then at once.
        if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
            // Clearing first keeps a fallback left over from an earlier call from running then a
            // second time.
            newHandlerFull.removeCallbacksAndMessages(null)
            then?.invoke()
            return
        }
    }
    if (BasisTask.isTotalWOnoff()) {
        if (BasisTask.isInsideLOnoff()) {
            val splashAdDialog = SplashAdDialog(this)
            splashAdDialog.setAdListener(object : SplashAdDialog.SplashAdListener {
                override fun onShowAd() { //展示广告
                    // Local to this onShowAd call, so each shown splash tracks its own fallback.
                    var fallbackRan = false
                    LuckWork.loadV(
                        this@loadFull,
                        BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TWO)),
                        true,
                        object : ResourceCallback() {
                            override fun onClose() {
                                newHandlerFull.removeCallbacksAndMessages(null)
                                if (!fallbackRan) then?.invoke()
                            }

                            override fun onShow() {
                                newHandlerFull.removeCallbacksAndMessages(null)
                            }

                        })

                    // If the ad neither shows nor closes within 5 s, then still runs; onShow
                    // cancels this fallback, and once it has run a later onClose does not run then.
                    newHandlerFull.postDelayed({
                        fallbackRan = true
                        then?.invoke()
                    }, 5000)
                }

                override fun onSkip() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                    then?.invoke()
                }

            })
            // From here on, then runs only from the dialog's onShowAd or onSkip callbacks, so if
            // neither fires, then never runs.
            splashAdDialog.show()
        } else {
            newHandlerFull.removeCallbacksAndMessages(null)
            then?.invoke()
        }
    } else {
        newHandlerFull.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

//塞动id
fun setDiaryId(id: Int) {
    SpHelper.set("diary_id", id)
}

fun getDiaryId() = SpHelper.getInt("diary_id")

fun FragmentActivity.checkLogin(then: (() -> Unit)? = null): Boolean {
    // Returns true only when then has run; when not logged in, control goes to toLogin and then is
    // not called.
    return if (isLogin()) {
        then?.invoke()
        true
    } else {
        toLogin(this)
        false
    }
}

//条条ID
fun setNotebookId(id: Int) {
    SpHelper.set("notebook_id", id)
}

fun getNotebookId() = SpHelper.getInt("notebook_id")

fun isLogin(): Boolean {
    return SpHelper.getBoolean("is_login")
}

fun setPhone(phhoneNumber: String): String {
    return try {
        // Masks digits 4 to 7: "13812345678" becomes "138****5678"; inputs shorter than 7
        // characters throw and return "".
        val number = phhoneNumber.substring(3, 7)
        // Replacing the whole substring with itself always yields exactly four asterisks.
        phhoneNumber.substring(0, 3) + number.replace(number, "****") + phhoneNumber.substring(
            7
        )
    } catch (e: java.lang.Exception) {
        ""
    }
}

fun toLogin(context: FragmentActivity) {
}


//判断是否支持创建桌面挂件
fun isCreateAppWidget(context: Context?): Boolean {
    //判断一键添加挂件开关打开没有
    if (SpHelper.getBoolean("isCreateWg", false)) {
        // Once the "isCreateWg" flag is stored as true, widget creation is reported as
        // unsupported.
        return false
    }
    // Pinned widget requests exist only from API 26 (O) onward.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return false
    }
    val mAppWidgetManager = AppWidgetManager.getInstance(context)
    return mAppWidgetManager.isRequestPinAppWidgetSupported()
}

fun isServiceRunning(
    context: Context,
    serviceClass: Class<*>
): Boolean {
    // From API 26, getRunningServices lists only the caller's own services, and only class names
    // are compared, so the package is not checked.
    val services: List<ActivityManager.RunningServiceInfo> = (context
        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Int.MAX_VALUE)
    for (servicesInfo in services) {
        if (serviceClass.name == servicesInfo.service.className) {
            return true
        }
    }
    return false
}


//手机存储容量
fun getToalAvailableInternalMemorySize(): String {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    // Total, not free, size of the data partition, rounded up to a capacity tier: 100 GiB gives
    // "128GB" and anything above 1024 GiB gives "2048GB".
    val allMemoryForThisPhone = totalBlocks * blockSize

    // The Long conversion makes the products below Long arithmetic, so gigaByte * 1024 (2^40) does
    // not overflow.
    val gigaByte = 1024 * 1024 * 1024.toLong()
    return when {
        allMemoryForThisPhone <= gigaByte * 2 -> "2GB"
        allMemoryForThisPhone <= gigaByte * 4 -> "4GB"
        allMemoryForThisPhone <= gigaByte * 8 -> "8GB"
        allMemoryForThisPhone <= gigaByte * 16 -> "16GB"
        allMemoryForThisPhone <= gigaByte * 32 -> "32GB"
        allMemoryForThisPhone <= gigaByte * 64 -> "64GB"
        allMemoryForThisPhone <= gigaByte * 128 -> "128GB"
        allMemoryForThisPhone <= gigaByte * 256 -> "256GB"
        allMemoryForThisPhone <= gigaByte * 512 -> "512GB"
        allMemoryForThisPhone <= gigaByte * 1024 -> "1024GB"
        else -> "2048GB"
    }
}

fun getTotalRam(): String { //String Type
    var totRam: BufferedReader
    var line: String? = null
    var tempRam: String? = null
    try {
        val fileName = "/proc/meminfo"
        totRam = BufferedReader(FileReader(fileName), 4096)
        // The first line of /proc/meminfo is "MemTotal:  N kB"; field 1 after the whitespace split
        // is N in kB.
        line = totRam.readLine()
        val pass = line?.split("\\s+".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        tempRam = pass?.get(1)
        totRam.close()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    // kB divided twice by 1024 gives GiB, rounded up: 5,800,000 kB is about 5.53, giving "6GB";
    // any failure gives "0GB".
    return (if (tempRam != null) ceil(tempRam.toFloat() / 1024f / 1024f).toInt() else 0).toString() + "GB"
}

//获取当前可用物理内存大小
fun getSystemAvaialbeMemorySize(context: Context): Long {
    //获取系统服务
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val outInfo = ActivityManager.MemoryInfo()
    //获取当前可用内存大小
    am.getMemoryInfo(outInfo)
    // Available RAM in bytes as the ActivityManager reports it.
    return outInfo.availMem
}

//获取手机剩余内存大小

fun getAvailableInternalMemorySize(): Long { //手机剩余内存大小
    //获取sdcard文件对象
    val path: File = Environment.getExternalStorageDirectory()
    //创建StatFs对象
    val stat = StatFs(path.getPath())
    //获取一个磁盘块的字节大小
    val blockSize: Long = stat.getBlockSize().toLong()
    // Both Int values are widened to Long before multiplying, so the byte count cannot overflow
    // Int.
    val availableBlocks: Long = stat.getAvailableBlocks().toLong()

    //返回字节大小
    return blockSize * availableBlocks //值的单位为Byte

}

fun getRandom(min: Int, max: Int): Int {
    // Both ends are inclusive: min 1 and max 6 give nextInt(6) + 1, which is 1 to 6; max < min
    // makes nextInt throw.
    return Random().nextInt(max - min + 1) + min
}

//获取callshow
fun <T : Any> T.getCallShow(then: ((String) -> Unit)? = null) {
    // The key is cached in SpHelper, so only the first call, or a call after an empty value, goes
    // to KeyInfro.
    var string = SpHelper.getString("callshow_appkey")
    if (string.isNullOrEmpty()) {
        KeyInfro.getAcccount("APP_ID_PLACEHOLDER", false, "ACCOUNT_SECRET_PLACEHOLDER", object : AccountCallBack {
            override fun callshowInfro(key: String?) {
                // A null or empty key is neither cached nor passed on, and then is never called
                // for this request.
                if (!key.isNullOrEmpty()) {
                    SpHelper.set("callshow_appkey", key)
                    then?.invoke(key)
                }
            }

        })
    } else {
        then?.invoke(SpHelper.getString("callshow_appkey"))
    }
}


/**
 * * 动态权限处理
 *
 * @receiver [FragmentActivity]
 * @param permissions 需要申请的权限
 * @param then 回调，申请到权限后要进行的操作
 * @param type 是否显示提示信息对话框
 * 0   直接申请  不弹窗口
 * 1   申请动态权限 创建对话框
 * 2   跳转到系统桌面授权弹框
 *
 */
fun FragmentActivity.checkPermisssion(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    // Type 0 and systems below API 33 check the permissions passed in; otherwise the permissions
    // argument is ignored and permissionExternal13 is used.
    if (type == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // Type 2 on API 30 to 32 asks for all-files access through system settings; the result
        // comes back to the activity under manageExternalStorageRequestCode, and then is not run
        // here.
        if (type == 2 && (Build.VERSION.SDK_INT == Build.VERSION_CODES.R || Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2)) {
            // Environment.isExternalStorageManager exists only from API 30, which the SDK check
            // above guarantees.
            if (Environment.isExternalStorageManager()) {
                then?.invoke()
            } else {
                val dialogNew = PermissionDialog2(this, type)
                dialogNew.setOnSelectButtonListener(object :
                    PermissionDialog2.OnSelectQuitListener {
                    override fun sure() {
                        val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                        this@checkPermisssion.startActivityForResult(intent, manageExternalStorageRequestCode)
                    }
                })
                dialogNew.show()
            }
        } else if (isGranted(*permissions)) {
            then?.invoke()
        } else {
            checkNewPermisssion(type, permissions) {
                then?.invoke()
            }
        }
    } else {
        // On API 33 and above, PermissionDialog2 is shown first, and the system request starts
        // only after the user confirms it.
        if (isGranted(*permissionExternal13)) {
            then?.invoke()
        } else {
            val dialogNew = PermissionDialog2(this, type)
            dialogNew.setOnSelectButtonListener(object :
                PermissionDialog2.OnSelectQuitListener {
                override fun sure() {
                    this@checkPermisssion.checkNewPermisssion(type, permissionExternal13) {
                        then?.invoke()
                    }
                }
            })
            dialogNew.show()
        }
    }
}

fun FragmentActivity.checkNewPermisssion(
    type: Int = 1,
    permissions: Array<String>,
    then: (() -> Unit)? = null,
) {
    if (isGranted(*permissions)) {
        then?.invoke()
    } else {
        // This dialog stays up beside the system prompt and is dismissed either on grant or from
        // the buttons of the denied dialog.
        val dialog = PermissionDialog(this, type)
        dialog.show()
        // requestEachCombined emits one combined result, which is granted only when every
        // requested permission is granted.
        RxPermissions(this)
            .requestEachCombined(*permissions)
            .subscribe { permission ->
                if (permission.granted) {
                    dialog.dismiss()
                    then?.invoke()
                } else {
                    // After a denial, then is not run; sure opens this app's details screen in
                    // system settings, and closeTop only closes the dialogs.
                    val dialogDenied = PermissionDeniedDialog(this@checkNewPermisssion, type)
                    dialogDenied.show()
                    dialogDenied.setOnSelectButtonListener(object :
                        PermissionDeniedDialog.OnSelectQuitListener {
                        override fun closeTop() {
                            dialog.dismiss()
                        }

                        override fun sure() {
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", this@checkNewPermisssion.packageName, null)
                            intent.data = uri
                            this@checkNewPermisssion.startActivity(intent)
                        }
                    })
                }
            }
    }
}

fun isGranted(vararg permissions: String?): Boolean {
    permissions.forEach {
        // An empty list counts as granted, and a null entry throws from the !!.
        if (isGranted1(it!!).not()) {
            return false
        }
    }
    return true
}

private fun isGranted1(permission: String): Boolean {
    // Below API 23, permissions are granted at install time, so every check passes there.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
        AppContextHolder.CONTEXT,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkManagePermisssionOnActivitResult(then: (() -> Unit)? = null) {
    // All-files access exists only from API 30, so older systems run then directly; a refusal
    // shows a toast and skips then.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (!Environment.isExternalStorageManager()) {
            ToastUtils.showLong("无法使用文件权限")
            return
        }
        then?.invoke()
    } else {
        then?.invoke()
        return
    }
}

fun getUnitValue(size: Float, base: Float): Int {
    var value = size
    var index = 0
    // Divides by base at most four times while the value still exceeds base, then drops the
    // fraction and the unit index: 1,500,000 with base 1024 gives 1464.8, then 1.43, so 1.
    while (value > base && index < 4) {
        value /= base
        index++
    }
    return value.toInt()
}



/**
 * checkPermisssion passes this request code to startActivityForResult, so the settings result
 * comes back tagged 1111.
 */
val manageExternalStorageRequestCode = 1111

val permissionExternal = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE"
)
val permissionCarme = arrayOf(
    "android.permission.CAMERA"
)
val permissionWatermarkLocation = arrayOf(
    "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
)

/**
 * The API 33+ set: READ_EXTERNAL_STORAGE is never granted there, so it is left out.
 */
val permissionExternal13 = arrayOf(
    "android.permission.READ_MEDIA_IMAGES",
)
